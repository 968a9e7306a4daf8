/*
 * Loads the product list for a category, city and terminal, and passes the parsed ProductListBean
 * to the caller's callback. The three values go to the Retrofit service as method arguments, not
 * as a JSON body. The call runs on the io scheduler and results arrive on the Android main thread.
 * One instance is cached and returned by getInstance.
 */
package steward.jvran.com.juranguanjia.data.source.remote;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.StewardRetiofitService;
import steward.jvran.com.juranguanjia.ui.home.product.ProductContract;

public class ProductReposstory implements ProductContract.ProductModuel {
    private Context mContext;
    private StewardRetiofitService mServer;

    private static volatile ProductReposstory mInstance;

    public ProductReposstory(Context context) {
        mContext = context;
        mServer = DataService.getService();
    }

    /**
     * Returns the cached instance, creating it on the first call; later context arguments are
     * ignored.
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
     * The arguments are forwarded to mServer.getProduct in the order categoryId, cityId, terminal.
     */
    @Override
    public void Product(final IBaseHttpResultCallBack<ProductListBean> listBeanIBaseHttpResultCallBack, String categoryId, String cityId, String terminal) {
        mServer.getProduct(categoryId, cityId, terminal).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ProductListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductListBean value) {
                // Passes the response on as received, with no null-data check.
                listBeanIBaseHttpResultCallBack.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                listBeanIBaseHttpResultCallBack.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
