/*
 * Loads the room types for a home and passes the result or the error message to the view. The view
 * is also handed to the model as the RxAppCompatActivity, so it must be one. No request is made
 * while the view is detached.
 */
package steward.jvran.com.juranguanjia.ui.myHome.room.roompresenter;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.RoomType;
import steward.jvran.com.juranguanjia.ui.myHome.room.roomContract.NewRoomContract;

public class NewRoomPresenterIma implements NewRoomContract.NewRoomPresenter {

    private NewRoomContract.NewRoomModel mModel;
    private NewRoomContract.NewRoomView mView;

    public NewRoomPresenterIma(NewRoomContract.NewRoomModel mModel, NewRoomContract.NewRoomView mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void getRoomType(String homeId) {
        // The field is null after detachView, so a call in that state does nothing.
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
    public void attachView(NewRoomContract.NewRoomView mView) {
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView  = null ;
    }
}
