/*
 * Defines the three roles of the product list screen: the model fetches a ProductListBean for a
 * category id, city id and word and reports through a result callback, the presenter takes the
 * same three values from the view, and the view is told of success with the bean or of failure
 * with a message.
 */
package steward.jvran.com.juranguanjia.ui.home.product;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.ProductListBean;

public interface ProductContract {
    interface ProductModuel {
        void Product(IBaseHttpResultCallBack<ProductListBean> callBack, String cid, String cityId, String word);
    }

    interface ProductPresenter extends IBasePresenter<ProductView> {
        void ProductData(String cid, String cityId, String word);
    }

    interface ProductView extends IBaseView<ProductPresenter> {
        void ProductSuccess(ProductListBean productListBean);

        void ProductFail(String msg);
    }
}
