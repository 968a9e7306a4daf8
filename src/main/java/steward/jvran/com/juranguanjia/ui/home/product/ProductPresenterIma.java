/*
 * Passes each product request from the view to the model and relays the model's answer back,
 * success as the whole bean and errors as the throwable's message.
 */
package steward.jvran.com.juranguanjia.ui.home.product;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;

public class ProductPresenterIma implements ProductContract.ProductPresenter {
    private ProductContract.ProductModuel mModuel;
    private ProductContract.ProductView mView;

    public ProductPresenterIma(ProductContract.ProductModuel mModuel, ProductContract.ProductView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void ProductData(String cid, String cityId, String word) {
        // The callback reads mView when the answer arrives, so it reaches whichever view is
        // attached at that moment, not necessarily the one that made the request.
        mModuel.Product(new IBaseHttpResultCallBack<ProductListBean>() {
            @Override
            public void onSuccess(ProductListBean dataBeans) {
                mView.ProductSuccess(dataBeans);
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can be null for an exception built without a message, so ProductFail
                // may receive null.
                mView.ProductFail(e.getMessage());

            }
        }, cid, cityId,word);
    }

    /**
     * Replaces the view given to the constructor.
     */
    @Override
    public void attachView(ProductContract.ProductView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
