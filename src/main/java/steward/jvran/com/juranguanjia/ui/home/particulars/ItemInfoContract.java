/*
 * Declares the three roles for the item-detail screen: the presenter takes an item id, the model
 * fetches the item info or H5 data into a callback, and the view receives a success or failure
 * call for each request.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;

public interface ItemInfoContract {
    interface ItemInfoPresenter extends IBasePresenter<ItemsInfoView>  {
        void ItemsData(int id);

        void ItemHUrl(int id);

    }

    /**
     * Each method takes the callback first and the item id second, and the result is reported
     * through that callback.
     */
    interface ItemInfoModuel {
        void Items(IBaseHttpResultCallBack<ItemsInfoBean> responseCallback,int id);
        void ItemH5(IBaseHttpResultCallBack<H5Bean> responseCallback,int id);

    }

    interface ItemsInfoView extends IBaseView<ItemInfoPresenter> {
        void ItemsInfoSuccess(ItemsInfoBean infoBean);

        void ItemsInfoFail(String msg);

        void ItemHSuccess(H5Bean bean);

        void ItemHFail(String s);

    }
}
