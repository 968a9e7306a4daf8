/*
 * Declares the three roles of the service-time screen. The view receives the available-time list,
 * the stock-check result, or a failure message. The presenter is what the view calls. The model
 * performs both requests and reports each outcome through an IBaseHttpResultCallBack.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;

public interface AcceptServiceContract {
    /**
     * view display
     */
    interface AcceptServiceView extends IBaseView<AcceptServicePresenter> {

        void AcceptServiceSuccess(List<AcceptTimeBeans.DataBean> data);

        void AcceptServiceFail(String message);

        /**
         * The stock check delivers the full bean, while the time query delivers only its list of
         * entries.
         */
        void StockCheckSuccess(OrderGradeBeans beans);
        void StockCheckFail(String message);
    }

    /**
     * presenter control
     */
    interface AcceptServicePresenter extends IBasePresenter<AcceptServiceView> {
        void AcceptServiceData(String type, String spuId, String date);

        /**
         * The presenter passes nums and ids to the model unchanged.
         */
        void StockCheckData(String date, String time, String spuId, int[] nums, int[] ids);
    }

    interface AcceptServiceModuel {
        /**
         * The only request that also takes an RxFragment alongside the callback and the query
         * values; StockCheck takes none.
         */
        void AcceptService(IBaseHttpResultCallBack<AcceptTimeBeans> baseHttpResultCallBack,
                           RxFragment fragment, String type, String spuId, String date);

        /**
         * Receives the same date, time, spuId and the two arrays that the presenter's
         * StockCheckData was given.
         */
        void StockCheck(IBaseHttpResultCallBack<OrderGradeBeans> baseHttpResultCallBack,
                        String date, String time, String spuId, int[] nums, int[] ids);
    }

}
