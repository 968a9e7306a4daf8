/*
 * Presenter that loads one status of coupons from the list model and forwards the items or an
 * error message to its view. The view is not given at construction; attachView must run before
 * YhjListData.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;
import steward.jvran.com.juranguanjia.utils.Logger;

public class YhjListPresenterIma implements YhjListConstract.YhjListPresenter {

    private YhjListConstract.YhjListModuel mModuel;
    private YhjListConstract.YhjListView mView;

    public YhjListPresenterIma(YhjListConstract.YhjListModuel mModuel) {
        this.mModuel = mModuel;
    }

    @Override
    public void YhjListData(int couponStatus) {

        // The attached view is cast to RxFragment. A view that is not an RxFragment throws
        // ClassCastException, and a null view is passed on as null.
        mModuel.YhjList(new IBaseHttpResultCallBack<YhjListBeans>() {
            @Override
            public void onSuccess(YhjListBeans yhjListBeans) {
                Logger.i("zhu %s", "成功");
                // Only the item list under data reaches the view; the rest of the response is
                // dropped.
                mView.YhjListSuccess(yhjListBeans.getData().getItems());
            }

            @Override
            public void onError(Throwable throwable) {
                mView.YhjListFail(throwable.getMessage());
            }
        }, (RxFragment) this.mView, couponStatus);
    }


    @Override
    public void attachView(YhjListConstract.YhjListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

}
