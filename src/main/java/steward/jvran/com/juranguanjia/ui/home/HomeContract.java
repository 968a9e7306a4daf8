package steward.jvran.com.juranguanjia.ui.home;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;

public interface HomeContract {

    // View层接口
    interface HomeView extends IBaseView<HomePresenter> {

        /**
         * The data may be null, and the view must handle that case.
         */
        void HomeSuccess(HomeEntity.DataBean dataBeans);

        void HomeFail(String message);

        // 查询城市成功
        void QueryCitySuccess(QueryCityIdBeans.DataBean dataBean);

        // 查询城市失败
        void QueryCityFail(String message);
    }

    // 定义抽象方法,业务需求接口
    interface HomeModuel {

        /**
         * The fragment passed in ties the request to that fragment's lifecycle.
         */
        void Home(IBaseHttpResultCallBack<HomeEntity> callBack,
                  RxFragment f, String cityId);

        /**
         * cityId is the id of the city being queried.
         */
        void QueryCity(IBaseHttpResultCallBack<QueryCityIdBeans> callBack,
                  RxFragment f, String cityId);
    }

    interface HomePresenter extends IBasePresenter<HomeView> {

        /**
         * The parameter is the city id as text.
         */
        void HomeData(String  cityId);

        // 查询城市
        void QueryCity(String id);
    }
}
