/*
 * Declares the view, presenter and model contracts for loading an order list. The presenter's
 * OrderListData passes its filter arguments on to the model's OrderList. The model reports an
 * OrderListBean through a callback, and the view then receives either the unwrapped item list or
 * an error message.
 */
package steward.jvran.com.juranguanjia.ui.order;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;

public interface OrderListConstract {

    interface OrderView extends IBaseView<OrderListPresenter>{

        /**
         * 获取数据成功
         */
        void OrderListSuccess(List<OrderListBean.DataBean.DataListBean> mList);

        void OrderListFail(String msg);
    }

    interface OrderListPresenter extends IBasePresenter<OrderListConstract.OrderView>{
        /**
         * 获取数据
         */
        void OrderListData(String status,String type,int isLongTerm,int ispriceExt,Integer evaluateStatus);
    }

    interface OrderListModuel{
        /**
         * 获取订单列表数据
         */
        void OrderList(IBaseHttpResultCallBack<OrderListBean> result,String status,
                        String type, RxFragment context,int isLongTerm,int ispriceExt,Integer evaluateStatus);
    }
}
