/*
 * Posts bill requests as form-encoded bodies to the PHP service and hands each call, with its
 * callback, to HttpUtils.obserableNoBaseUtils. applyBill copies every map entry into the form,
 * while billDetails sends a single id field. Unlike the other repositories here, it has no shared
 * instance or context.
 */
package steward.jvran.com.juranguanjia.data.source.remote.model;

import java.util.Map;

import okhttp3.FormBody;

import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.PhpBean;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.BillContract;

public class ApplyBillRepository implements BillContract.BillModel {
    /**
     * Adds one form field per map key, in the map's key-set order. If building or sending throws
     * any exception, the method returns and the callback is not called.
     */
    @Override
    public void applyBill(IBaseHttpResultCallBack<PhpBean> callBack, Map<String, String> map) {
        try {
            // 创建FormBody.Builder
            FormBody.Builder builder = new FormBody.Builder();
            //向构建器中添加参数
            for (String s : map.keySet()) {
                builder.add(s, map.get(s));
            }
            FormBody formBody = builder.build();
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().applyBill(formBody), callBack);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Sends a form with a single id field. Any exception is swallowed in the same way, leaving the
     * callback uncalled.
     */
    @Override
    public void billDetails(IBaseHttpResultCallBack<BillDetailsBeans> callBack, String id) {
        try {
            // 创建FormBody.Builder
            FormBody.Builder builder = new FormBody.Builder();
            //向构建器中添加参数
            FormBody formBody = builder.add("id", id).build();
            HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillDetails(formBody), callBack);
        } catch (Exception e){
            return;
        }
    }
}
