/*
 * Defines the contract for loading third-level type data for one type id: the view triggers the
 * presenter, the presenter calls the module with a callback, and the view receives either the
 * ThreeTypeBeans result or an error message.
 */
package steward.jvran.com.juranguanjia.ui.type.constract;

import com.trello.rxlifecycle2.components.support.RxFragment;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;

public interface ThreeTypeContract {
    interface ThreeTypePresenter extends IBasePresenter<ThreeTypeView>{
        /**
         * The id is handed to the module unchanged as its last argument.
         */
        void ThreeTypeData(int type_id);
    }
    interface ThreeTypeView  extends IBaseView<ThreeTypePresenter>{
        void ThreeTypeSuccess(ThreeTypeBeans data);
        void ThreeTypeFail(String msg);
    }
    interface ThreeTypeModuel{
        void ThreeType(IBaseHttpResultCallBack<ThreeTypeBeans> callBack, RxFragment context, int type_id);
    }
}
