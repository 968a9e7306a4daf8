/*
 * Connects the add-address view to its model. AddressAddData hands the form values to the model
 * together with a callback. The callback turns a success into AddressAddSuccess and an error into
 * AddressAddFail carrying only the exception's message.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddAddress;

public class AddressAddPresenter implements AddressAddConstract.AddressAddPresenter {
    private AddressAddConstract.AddressAddModuel mModuel;
    private AddressAddConstract.AddressAddView mView;


    public AddressAddPresenter(AddressAddConstract.AddressAddModuel mModuel, AddressAddConstract.AddressAddView mView) {
        this.mModuel = mModuel;
        this.mView = mView;

    }

    @Override
    public void attachView(AddressAddConstract.AddressAddView view) {
        // Replaces the view given to the constructor. The callbacks read mView at the moment they
        // fire, so the most recently attached view receives the result.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void AddressAddData( String address, boolean isDefault, String mobile, String name, String remark, int areaId) {
        mModuel.AddressAdd(new IBaseHttpResultCallBack<AddAddress>() {
            @Override
            public void onSuccess(AddAddress addAddress) {
                mView.AddressAddSuccess(addAddress);
            }

            @Override
            public void onError(Throwable ex) {
                mView.AddressAddFail(ex.getMessage());
            }
        }, address, isDefault, mobile, name, remark, areaId);

    }
}
