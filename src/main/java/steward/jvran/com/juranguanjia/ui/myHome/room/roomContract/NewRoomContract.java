/*
 * MVP contract for loading the room types of a home: the presenter takes a home id, the model
 * takes a callback and the activity with it, and the view receives either the RoomType result or
 * an error message.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roomContract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.RoomType;

public interface NewRoomContract {
    interface NewRoomView extends IBaseView<NewRoomPresenter>{

        void getRoomTypeSuccess(RoomType mBean);

        void getRoomTypeFail(String error);

    }

    interface NewRoomModel{
        void getRoomType(IBaseHttpResultCallBack<RoomType> callBack,String homeId,RxAppCompatActivity rxActivity );
    }

    interface NewRoomPresenter extends IBasePresenter<NewRoomView>{
        void getRoomType(String homeId);
    }
}
