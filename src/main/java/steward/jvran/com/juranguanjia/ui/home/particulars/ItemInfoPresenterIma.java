/*
 * Relays two requests from the view to the model and passes the results back. ItemsData and
 * ItemHUrl each hand the model an anonymous callback together with the id; success passes the
 * response bean to the matching view method, and an error passes only the exception's message. The
 * view comes from the constructor and can be replaced by attachView or cleared by detachView.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.H5Bean;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;

public class ItemInfoPresenterIma implements ItemInfoContract.ItemInfoPresenter {
    private ItemInfoContract.ItemInfoModuel mModuel;
    private ItemInfoContract.ItemsInfoView mView;

    public ItemInfoPresenterIma(ItemInfoContract.ItemInfoModuel moduel, ItemInfoContract.ItemsInfoView view) {
        this.mModuel=moduel;
        this.mView=view;
    }

    @Override
    public void ItemsData(int id) {
        mModuel.Items(new IBaseHttpResultCallBack<ItemsInfoBean>() {
            @Override
            public void onSuccess(ItemsInfoBean bean) {
                mView.ItemsInfoSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is passed on, which is null for an exception created without
                // one.
                mView.ItemsInfoFail(e.getMessage());

            }
        },id);
    }

    @Override
    public void ItemHUrl(int id) {
        mModuel.ItemH5(new IBaseHttpResultCallBack<H5Bean>() {
            @Override
            public void onSuccess(H5Bean bean) {
                mView.ItemHSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                mView.ItemHFail(e.getMessage());

            }
        },id);
    }

    /**
     * Replaces whatever view the constructor received; later callbacks report to this one.
     */
    @Override
    public void attachView(ItemInfoContract.ItemsInfoView itemsInfoView) {
        this.mView=itemsInfoView;
    }

    @Override
    public void detachView() {
        mView=null;
    }


}
