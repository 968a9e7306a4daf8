/*
 * Declares the three roles of the city picker and how they connect. The presenter asks the model
 * for the keyword-filtered city list and for the user-city list, each through an HTTP result
 * callback. It then hands either the data list or an error message to the matching success or fail
 * method on the view.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;

public interface CityListContract {

    interface CtyLiistView extends IBaseView<CtyLiistPresenter> {

        void CtyLiistSuccess(List<CityListBeans.DataBean> list);

        void CtyLiistFail(String result);

        void UserCitySuccess(List<UseCity.DataBean> list);

        void UserCityFail(String result);

    }


    interface CtyLiistPresenter extends IBasePresenter<CtyLiistView> {
        /**
         * The keywords string goes to the model unchanged, and the outcome comes back only through
         * CtyLiistSuccess or CtyLiistFail.
         */
        void CtyLiistData(String keywords);

        void UserCity();

    }

    interface CtyLiistModuel{
        /**
         * The callback comes first and the keywords second, the reverse of the presenter's
         * argument list.
         */
        void CtyLiist(IBaseHttpResultCallBack<CityListBeans> callBack,String keywords);
        void UserCity(IBaseHttpResultCallBack<UseCity> callBack);

    }
}
