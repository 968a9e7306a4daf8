/*
 * Turns the room create, update and details calls into model requests and sends each outcome back
 * to the view. Every request builds a callback that forwards onSuccess to the matching success
 * method and onError's message to the fail method. The view doubles as the activity handed to the
 * model, so it must be an RxAppCompatActivity or the cast throws. A request is only made while a
 * view is set, and detachView clears it.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roompresenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AACommonBean;
import steward.jvran.com.juranguanjia.data.source.entity.RoomDetailsBean;
import steward.jvran.com.juranguanjia.ui.myHome.room.roomContract.CreatRoomContract;

public class CreatRoomPresenterIma implements CreatRoomContract.CreatRoomPresenter {
    private CreatRoomContract.CreatRoomModel mModel;
    private CreatRoomContract.CreatRoomView mView;

    /**
     * The view is set here already, so attachView is not required before the first request.
     */
    public CreatRoomPresenterIma(CreatRoomContract.CreatRoomModel mModel, CreatRoomContract.CreatRoomView mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void getRoomDetails(String roomId) {
        // After detachView the field is null and the call is skipped without notifying anyone.
        if(mView !=null){
            mModel.getRoomDetails(new IBaseHttpResultCallBack<RoomDetailsBean>() {
                @Override
                public void onSuccess(RoomDetailsBean mBean) {
                    mView.getRomeDetailsSuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.getRoomDetailsFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,roomId);
        }
    }

    @Override
    public void creatRoom(String roomName, String roomTypeId, String homeId, int isDefaulte) {
        if(mView !=null){
            mModel.creatRoom(new IBaseHttpResultCallBack<AACommonBean>() {
                @Override
                public void onSuccess(AACommonBean mBean) {
                    mView.creatRoomSuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.creatRoomFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,roomName,roomTypeId,homeId,isDefaulte);
        }
    }

    @Override
    public void updateROom(String roomId, String roomName, String roomTypeId, String homeId, int isDefaulte) {
        if(mView !=null){
            mModel.updateRoom(new IBaseHttpResultCallBack<AACommonBean>() {
                @Override
                public void onSuccess(AACommonBean mBean) {
                    mView.updateRoomSuccess(mBean);
                }

                @Override
                public void onError(Throwable e) {
                    mView.updateRoomFail(e.getMessage());
                }
            },(RxAppCompatActivity)mView,roomId,roomName,roomTypeId,homeId,isDefaulte);
        }
    }

    @Override
    public void attachView(CreatRoomContract.CreatRoomView mView) {
        // Replaces the view that the constructor set.
        this.mView = mView ;
    }

    @Override
    public void detachView() {
        this.mView = null ;
    }
}
