/*
 * Defines the three roles for loading bookable service days: a view that receives the day list or
 * an error message, a presenter that starts the load, and a module that fetches an AcceptBean for
 * a date string and reports through a result callback.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptBean;

public interface ServiceTimeContract {
    /*
     * 接口到当前页面的数据
     * */
    interface ServiceTimeView extends IBaseView<ServiceTimePresenter> {
        void ServiceTimeFail(String error);

        void ServiceTimeSuccess(List<AcceptBean.DataBean> list);
    }

    /*
     * 接口到当前页面的presenter
     * */
    interface ServiceTimePresenter extends IBasePresenter<ServiceTimeView> {
        void ServiceTimeData(String date);
    }

    /**
     * The data source: it delivers the AcceptBean, or the failure, to the callback and forwards
     * the date string unchanged.
     */
    interface ServiceTimeModuel {
        void ServiceTime(IBaseHttpResultCallBack<AcceptBean> callBack, String date);

    }

}
