/*
 * Declares only an empty nested DataBean; the outer class holds nothing.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class PayMentBeans {

    public static class DataBean {
    }
}
