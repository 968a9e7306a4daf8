/*
 * Declares the hot-search roles: the presenter asks the module for a page, and the module's
 * callback result reaches the view as a success bean or a failure message.
 */
package steward.jvran.com.juranguanjia.ui.search;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;

public interface SearchHotContract {
    interface SearchHotView extends IBaseView<SearchHotPresenter> {
        void SearchHotSuccess(SearchHotBean bean);

        void SearchHotFail(String errorMsg);
    }

    interface SearchHotModuel {
        /**
         * The callback comes before the page number; the presenter passes the page through
         * unchanged.
         */
        void SearchHotList(IBaseHttpResultCallBack<SearchHotBean> callBack, int page);
    }

    interface SearchHotPresenter extends IBasePresenter<SearchHotView> {
        void SearchHotData(int page);
    }

}
