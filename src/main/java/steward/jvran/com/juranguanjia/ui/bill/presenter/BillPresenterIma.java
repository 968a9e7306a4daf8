/*
 * Connects a bill view to its model. Each request method hands the model an anonymous
 * IBaseHttpResultCallBack, which forwards the model's result to the matching success method on the
 * view, or the Throwable's message to the matching failure method. The view sits in a mutable
 * field that attachView and detachView replace, and the callbacks read that field only when they
 * fire.
 */
package steward.jvran.com.juranguanjia.ui.bill.presenter;

import java.util.Map;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.ui.bill.BillContract;

public class BillPresenterIma implements BillContract.BillPresenter {
    private BillContract.BillModel mModuel;
    private BillContract.BillView mView;


    /**
     * The constructor sets the first view, so attachView is needed only to swap it for another.
     */
    public BillPresenterIma(BillContract.BillModel mModuel, BillContract.BillView mView) {
        this.mModuel = mModuel;
        this.mView = mView;
    }

    @Override
    public void applyBillData(Map<String, String> map) {
        // The map is passed through unchanged as the request parameters. On failure only
        // e.getMessage() reaches the view, and that message can be null.
        mModuel.applyBill(new IBaseHttpResultCallBack<PhpBean>() {
            @Override
            public void onSuccess(PhpBean phpBean) {
                mView.applyBillSuccess(phpBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.applyBillFail(e.getMessage());
            }
        }, map);
    }

    @Override
    public void billDetailsData(String bill_id) {
        mModuel.billDetails(new IBaseHttpResultCallBack<BillDetailsBeans>() {
            @Override
            public void onSuccess(BillDetailsBeans billDetailsBeans) {
                mView.billDetailsSuccess(billDetailsBeans);
            }

            @Override
            public void onError(Throwable e) {
                mView.billDetailsFail(e.getMessage());
            }
        }, bill_id);
    }

    @Override
    public void attachView(BillContract.BillView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
