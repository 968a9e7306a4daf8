/*
 * Connects the address-list screen to its data model: each request method hands the model a
 * callback that unwraps the result and passes it to the view. List and city lookups forward only
 * the bean's data part, while the small-order fee forwards the whole bean. Every failure forwards
 * just the throwable's message. attachView and detachView replace the view these callbacks report
 * to.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AddressListBean;
import steward.jvran.com.juranguanjia.data.source.entity.QueryCityIdBeans;
import steward.jvran.com.juranguanjia.data.source.entity.SmallSingleFeiBeans;

public class AddressListPresenterIma implements AddressListConstract.AddressListPresenter {

    private AddressListConstract.AddressListModuel mModuel;
    private AddressListConstract.AddressListView mView;

    public AddressListPresenterIma(AddressListConstract.AddressListModuel mModuel, AddressListConstract.AddressListView mView){
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void AddressListData() {
        mModuel.AddressList(new IBaseHttpResultCallBack<AddressListBean>() {
            @Override
            public void onSuccess(AddressListBean result) {
                // The view receives the data list rather than the wrapper bean, so it never sees
                // the wrapper's other fields.
                mView.AddressListSuccess(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.AddressListFail(e.getMessage());
            }
        });
    }

    @Override
    public void QueryCity(String address) {
        mModuel.QueryCity(new IBaseHttpResultCallBack<QueryCityIdBeans>() {
            @Override
            public void onSuccess(QueryCityIdBeans queryCityIdBeans) {
                mView.QueryCitySuccess(queryCityIdBeans.getData());
            }

            @Override
            public void onError(Throwable e) {
                mView.QueryCityFail(e.getMessage());
            }
        },address);
    }

    @Override
    public void SmallSingFei(int areaid, int[] goodsid, int[] specs) {
        mModuel.SmallSingFeiData(new IBaseHttpResultCallBack<SmallSingleFeiBeans>() {
            @Override
            public void onSuccess(SmallSingleFeiBeans smallSingleFeiBeans) {
                // The whole bean is passed on here, unlike the list and city success paths.
                mView.SmallSingFeiSuccess(smallSingleFeiBeans);
            }

            @Override
            public void onError(Throwable e) {
                // Only the message text reaches the view; the exception type is dropped.
                mView.SmallSingFeiFail(e.getMessage());
            }
        },areaid,goodsid,specs);
    }

    @Override
    public void attachView(AddressListConstract.AddressListView addressListView) {
        // Callbacks read mView when they fire, so a result still pending during a swap goes to
        // whichever view is attached at that moment.
        this.mView = addressListView;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
