/*
 * Declares the roles for loading the category tree. The presenter's TypeData asks the model for a
 * TypeBean and passes an RxFragment along with the request. The view receives either the bean's
 * data list or an error message.
 */
package steward.jvran.com.juranguanjia.ui.type;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.TypeBean;

public interface TypeContract {

    interface TypeView extends IBaseView<TypePresenter>{

        void TypeSuccess (List<TypeBean.DataBean> dataBeans);

        void TypeFail(String msg);

    }

    interface TypePresenter extends IBasePresenter<TypeView>{

        void TypeData ();

    }

    interface TypeModuel{

        void Type (IBaseHttpResultCallBack<TypeBean> iBaseHttpResultCallBack,RxFragment rxFragment);

    }

}
