/*
 * MVP contract for creating a room, editing it and loading its details. Each view method comes as
 * a success/fail pair, and the fail side receives only a message string. Model methods take a
 * result callback and the activity along with the request data, while presenter methods take just
 * the data, so the presenter supplies the callback and the activity.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roomContract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomDetailsBean;

public interface CreatRoomContract {
    interface CreatRoomView extends IBaseView<CreatRoomPresenter>{

        /**
         * The create, update and details results each arrive through their own success method;
         * each matching fail method receives the error's message, which can be null.
         */
        void creatRoomSuccess(AACommonBean mBean);

        void creatRoomFail(String error);

        void updateRoomSuccess(AACommonBean mBean);

        void updateRoomFail(String error);

        void getRomeDetailsSuccess(RoomDetailsBean mBean);

        void getRoomDetailsFail(String error);

    }

    interface CreatRoomModel{
        void creatRoom(IBaseHttpResultCallBack<AACommonBean> callBack, RxAppCompatActivity rxActivity,
                       String roomName,String roomTypeId,String homeId,int isDefaulte );

        /**
         * Takes the same fields as creatRoom plus the id of the room to change, which comes before
         * the callback's data arguments.
         */
        void updateRoom(IBaseHttpResultCallBack<AACommonBean> callBack, RxAppCompatActivity rxActivity,String roomId,
                        String roomName,String roomTypeId,String homeId,int isDefaulte );

        /**
         * Loads one room by id so that an edit screen can be filled in before updateRoom is
         * called.
         */
        void getRoomDetails(IBaseHttpResultCallBack<RoomDetailsBean> callBack, RxAppCompatActivity rxActivity,String roomId);

    }

    interface CreatRoomPresenter extends IBasePresenter<CreatRoomView>{

        void creatRoom(String roomName, String roomTypeId, String homeId, int isDefaulte);

         // 更新房间信息
        void updateROom(String roomId,String roomName,String roomTypeId,String homeId,int isDefaulte);

         // 获取房间详情
        void getRoomDetails(String roomId);

    }
}
