/*
 * Fetches a product list for a category id, city id and keyword from the Retrofit service supplied
 * by DataService. It passes the ProductListBean reply, or any error, to the caller's callback, and
 * getInstance hands out one shared instance.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetrofitService;
import steward.jvran.com.juranguanjia.ui.home.product.ProductContract;

public class ProductReposstory  implements ProductContract.ProductModuel{
    private Context mContext;
    private static volatile ProductReposstory mInstance = null;
    /**
     * Taken from DataService.getService() in the constructor, and used for the product query.
     */
    private StewardRetrofitService mServer;

    public ProductReposstory(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Creates the instance on the first call only; later calls return it, and the context they
     * pass is not used. The public constructor still allows separate instances.
     */
    public static ProductReposstory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ProductReposstory.class) {
                mInstance = new ProductReposstory(context);
            }
        }
        return mInstance;
    }
    /**
     * Loads products filtered by category id, city id and keyword, which are passed to
     * getProduct as given. The request runs on io, the callback on the main thread, and failures
     * go to onError.
     */
    @Override
    public void Product(final IBaseHttpResultCallBack<ProductListBean> callBack,String cid,String cityId,String keyword) {
        mServer.getProduct(cid,cityId,keyword)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductListBean productListBean) {
                        callBack.onSuccess(productListBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
