/*
 * Ties the list screen together. The view receives the item list or an error, plus the outcome of
 * a claim. The presenter exposes a list request and a claim request. The model carries out both
 * and reports back through an IBaseHttpResultCallBack, which it takes as its first argument.
 */
package steward.jvran.com.juranguanjia.ui.my.yhjcenter;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjBean;
import steward.jvran.com.juranguanjia.data.source.entity.GetYhjCenterBean;

public interface YhjCenterConstract {
    interface YhjCenterView extends IBaseView<YhjCenterPresenter> {
        void YhjCenterSuccess(List<GetYhjCenterBean.DataBean.ItemsBean> bean);

        void YhjCenterFail(String msg);

        void getYhjSuccess(GetYhjBean bean);

        void getYhjFail(String msg);
    }

    interface YhjCenterPresenter extends IBasePresenter<YhjCenterView> {
        void YhjCenterData(int pageIndex, int pageSize);

        /**
         * In the activity, yhjId is the tapped item's getId() and userId is the stored user id
         * parsed to an int.
         */
        void getYhjData(int yhjId, int userId);
    }

    interface YhjCenterModuel {
        void YhjCenter(IBaseHttpResultCallBack<GetYhjCenterBean> callBack, int pageIndex, int pageSize);

        void getYhj(IBaseHttpResultCallBack<GetYhjBean> callBack, int yhjId, int userId);

    }

}
