/*
 * Contract for the city-list screen. The view gets either the full city list or the common-city
 * list on success, or a message on failure. The model fetches each list and reports back through
 * an IBaseHttpResultCallBack. The presenter is bound to a view through IBasePresenter and starts
 * each fetch.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;
import steward.jvran.com.juranguanjia.data.source.entity.UseCity;

public interface CityLiistConstract {

       interface CtyLiistView extends IBaseView<CtyLiistPresenter>{
          void CtyLiistSuccess(List<CityListBeans.DataBean> data);//全部城市
          void CtyLiistFail(String msg);

          void UserCitySuccess(List<UseCity.DataBean> data);//常用城市
          void UserCityFail(String msg);
      }

     /**
      * Each model method takes the callback that receives the parsed response bean; CtyLiist also
      * takes the jym string.
      */
     interface CtyLiistModuel{
          void CtyLiist(IBaseHttpResultCallBack<CityListBeans> callBack,String jym);

         void UserCity(IBaseHttpResultCallBack<UseCity> callBack);//常用城市
     }

     interface CtyLiistPresenter extends IBasePresenter<CtyLiistView>{
          void CtyLiistData(String apK);

         void UserCity();//常用城市
     }
}
