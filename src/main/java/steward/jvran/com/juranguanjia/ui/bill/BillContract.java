/*
 * Defines the model, view and presenter contracts for applying for an invoice and loading invoice
 * details. The presenter takes a parameter map or an id. The model runs each request and reports
 * through an IBaseHttpResultCallBack, and the view receives one success and one failure callback
 * per operation.
 */
package steward.jvran.com.juranguanjia.ui.bill;

import java.util.Map;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.base.IBasePresenter;
import steward.jvran.com.juranguanjia.base.IBaseView;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;

public interface BillContract {

    interface BillModel {

        void applyBill(IBaseHttpResultCallBack<PhpBean> iBaseHttpResultCallBack,
                Map<String, String> map);
        /**
         * billId is passed through as the invoice id for the details request.
         */
        void billDetails(IBaseHttpResultCallBack<BillDetailsBeans> iBaseHttpResultCallBack,
                String billId);
    }

    interface BillView extends IBaseView<BillPresenter> {

        void applyBillSuccess(PhpBean data);

        void applyBillFail(String errorMsg);

        void billDetailsSuccess(BillDetailsBeans data);

        void billDetailsFail(String msg);
    }

    interface BillPresenter extends IBasePresenter<BillView> {

        void applyBillData(Map<String, String> parms);

        void billDetailsData(String id);

    }
}
