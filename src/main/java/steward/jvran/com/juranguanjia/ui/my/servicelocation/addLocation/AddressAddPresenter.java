/*
 * Forwards an add-address request from the view to the model and routes the asynchronous reply
 * back. AddressAddData wraps the view calls in an IBaseHttpResultCallBack. On success the view
 * gets the whole AddAddress object; on an error it gets only the message string.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.addLocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public class AddressAddPresenter implements AddressAddConstract.AddressAddPresenter {

    private AddressAddConstract.AddressAddView mView;
    private AddressAddConstract.AddressAddModuel mModel;

    public AddressAddPresenter(AddressAddConstract.AddressAddModuel model, AddressAddConstract.AddressAddView mView) {
        this.mModel = model;
        this.mView = mView;
    }

    @Override
    public void attachView(AddressAddConstract.AddressAddView view) {
        // Replaces the view given to the constructor; AddLocationActivity passes the same instance
        // both ways.
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    @Override
    public void AddressAddData(String address, boolean isDefault, String mobile,
                               String principal, String remark, String postCode,
                               String longitude, String latitude, String formaddress) {
        // The callback reads mView when the reply arrives, so the view attached at that moment is
        // the one notified.
        mModel.AddressAdd(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {
                mView.AddressAddSuccess(addAddress);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the view; the exception object itself is not
                // passed on.
                mView.AddressAddFail(e.getMessage());
            }
        }, address, isDefault, mobile, principal, remark, postCode, longitude, latitude, formaddress);
    }
}
