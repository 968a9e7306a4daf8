/*
 * Declares the contract for adding an address. The view receives either the parsed AddAddress
 * reply or an error message, and the presenter takes the nine form values. The model takes the
 * same values plus a result callback, which comes first. AddressAddPresenter links the three by
 * passing its own callback to the model.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public interface AddressAddConstract {
    interface AddressAddView extends IBaseView<AddressAddPresenter> {
        void AddressAddSuccess(AddAddress addAddress);

        void AddressAddFail(String addressError);
    }

    interface AddressAddPresenter extends IBasePresenter<AddressAddView> {
        void AddressAddData(String address, boolean isDefault, String mobile,
                            String principal, String remark, String postCode,
                            String longitude, String latitude, String formaddress);
    }

    interface AddressAddModuel {
        void AddressAdd(IBaseHttpResultCallBack<AddAddress> iBaseHttpResultCallBack, String address,
                        boolean isDefault, String mobile,
                        String principal, String remark, String postCode,
                        String longitude, String latitude, String formaddress);
    }
}
