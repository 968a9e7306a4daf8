/*
 * Defines the contract for loading the top-level type list: the module returns a whole TypeBean
 * through a callback, while the view receives only its list of DataBean entries or an error
 * message.
 */
package steward.jvran.com.juranguanjia.ui.type.constract;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;

public interface TypeContract {

    interface TypePresenter extends IBasePresenter<TypeView>{
        void TypeData();
    }
    interface TypeView  extends IBaseView<TypePresenter>{
        void TypeSuccess(List<TypeBean.DataBean> data);
        void TypeFail(String msg);
    }
    interface TypeModuel{
        void Type(IBaseHttpResultCallBack<TypeBean> callBack, RxFragment context);
    }
}
