/*
 * MVP contract for a home's room list screen, covering loading rooms and room types, deleting
 * rooms and adding a facility. deleteRoom takes a list of ids, so several rooms can go in one
 * request. Adding a facility has two forms. One takes a name and a type. The other takes device
 * readings and maker details. Each form reports to its own pair of view callbacks, addFaclity and
 * addFaclity2, so the screen can tell the two results apart.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roomContract;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomListBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomType;

public interface RoomListContract {

    interface RoomListView extends IBaseView<roomListPresenter>{

        void RoomListSuccess(RoomListBean mData);

        void RoomListFail(String error);

        void getRoomTypeSuccess(RoomType mBean);

        void getRoomTypeFail(String error);

        void deleteRoomSuccess(AACommonBean mBean);

        void deleteRoomFail(String error);

        /**
         * Results of the name-and-type form of adding a facility.
         */
        void addFaclityFail(String error);

        void addFaclitySuccess(AddFacilityBean mBean);

        /**
         * Results of the form that sends device readings and maker details.
         */
        void addFaclity2Success(AddFacilityBean mBean);

        void addFaclity2Fail(String error);

    }

    interface roomListModel{
        void getRoomList(IBaseHttpResultCallBack<RoomListBean> callBack, String homeId, RxAppCompatActivity rxActivity);

        void getRoomType(IBaseHttpResultCallBack<RoomType> callBack, String homeId, RxAppCompatActivity rxActivity);

        void deleteRoom(IBaseHttpResultCallBack<AACommonBean> callBack, ArrayList<String> roomIds, RxAppCompatActivity rxActivity);

        /**
         * Short form: facility name and type for a given home and room.
         */
        void addFaclity(IBaseHttpResultCallBack<AddFacilityBean> callBack,RxAppCompatActivity rxActivity,String homeId, String roomId,
                        String facilityName,String facilityType);

        /**
         * Long form: the voltage, temp and light_degress values go as ints, and surplus_power goes
         * as a string, alongside the position, maker title, model, home and room.
         */
        void addFaclity(IBaseHttpResultCallBack<AddFacilityBean> callBack, RxAppCompatActivity rxActivity, String surplus_power, int voltage, int temp
                , int light_degress, String position, String manufater_title, String manufater_model, String home_id, String room_id);


    }

    interface roomListPresenter extends IBasePresenter<RoomListView>{
        void getRoomList(String homeId);

        void getRoomType(String homeId);

        void deleteRoom(ArrayList<String> roomIds);

        void addFaclity(String homeId,String roomId,String facilityName,String facilityType);

        void addFaclity(String surplus_power, int voltage, int temp, int light_degress, String position
                , String manufater_title, String manufater_model, String home_id, String room_id);

    }
}
