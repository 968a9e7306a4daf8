/*
 * Groups the three roles of the add-address flow: a model that performs the request and reports
 * through a callback, a view that receives the outcome, and a presenter that the view calls with
 * the form values. The presenter method takes the model's arguments without the callback, which
 * the presenter supplies itself.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public interface AddressAddConstract {

    interface AddressAddModuel{
        void AddressAdd(IBaseHttpResultCallBack<AddAddress> callBack,
                        String address, boolean isDefault,
                        String mobile, String name,
                        String remark, int areaId);
    }
    interface AddressAddView extends IBaseView<AddressAddPresenter> {
        void AddressAddSuccess(AddAddress addAddress);
        void AddressAddFail(String message);

    }

    interface AddressAddPresenter extends IBasePresenter<AddressAddView>{
        void AddressAddData( String address, boolean isDefault,
                             String mobile, String name,
                             String remark, int areaId);

    }
}
