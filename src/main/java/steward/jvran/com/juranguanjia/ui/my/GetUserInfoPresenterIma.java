/*
 * Implements the profile presenter by turning each view request into a model call with an
 * anonymous callback. When the model answers, the callback forwards the outcome to the matching
 * view method. Success for the two user calls passes only the inner data of UserInfo, while the
 * AlyBean result is passed whole. Failures pass only the exception's message. The callbacks read
 * mView when they fire, so results go to whichever view attachView or the constructor last set.
 */
package steward.jvran.com.juranguanjia.ui.my;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.UserInfo;

public class GetUserInfoPresenterIma implements GetUserInfo.getUserInfoPresenter {
    private GetUserInfo.getUserInfoView mView;
    private GetUserInfo.getUserInfoModuel mModuel;

    public GetUserInfoPresenterIma(GetUserInfo.getUserInfoModuel moduel, GetUserInfo.getUserInfoView view) {
        this.mModuel = moduel;
        this.mView = view;
    }

    @Override
    public void getUserInfoData() {
        mModuel.getUserInfo(new IBaseHttpResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The view gets the data from getData rather than the UserInfo wrapper.
                mView.getUserInfoSuccess(userInfo.getData());
            }

            @Override
            public void onError(Throwable t) {
                // Throwable.getMessage can return null, so the view may receive a null message.
                mView.getUserInfoFail(t.getMessage());
            }
        });
    }

    @Override
    public void setUserInfoData(String head, String userName, String birthday, String gender) {
        mModuel.setUserInfo(new IBaseHttpResultCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mView.setUserInfoSuccess(userInfo.getData());
            }

            @Override
            public void onError(Throwable t) {
                mView.setUserInfoFail(t.getMessage());
            }
        }, head, userName, birthday, gender);

    }

    @Override
    public void setAly(String filePath) {
        mModuel.setAly(new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean alyBean) {
                mView.setAlySuccess(alyBean);
            }

            @Override
            public void onError(Throwable t) {
                mView.setAlyFail(t.getMessage());
            }
        }, filePath);
    }

    @Override
    public void attachView(GetUserInfo.getUserInfoView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Clears the view reference; results that arrive later go to whatever mView holds at that
        // moment.
        this.mView = null;
    }
}
