/*
 * Defines the three roles of the edit-address screen: a presenter that the screen calls, a view
 * that receives the outcome, and a module that performs the request and answers through an
 * IBaseHttpResultCallBack. The presenter forwards each call to the module and turns the callback
 * into a success or failure call on the view.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public interface AddressUpdateContract {

    interface AddressUpdatePresenter extends IBasePresenter<AddressUpdateView>{

        /**
         * These ten values pass unchanged, in this order, to the module, so any change to the list
         * must be made here, in the module and in every caller. The screen passes the typed detail
         * as location and the searched address as address.
         */
        void updateAddress(
                String location,
                boolean isDefault,
                String mobile,
                String name,
                String remark,
                String code,
                int Id,
                String longitude,
                String latitude,
                String address
        );

        void deleteAddress(int id);
    }
    interface AddressUpdateView extends IBaseView<AddressUpdatePresenter> {
        /**
         * Both success methods receive the parsed AddAddress reply, while failures get only an
         * error message.
         */
        void updateAddressSuccess(AddAddress addAddress);
        void updateAddressFail(String message);

        void deleteAddressSuccess(AddAddress addAddress);
        void deleteAddressFail(String message);
    }
    interface  AddressUpdateModule{


        /**
         * 修改收货地址
         */
        void updateAddress(IBaseHttpResultCallBack<AddAddress> callback,
                           String location,
                            boolean isDefault,
                            String mobile,
                            String name,
                            String remark,
                           String code,
                           int Id,
                            String longitude,
                            String latitude,
                            String address
        );
        /**
         * 删除收货地址
         */
        void deleteAddress(IBaseHttpResultCallBack<AddAddress> callback,int addressId);
    }
}
