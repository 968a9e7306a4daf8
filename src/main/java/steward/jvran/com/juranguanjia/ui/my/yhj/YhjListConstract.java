/*
 * Contract for loading the user's coupons by status. The view receives the item list or a failure
 * message. The model runs the request tied to an RxFragment. The presenter takes only the status.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;

public interface YhjListConstract {

   interface YhjListView extends IBaseView<YhjListPresenter>{
      void YhjListSuccess(List<YhjListBeans.DataBean.ItemsBean> items);
        void YhjListFail(String msg);
    }

   interface YhjListModuel{
      /**
       * The RxFragment comes from the presenter, which casts its attached view to that type.
       */
      void YhjList(IBaseHttpResultCallBack<YhjListBeans> callBack, RxFragment rxFragment,int couponStatus);
    }

   interface YhjListPresenter extends IBasePresenter<YhjListView>{
      /**
       * couponStatus is the value YHJActivity passes: 0, 2 or 4.
       */
      void YhjListData(int couponStatus);
    }
}
