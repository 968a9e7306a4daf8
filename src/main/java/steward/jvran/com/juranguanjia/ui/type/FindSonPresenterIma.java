/*
 * Connects a FindSon model to a view. FindSonData passes a callback and the category id to the
 * model, then forwards the bean's data list on success or the exception message on error. The
 * callbacks read mView when they fire, so they reach whichever view is attached at that time.
 */
package steward.jvran.com.juranguanjia.ui.type;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.ParentIdBean;

public class FindSonPresenterIma implements FindSon.FindSonPresenter {

    private FindSon.FindSonModuel mModuel;
    private FindSon.FindSonView mView;

    public FindSonPresenterIma(FindSon.FindSonModuel moduel, FindSon.FindSonView view) {
        this.mModuel = moduel;
        this.mView = view;
    }

    @Override
    public void FindSonData(int cid) {
        mModuel.FindSon(new IBaseHttpResultCallBack<ParentIdBean>() {
            @Override
            public void onSuccess(ParentIdBean bean) {
                mView.FindSonSuccess(bean.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.FindSonFail(e.getMessage());
            }
        },cid);
    }

    @Override
    public void attachView(FindSon.FindSonView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
