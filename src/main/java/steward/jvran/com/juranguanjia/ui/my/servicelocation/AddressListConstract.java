package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;

/**
 * 收货地址列表页面的契约类
 */
public interface AddressListConstract {

    /**
     * P层需要实现的数据方法
     */
    interface AddressListPresenter extends IBasePresenter<AddressListView> {
        /**
         * 我的收货地址接口
         */
        void AddressListData();
        /**
         * 根据所在地查询城市
         */
        void QueryCity(String address);
        /**
         * 小单费接口
         */
        void SmallSingFei(int areaid, int[] goodsid, int[] specs);
    }

    /**
     * M层Model数据的方法
     */
    interface AddressListModuel {

        /**
         * 我的收货地址接口
         */
        void AddressList(IBaseHttpResultCallBack<AddressListBean> mIBaseHttpResultCallBack);
        /**
         * 查询所在城市
         */
        void QueryCity(IBaseHttpResultCallBack<QueryCityIdBeans> mIBaseHttpResultCallBack,String address);
        /**
         * 小单费接口
         */
        void SmallSingFeiData(IBaseHttpResultCallBack<SmallSingleFeiBeans> mIBaseHttpResultCallBack, int areaid, int[] goodsid, int[] specs);
    }

    /**
     * 契约类的接口
     * 这个接口目的就是为了在activity中实现这个说明
     */
    interface AddressListView extends IBaseView<AddressListPresenter> {
        /**
         * 我的收货地址成功
         */
        void AddressListSuccess(List<AddressListBean.DataBean> addressDetails);
        /**
         * 我的收货地址失败
         *
         */
        void AddressListFail(String message);
        /**
         * 查询所在城市
         */
        void QueryCitySuccess(QueryCityIdBeans.DataBean data);
        /**
         * 查询所在城市失败
         */
        void QueryCityFail(String message);

        /**
         * 小单费接口
         */
        void SmallSingFeiSuccess(SmallSingleFeiBeans data);
        /**
         * 小单费接口失败
         */
        void SmallSingFeiFail(String message);
    }
}
