/*
 * Defines the contract for loading second-level type data: the view asks the presenter, the
 * presenter asks the module with a callback, and the view gets either a SecondTypeBeans result or
 * an error message.
 */
package steward.jvran.com.juranguanjia.ui.type.constract;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.SecondTypeBeans;

public interface ThreadTypeContract {
    interface TypePresenter extends IBasePresenter<TypeView>{
        void TwoTypeData();
    }
    interface TypeView  extends IBaseView<TypePresenter>{
        void TwoTypeSuccess(SecondTypeBeans data);
        void TwoTypeFail(String msg);
    }
    interface TypeModuel{
        /**
         * The result or error comes back through the callback rather than as a return value, and
         * the fragment is passed with the request.
         */
        void TwoType(IBaseHttpResultCallBack<SecondTypeBeans> callBack, RxFragment context);
    }
}
