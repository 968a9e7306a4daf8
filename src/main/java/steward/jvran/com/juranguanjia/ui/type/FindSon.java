/*
 * Declares the view, presenter and model roles for loading the child categories of a category id.
 * The presenter's FindSonData asks the model for a ParentIdBean, and the view receives either that
 * bean's data list or an error message.
 */
package steward.jvran.com.juranguanjia.ui.type;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.ParentIdBean;

public interface FindSon {

    interface FindSonView extends IBaseView<FindSonPresenter>{

        void FindSonSuccess (List<ParentIdBean.DataBean> dataBeans);

        void FindSonFail(String msg);

    }

    interface FindSonPresenter extends IBasePresenter<FindSonView>{

        void FindSonData (int cid);

    }

    interface FindSonModuel{

        void FindSon (IBaseHttpResultCallBack<ParentIdBean> iBaseHttpResultCallBack,int cid);

    }
}
