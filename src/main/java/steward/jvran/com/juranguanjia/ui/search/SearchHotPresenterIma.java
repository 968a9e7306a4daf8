/*
 * Connects view and module: each SearchHotData call asks the module for that page and forwards the
 * bean or error message to whichever view is held when the callback runs.
 */
package steward.jvran.com.juranguanjia.ui.search;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;

public class SearchHotPresenterIma implements SearchHotContract.SearchHotPresenter {

    private SearchHotContract.SearchHotModuel mModuel;
    private SearchHotContract.SearchHotView mView;


    public SearchHotPresenterIma(SearchHotContract.SearchHotModuel moduel, SearchHotContract.SearchHotView mView) {
        this.mModuel = moduel;
        this.mView = mView;
    }

    @Override
    public void SearchHotData(int page) {
        mModuel.SearchHotList(new IBaseHttpResultCallBack<SearchHotBean>() {
            @Override
            public void onSuccess(SearchHotBean result) {
                // The view field is read when the callback fires, not when the request starts, so
                // a view attached in between receives the result.
                mView.SearchHotSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                // Only the throwable's message is forwarded, and it may be null.
                mView.SearchHotFail(e.getMessage());
            }
        }, page);
    }

    @Override
    public void attachView(SearchHotContract.SearchHotView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
