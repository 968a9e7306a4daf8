/*
 * Forwards each view request to the model with a callback that routes the result to the matching
 * view method. Apart from the model and view references it holds no data of its own. On success
 * the whole response bean is passed on, except for the list request, where only
 * bean.getData().getList() goes to the view. On error only the Throwable's message is forwarded.
 * attachView and detachView replace or clear the view reference that the callbacks read when they
 * fire.
 */
package steward.jvran.com.juranguanjia.ui.order.longorderList;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public class LongOrderPresenterIma implements LongOrderContract.LongOrderListPresenter {
    private LongOrderContract.LongOrderListModuel mModuel;
    /**
     * Read when a callback fires, not when the request starts, so results go to whatever view is
     * attached at that moment; after detachView it is null.
     */
    private LongOrderContract.LongOrderView mView;

    /**
     * The activity passes LongOrderRepository.getInstance(this) as the model and itself as the
     * view.
     */
    public LongOrderPresenterIma(LongOrderContract.LongOrderListModuel mModuel, LongOrderContract.LongOrderView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void OrderListData(String status, String type, int isLongTerm) {
        mModuel.OrderList(new IBaseHttpResultCallBack<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean bean) {
                // Unwraps two levels, data then list, so the view sees only the DataListBean
                // entries.
                mView.OrderListSuccess(bean.getData().getList());
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the view; the Throwable's type and cause are
                // dropped.
                mView.OrderListFail(e.getMessage());
            }
        }, status, type, isLongTerm);
    }

    /**
     * orderCode, state and type are passed to the model in the same order, with no checks.
     */
    @Override
    public void ZFBCreateData(String orderCode, int state, int type) {
        mModuel.ZFBCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans bean) {
                mView.ZFBCreateSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.ZFBCreateFail(e.getMessage());
            }
        }, orderCode, state, type);
    }

    @Override
    public void OrderInfoData(String code) {
        mModuel.OrderInfo(new IBaseHttpResultCallBack<OrderInfoBeans>() {
            @Override
            public void onSuccess(OrderInfoBeans bean) {
                mView.OrderInfoSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.OrderInfoFail(e.getMessage());
            }
        }, code);
    }

    @Override
    public void WXCreateData(String orderCode, int state, int type) {
        // Same shape as ZFBCreateData; the result goes to the WeChat view methods instead.
        mModuel.WXCreate(new IBaseHttpResultCallBack<CreateMentBeans>() {
            @Override
            public void onSuccess(CreateMentBeans bean) {
                mView.WXCreateSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.WXCreateFail(e.getMessage());
            }
        }, orderCode, state, type);
    }

    @Override
    public void orderCancleData(String code, String reason) {
        // The reason string is passed through unchanged; the shown activity always sends "1".
        mModuel.orderCancle(new IBaseHttpResultCallBack<OrderGradeBeans>() {
            @Override
            public void onSuccess(OrderGradeBeans bean) {
                mView.orderCancleSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.orderCancleFail(e.getMessage());
            }
        }, code, reason);
    }

    @Override
    public void attachView(LongOrderContract.LongOrderView mView) {
        // Replaces the view that later callbacks report to; a request already in flight reports to
        // the new view.
        this.mView = mView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
