/*
 * Lazily shared model for the product detail screen. Both methods take the product id and pass
 * their service call and the callback to HttpUtils.obserableNoBaseUtils. The two calls do not
 * depend on each other, so a caller may issue them in any order, and each result arrives on its
 * own callback.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.home.particulars.ItemInfoContract;

/**
 * Product details: web/product/app/itemsinfo?id= and its H5 description web/product/app/hfitemsinfo?id=.
 */
public class ItemInfoRepository implements ItemInfoContract.ItemInfoModuel {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile ItemInfoRepository mInstance;
    private Context mContext;
    private StewardRetrofitService mServer;

    public ItemInfoRepository(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Only the first call builds the instance and only that call's context is kept; later contexts
     * are ignored.
     */
    public static ItemInfoRepository getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ItemInfoRepository.class) {
                if (mInstance == null) {
                    mInstance = new ItemInfoRepository(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void Items(IBaseHttpResultCallBack<ItemsInfoBean> responseCallback, int id) {
        // The int id reaches the service unchanged.
        HttpUtils.obserableNoBaseUtils(mServer.getItemsInfo(id), responseCallback);
    }

    @Override
    public void ItemH5(IBaseHttpResultCallBack<H5Bean> responseCallback, int id) {
        // Uses the same id as Items; the reply is read as H5Bean.
        HttpUtils.obserableNoBaseUtils(mServer.getXqH5(id), responseCallback);
    }
}
