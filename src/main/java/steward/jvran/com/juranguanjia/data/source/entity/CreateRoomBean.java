/*
 * Holds an int code, a msg string and a DataBean whose only field is room_id. Reading the id takes
 * getData().getRoom_id(), which throws NullPointerException when data was never set.
 */
package steward.jvran.com.juranguanjia.data.source.entity;

public class CreateRoomBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String room_id;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }
    }
}
