/*
 * Runs the room list screen's requests: loading rooms and room types, deleting rooms, and the two
 * ways of adding a facility. Each one passes the model an anonymous callback that forwards the
 * result to the matching view method and the error's message to the matching fail method. The view
 * is also cast to RxAppCompatActivity for the model, so the attached view must be one. Most
 * requests are skipped when no view is attached; getRoomList is the one that does not check.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roompresenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.AddFacilityBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomListBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomType;
import steward.jvran.com.juranguanjia.ui.myHome.room.roomContract.RoomListContract;

public class RoomListPresenterIma implements RoomListContract.roomListPresenter {
    private RoomListContract.roomListModel mModel;
    private RoomListContract.RoomListView mView;

    public RoomListPresenterIma(RoomListContract.roomListModel mModel, RoomListContract.RoomListView mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void getRoomList(String homeId) {
        // Calls the model without checking mView, so this must only run while a view is attached;
        // otherwise the cast passes null as the activity.
        mModel.getRoomList(new IBaseHttpResultCallBack<RoomListBean>() {
            @Override
            public void onSuccess(RoomListBean mData) {
                mView.RoomListSuccess(mData);
            }

            @Override
            public void onError(Throwable e) {
                mView.RoomListFail(e.getMessage());
            }
        },homeId,(RxAppCompatActivity)mView);
    }

    @Override
    public void attachView(RoomListContract.RoomListView mView) {
    // Replaces the view that the constructor set.
    this.mView = mView ;
    }

    @Override
    public void detachView() {
    this.mView = null ;
    }

    @Override
    public void getRoomType(String homeId) {
        if(mView !=null){
            mModel.getRoomType(new IBaseHttpResultCallBack<RoomType>() {
                @Override
                public void onSuccess(RoomType mBean) {
                    mView.getRoomTypeSuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.getRoomTypeFail(e.getMessage());
                }
            },homeId,(RxAppCompatActivity)mView);
        }
    }

    @Override
    public void deleteRoom(ArrayList<String> roomIds) {
        // The whole id list is passed to the model as given, so one call removes several rooms and
        // reports a single result.
        if(mView !=null){
            mModel.deleteRoom(new IBaseHttpResultCallBack<AACommonBean>() {
                @Override
                public void onSuccess(AACommonBean mBean) {
                    mView.deleteRoomSuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.deleteRoomFail(e.getMessage());
                }
            },roomIds,(RxAppCompatActivity)mView);
        }
    }

    @Override
    public void addFaclity(String homeId, String roomId, String facilityName, String facilityType) {
        if(mView !=null){
            mModel.addFaclity(new IBaseHttpResultCallBack<AddFacilityBean>() {
                @Override
                public void onSuccess(AddFacilityBean mBean) {
                    mView.addFaclitySuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.addFaclityFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,homeId,roomId,facilityName,facilityType);
        }
    }

    @Override
    public void addFaclity(String surplus_power, int voltage, int temp, int light_degress, String position, String manufater_title, String manufater_model, String home_id, String room_id) {
        if(mView !=null){
            mModel.addFaclity(new IBaseHttpResultCallBack<AddFacilityBean>() {
                @Override
                public void onSuccess(AddFacilityBean mBean) {
                    mView.addFaclity2Success(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.addFaclity2Fail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,surplus_power,voltage,temp,light_degress,position,manufater_title,manufater_model,home_id,room_id);
        }
    }
}
