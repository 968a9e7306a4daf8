/*
 * Contract for fetching the coupons usable on one order. The view receives the usable coupons or a
 * failure message. The model runs the request with the order's product, city, amount, category and
 * page size. The presenter takes the same five values and starts the request.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.GetUseYhjBean;

public interface GetUserYHJConstract {


    interface getUserYhjView extends IBaseView<getUserYhjPresenter> {

        void getUserYhjSuccess(List<GetUseYhjBean.DataBean> data);

        void getUserYhjFail(String msg);

    }


    interface getUserYhjModuel {
        /**
         * orderMoney and pageSize travel as strings, the ids as ints; the callback receives the
         * whole GetUseYhjBean response.
         */
        void getUserYhj(IBaseHttpResultCallBack<GetUseYhjBean> callBack, int productId,
                        int cityId, String orderMoney, int cateId, String pageSize);
    }


    interface getUserYhjPresenter extends IBasePresenter<getUserYhjView> {
        void getUserYhjData(int productId, int cityId, String orderMoney, int cateId, String pageSize);

    }


}
