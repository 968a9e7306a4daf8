/*
 * Defines the three roles of the long-term order list screen. The presenter takes request
 * parameters from the view. The model performs each request and reports back through an
 * IBaseHttpResultCallBack. The view gets one success method and one fail method per request. Each
 * presenter method pairs with a model method of the same stem and with a Success/Fail pair on the
 * view, for example ZFBCreateData, then ZFBCreate, then ZFBCreateSuccess or ZFBCreateFail.
 */
package steward.jvran.com.juranguanjia.ui.order.longorderList;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public interface LongOrderContract {
    interface LongOrderListPresenter extends IBasePresenter<LongOrderView> {
        /**
         * In the shown activity every call passes ("", "0", 1), so the list is always requested
         * with an empty status, type "0" and isLongTerm 1.
         */
        void OrderListData(String status, String type, int isLongTerm);

        void ZFBCreateData(String orderCode, int state, int type);

        void OrderInfoData(String code);

        void WXCreateData(String orderCode, int state, int type);

        void orderCancleData(String code, String reason);
    }

    interface LongOrderListModuel {
        /**
         * Implementations report exactly one of onSuccess or onError on httpResult; the presenter
         * turns that into the matching view method.
         */
        void OrderList(IBaseHttpResultCallBack<OrderListBean> httpResult, String status, String type, int isLongTerm);

        void ZFBCreate(IBaseHttpResultCallBack<CreateMentBeans> httpResult, String orderCode, int state, int type);

        void OrderInfo(IBaseHttpResultCallBack<OrderInfoBeans> httpResult, String code);

        void WXCreate(IBaseHttpResultCallBack<CreateMentBeans> httpResult, String orderCode, int state, int type);

        void orderCancle(IBaseHttpResultCallBack<OrderGradeBeans> httpResult, String code, String reason);
    }

    interface LongOrderView extends IBaseView<LongOrderListPresenter> {
        /**
         * Receives only the inner list; the presenter unwraps it from OrderListBean via
         * getData().getList() before calling.
         */
        void OrderListSuccess(List<OrderListBean.DataBean.DataListBean> bean);

        void OrderListFail(String message);

        void OrderInfoSuccess(OrderInfoBeans bean);

        void OrderInfoFail(String message);

        void ZFBCreateSuccess(CreateMentBeans bean);

        void ZFBCreateFail(String message);

        void WXCreateSuccess(CreateMentBeans bean);

        void WXCreateFail(String message);

        void orderCancleSuccess(OrderGradeBeans bean);

        void orderCancleFail(String message);
    }
}
