/*
 * Defines the roles for editing a saved address: a model that deletes an entry by id or rewrites
 * all fields of an existing one, and a view with separate success and failure hooks for each
 * operation. The presenter offers the same two operations without the callback. Update takes the
 * same fields as adding an address, plus the id of the entry to change.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public interface AddressUpdateConstract {

    interface AddressUpdateModule{
        void deleteAddress(IBaseHttpResultCallBack<AddAddress> callBack,int id);

        void updateAddress(IBaseHttpResultCallBack<AddAddress> callBack,
                           String address, boolean isDefault, String mobile, String name, String remark, int areaId,int id);
    }
    interface AddressUpdateView extends IBaseView<AddressUpdatePresenter>{
        void deleteAddressSuccess(AddAddress addAddress);
        void deleteAddressFail(String message);
        void updateAddressSuccess(AddAddress addAddress);
        void updateAddressFail(String message);
    }
    interface AddressUpdatePresenter extends IBasePresenter<AddressUpdateView>{
        void deleteAddress(int id);

        void updateAddress( String address, boolean isDefault, String mobile, String name, String remark, int areaId,int id);
    }
}
