/*
 * Declares a city lookup by name. The module runs the request and reports through an
 * IBaseHttpResultCallBack. The presenter is called by the view with the name. The view receives
 * either the result's data or an error message.
 */
package steward.jvran.com.juranguanjia.ui.home.querycity;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;

public interface QueryCityContract {
    interface QueryCityModuel{
        void QueryCity(IBaseHttpResultCallBack<QueryCityIdBeans> callBack, String name);
    }
    interface QueryCityPresenter extends IBasePresenter<QueryCityView>{
        void QueryCity(String name);
    }

    interface QueryCityView extends IBaseView<QueryCityPresenter>{

        /**
         * Receives only the data part of the response, not the whole QueryCityIdBeans wrapper.
         */
        void QueryCitySuccess(QueryCityIdBeans.DataBean data);
        void QueryCityFail(String error);
    }

}
