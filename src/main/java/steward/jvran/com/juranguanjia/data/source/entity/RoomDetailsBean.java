/*
 * Declares an empty class with no fields or methods.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class RoomDetailsBean {
}
