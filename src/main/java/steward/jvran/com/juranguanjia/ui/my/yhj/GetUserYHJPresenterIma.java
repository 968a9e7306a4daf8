/*
 * Presenter that asks the usable-coupon model for data and forwards the outcome to its view. The
 * view is given in the constructor and can be swapped or cleared later through attachView and
 * detachView.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;

public class GetUserYHJPresenterIma implements GetUserYHJConstract.getUserYhjPresenter {

    private GetUserYHJConstract.getUserYhjModuel mModuel;
    private GetUserYHJConstract.getUserYhjView mView;

    public GetUserYHJPresenterIma(GetUserYHJConstract.getUserYhjModuel moduel, GetUserYHJConstract.getUserYhjView view) {
        this.mModuel = moduel;
        this.mView = view;
    }

    @Override
    public void getUserYhjData(int productId, int cityId, String orderMoney, int cateId, String pageSize) {
        // Passes an anonymous callback and the five request values straight to the model; only the
        // data part of the response reaches the view.
        mModuel.getUserYhj(new IBaseHttpResultCallBack<GetUseYhjBean>() {
            @Override
            public void onSuccess(GetUseYhjBean getUseYhjBean) {
                mView.getUserYhjSuccess(getUseYhjBean.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                // Throwable.getMessage may be null, so the view can receive a null message.
                mView.getUserYhjFail(throwable.getMessage());
            }
        }, productId, cityId, orderMoney, cateId, pageSize);
    }


    @Override
    public void attachView(GetUserYHJConstract.getUserYhjView view) {
        // Replaces the view chosen in the constructor; later callbacks go to whichever view is set
        // when they arrive.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
