/*
 * Connects the edit-address screen to the module. Each public method builds an
 * IBaseHttpResultCallBack that routes the module's reply back to the view as success or failure;
 * on failure it passes the thrown error's message. The view reference is shared state that
 * attachView and detachView replace.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.updateLocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public class AddressUpdatePresenterIma implements AddressUpdateContract.AddressUpdatePresenter{

    private AddressUpdateContract.AddressUpdateModule mModuel;

    /**
     * This field is read when a response arrives, not when the request is made, so each reply goes
     * to whatever view is attached at that moment.
     */
    private AddressUpdateContract.AddressUpdateView mView;

    public AddressUpdatePresenterIma(AddressUpdateContract.AddressUpdateModule mainModel, AddressUpdateContract.AddressUpdateView mainView) {
        this.mModuel = mainModel;
        this.mView = mainView;
    }
    @Override
    public void deleteAddress(int id) {
        mModuel.deleteAddress(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {
                mView.deleteAddressSuccess(addAddress);
            }

            @Override
            public void onError(Throwable e) {
                mView.deleteAddressFail(e.getMessage());
            }
        },id);
    }

    @Override
    public void updateAddress(String location, boolean isDefault, String mobile, String name, String remark, String adCode, int id, String longitude, String latitude, String address) {
        mModuel.updateAddress(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {
                mView.updateAddressSuccess(addAddress);
            }

            @Override
            public void onError(Throwable e) {
                mView.updateAddressFail(e.getMessage());
            }
        },location,isDefault,mobile,name, remark,adCode,id,longitude,latitude,address);
    }
    @Override
    public void attachView(AddressUpdateContract.AddressUpdateView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
