/*
 * Presenter for the edit screen: it passes delete and update requests to the model and routes each
 * outcome to the matching view hook. Each call builds its own callback, so delete results reach
 * only the delete hooks and update results only the update hooks. Failures pass on just the
 * exception message.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public class AddressUpdatePresenterIma implements AddressUpdateConstract.AddressUpdatePresenter{
    private AddressUpdateConstract.AddressUpdateModule mModuel;
    private AddressUpdateConstract.AddressUpdateView mView;

    public AddressUpdatePresenterIma(AddressUpdateConstract.AddressUpdateModule mModuel, AddressUpdateConstract.AddressUpdateView mView) {
        this.mModuel = mModuel;
        // The view is kept from construction. attachView and detachView only swap this reference,
        // which the callbacks read when the results arrive.
        this.mView = mView;
    }

    @Override
    public void deleteAddress(int id) {
        mModuel.deleteAddress(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {
                mView.deleteAddressSuccess(addAddress);
            }

            @Override
            public void onError(Throwable ex) {
                mView.deleteAddressFail(ex.getMessage());
            }
        },id);
    }

    @Override
    public void updateAddress( String address, boolean isDefault, String mobile, String name, String remark, int areaId,int id) {

        mModuel.updateAddress(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {

                mView.updateAddressSuccess(addAddress);
            }

            @Override
            public void onError(Throwable ex) {
                mView.updateAddressFail(ex.getMessage());
            }
        },address,isDefault,mobile,name,remark,areaId,id);
    }

    @Override
    public void attachView(AddressUpdateConstract.AddressUpdateView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
