/*
 * Contract for loading the coupon counts of one user. The view gets the counts bean or a failure
 * message. The model runs the request for a user id. The presenter starts it with the same id.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.YhjNumsBeans;

public interface YhjNumsConstract {

    interface YhjNumsView extends IBaseView<YhjNumsPresenter> {
        void YhjNumsSuccess(YhjNumsBeans.DataBean data);
        void YhjNumsFail(String msg);
    }

    interface YhjNumsModuel{
        /**
         * The callback receives the whole YhjNumsBeans response; the presenter hands only its data
         * part to the view.
         */
        void YhjNums(IBaseHttpResultCallBack<YhjNumsBeans> callBack,String userId);
    }

    interface YhjNumsPresenter extends IBasePresenter<YhjNumsView>{
        void YhjNumsData(String userId);
    }

}
