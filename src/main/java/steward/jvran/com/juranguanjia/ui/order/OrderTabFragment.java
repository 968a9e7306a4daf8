/*
 * Shows one tab of the user's order list and runs the actions each order row offers. When the tab
 * opens, and after any activity it started returns, the list is pulled from the server one page at
 * a time into both mList and the adapter. Load-more fetches further pages until mList reaches the
 * server's reported total. The row buttons then branch on the order's status code: paying through
 * WeChat or Alipay, rating the order, cancelling it with a reason picked in a dialog, urging the
 * work order, dialing the service line, or opening a WeChat mini-program page. Payment work runs
 * on background threads and reports back through mHandler on the thread that created the fragment.
 */
package steward.jvran.com.juranguanjia.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.AlyBean;
import steward.jvran.com.juranguanjia.data.source.entity.BillDetailsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.CreateMentBeans;
import steward.jvran.com.juranguanjia.data.source.entity.DistributionParamsBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderGradeBeans;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.entity.WXBeans;
import steward.jvran.com.juranguanjia.data.source.entity.isUrgentBean;
import steward.jvran.com.juranguanjia.data.source.remote.model.OrderListRepository;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.PhpDataService;
import steward.jvran.com.juranguanjia.ui.bill.ApplyBillActivity;
import steward.jvran.com.juranguanjia.ui.order.adapter.CancelTextAdapter;
import steward.jvran.com.juranguanjia.ui.order.adapter.OrderListAdapter;
import steward.jvran.com.juranguanjia.ui.order.details.OrderDetailsActivity;
import steward.jvran.com.juranguanjia.ui.order.grade.OrderGradeActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayFailActivity;
import steward.jvran.com.juranguanjia.ui.pay.PayServiceSuccessActivity;
import steward.jvran.com.juranguanjia.ui.pay.util.PayDialog;
import steward.jvran.com.juranguanjia.ui.pay.util.PayResult;
import steward.jvran.com.juranguanjia.utils.CommonUtils;
import steward.jvran.com.juranguanjia.utils.DateUtils;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;
import steward.jvran.com.juranguanjia.utils.ShareUtils;
import steward.jvran.com.juranguanjia.view.dialog.OrderCancelDialog;

public class OrderTabFragment extends BaseFragment implements OrderListConstract.OrderView,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Message code for Alipay results sent to mHandler; WeChat pay data uses the literal code 3
     * instead.
     */
    private static final int SDK_PAY_FLAG = 1;
    private View parent;
    private PopupWindow popWindow;
    private View xuangou;
    private SmartRefreshLayout swipeRefreshLayout;
    private OrderListAdapter orderListAdapter;
    private OrderListConstract.OrderListPresenter mPresenter;
    private RecyclerView rv;
    private RadioButton rbHome;
    /**
     * Page numbers start at 1; onRefresh resets the value to 1 and onLoadMore raises it before
     * each further request.
     */
    int startPage = 1;//默认1
    private String type;
    private String status;
    /**
     * Must stay index-aligned with the adapter's rows, because every click handler reads
     * mList.get(position) with the adapter position. A refresh replaces it with a copy of the
     * first page, and load-more appends the same rows it adds to the adapter.
     */
    ArrayList<OrderListBean.DataBean.DataListBean> mList = new ArrayList<>();
    private String token;
    /**
     * Code of the order whose row button was pressed last. Payment callbacks read it later, so a
     * second button press before a payment finishes changes which order those callbacks act on.
     */
    private String PostionId;
    private IWXAPI msgApi;
    private WindowManager.LayoutParams params;
    private String cancelTitle;
    /**
     * Same list object the cancel dialog's adapter shows, so cancelOrder sees the select flags the
     * dialog sets.
     */
    private List<CancelTextList.DataBean> cancelTextList;
    private OrderCancelDialog dialog;
    /**
     * When true and status is "100", list requests send evaluateStatus 0; otherwise that key is
     * left out.
     */
    private boolean isEvaluateStatus;
    private List<OrderListBean.DataBean> beanList;
    /**
     * Server-reported order count for this tab, parsed on each successful page and compared with
     * mList.size() in onLoadMore.
     */
    private int totalMax;

    /**
     * Arguments stored here are read back in onCreateView. A null status would make the first
     * automatic refresh throw at status.equals.
     */
    public static OrderTabFragment newInstance(String type, String status, boolean isEvaluateStatus) {
        OrderTabFragment fragment = new OrderTabFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("type", type);
        args.putBoolean("isEvaluateStatus", isEvaluateStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning request, including the rating screen (888) and the invoice
        // screen (1). The result code is not checked, so the list reloads even after a cancelled
        // screen. autoRefresh ends up in onRefresh.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // rbHome is looked up in the host activity's layout, not in this fragment's view.
        rbHome = activity.findViewById(R.id.rb_tab_home);
        // Only creates the WeChat API object here; the app id is registered later, just before a
        // pay request is sent in mHandler.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        OrderListRepository repository = OrderListRepository.getInstance(activity);
        mPresenter = new OrderListPresenterIma(repository);
        // setPresenter also attaches this fragment as the presenter's view.
        setPresenter(mPresenter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        token = SharePreferenceUtils.getFromGlobalSp(getContext(), "jr_sso_token", "");
        View inflate = inflater.inflate(R.layout.order_list, container, false);
        rv = inflate.findViewById(R.id.order_list_item);
        xuangou = inflate.findViewById(R.id.xuangou_layout);
        // Arguments must be read before initData, because initData starts a refresh that uses
        // status, type and isEvaluateStatus.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            type = getArguments().getString("type");
            isEvaluateStatus = getArguments().getBoolean("isEvaluateStatus");
        }

        swipeRefreshLayout = inflate.findViewById(R.id.gank_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnableLoadMore(true);
        swipeRefreshLayout.setOnLoadMoreListener(this);//设置监听
        // Called last so the refresh layout and its listeners are ready when initData triggers
        // autoRefresh.
        initData();
        return inflate;
    }

    private void initData() {
        rv.setLayoutManager(new LinearLayoutManager((getContext())));
        // Starts empty; rows arrive only through getOrderList's callback.
        orderListAdapter = new OrderListAdapter(R.layout.order_list_item, new ArrayList<>(), getContext());
        rv.setAdapter(orderListAdapter);
        // Triggers onRefresh, which loads the first page.
        swipeRefreshLayout.autoRefresh();
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent details = new Intent(getContext(), OrderDetailsActivity.class);
                // The detail screen receives the row's invoiceId, code (as "id"), payType and
                // openInvoice.
                details.putExtra("invoiceId", mList.get(position).getInvoiceId());
                details.putExtra("id", mList.get(position).getCode());
                details.putExtra("payType", mList.get(position).getPayType());
                details.putExtra("openInvoice", mList.get(position).getOpenInvoice());
                startActivity(details);
            }
        });

        //二级点击事件
        orderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the button is identified, so the payment callbacks and the
                // WeChat preference save can look up the order later.
                PostionId = mList.get(position).getCode();
                switch (view.getId()) {
                    case R.id.order_item_bt1:
                        // The first button's meaning depends on the row's status: 0 offers
                        // payment, 100 opens rating, and other codes do nothing.
                        switch (mList.get(position).getStatus()) {
                            //待支付
                            case 0:
                                //弹出支付方式
                                new PayDialog(getContext()).setListener(new PayDialog.OnPayClickListener() {
                                    @Override
                                    public void onPayClick(int flag) {
                                        switch (flag) {
                                            case 0://微信
                                                WXCreateData(mList.get(position).getCode());
                                                break;
                                            case 1://支付宝

                                                ZFBCreateData(mList.get(position).getCode());
                                                break;
                                        }
                                    }
                                }).show();
                                break;
                            case 100:
                                //评价
                                Intent order = new Intent(getContext(), OrderGradeActivity.class);
                                order.putExtra("code", mList.get(position).getCode());
                                order.putExtra("orderId", mList.get(position).getId());
                                order.putExtra("type", 1);
                                // Request code 888 returns through onActivityResult, which
                                // refreshes the list so the rated order shows its new state.
                                startActivityForResult(order, 888);
                                break;
                        }
                        break;
                    case R.id.order_item_bt2:
                        // The second button cancels for status 0, urges for 10/20/30, dials for 50
                        // and opens the WeChat page for 100.
                        switch (mList.get(position).getStatus()) {
                            //取消订单
                            case 0:
                                getCancelText(mList.get(position).getCode());
                                break;
                            //催单
                            case 10:
                            case 20:
                            case 30:
                                // Throttles urging. A row with no urgentTime may urge at once.
                                // Otherwise the stored value is parsed as a long and passed with
                                // the current millisecond time to DateUtils.dateFill; only a true
                                // result sends the request, and false shows the one-per-hour
                                // notice.
                                if (!TextUtils.isEmpty(mList.get(position).getUrgentTime())) {
                                    long time = new Date().getTime();
                                    if (DateUtils.dateFill(Long.parseLong(mList.get(position).getUrgentTime()), time)) {
                                        isUrgent(mList.get(position).getWorkOrderId(), mList.get(position).getId());
                                    } else {
                                        ToastUtils.show("  1小时内只能催单1次\n熊小智正在为您加急处理");
                                    }
                                } else {
                                    isUrgent(mList.get(position).getWorkOrderId(), mList.get(position).getId());
                                }
                                break;
                            //拨打客服电话
                            case 50:
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call.
                                Intent intent = new Intent("android.intent.action.DIAL");
                                intent.setData(Uri.parse("tel:400-000-0000"));
                                startActivity(intent);
                                break;
                            case 100:
                                // The mini-program path carries the row's work order id and mobile
                                // as query parameters.
                                ShareUtils.openWeChat(getContext(), "minePages/order/workOrder/index?id=" + mList.get(position).getWorkOrderId() + "&mobile=" + mList.get(position).getMobile());
                                break;
                        }
                }
            }
        });
    }

    /**
     * Sends a distribution request built from the constant 1, the work order id and the order id.
     * On status 200 it confirms and reloads the list so the row picks up its new urgentTime.
     * Errors are dropped without feedback.
     */
    private void isUrgent(String workOrderId, String id) {
        DistributionParamsBeans.DataData data = new DistributionParamsBeans.DataData(1, workOrderId, id);
        DistributionParamsBeans paramsBeans = new DistributionParamsBeans(data);
        HttpUtils.obserableNoBaseUtils(DataService.getService().distributionWorkOrder(paramsBeans), new IBaseHttpResultCallBack<isUrgentBean>() {
            @Override
            public void onSuccess(isUrgentBean data) {
                if (data.getStatusCode() == 200) {
                    ToastUtils.show("收到您的催单提醒\n熊小智立刻为您加急处理");
                    swipeRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //缴纳费用成功，发送服务中
    private void sendSuccessMessage(String code) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().paySuccessSendMsg(code), new IBaseHttpResultCallBack<AlyBean>() {
            @Override
            public void onSuccess(AlyBean data) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    //ali支付创建
    private void ZFBCreateData(String orderCode) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("state", 1);
            jsonObject.put("type", 1);//支付宝为1
            String showGoodsJson = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), showGoodsJson);

            HttpUtils.obserableNoBaseUtils(DataService.getService().paymentcreate(requestBody), new IBaseHttpResultCallBack<CreateMentBeans>() {
                @Override
                public void onSuccess(CreateMentBeans data) {
                    if (data.getStatusCode() == 200) {
                        String orderInfo = data.getData();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(getActivity());
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        new Thread(payRunnable).start();
                    } else {
                        ToastUtils.show("订单创建失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("订单创建失败");
                }
            });

        } catch (JSONException e) {

        }

    }

    //查询费用是否能开票
    private void getBillDetails(String orderId, String payTotalFee, String code) {
        FormBody build = new FormBody.Builder()
                .add("order_code", orderId)
                .add("user_id", SharePreferenceUtils.getFromGlobalSp(getContext(), "userId", ""))
                .build();
        HttpUtils.obserableNoBaseUtils(PhpDataService.getService().getBillMoney(build), new IBaseHttpResultCallBack<BillDetailsBeans>() {
            @Override
            public void onSuccess(BillDetailsBeans data) {
                if (data.getCode() == 200) {
                    BillDetailsBeans.DataBean dataBean = data.getData();
                    if (dataBean.getAmount() > 0) {
                        Intent intent = new Intent(getContext(), ApplyBillActivity.class);
                        intent.putExtra("orderCode", code);
                        intent.putExtra("billDetails", dataBean);
                        intent.putExtra("money", payTotalFee);
                        intent.putExtra("orderId", orderId);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    ToastUtils.show(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    //微信支付创建
    private void WXCreateData(String orderCode) {
        String ipAddress = CommonUtils.getIPAddress(getContext());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("state", 1);
            jsonObject.put("type", 3);//微信支付为3
            jsonObject.put("spbillCreateIp", ipAddress);
            String showGoodsJson = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), showGoodsJson);
            HttpUtils.obserableNoBaseUtils(DataService.getService().wxpaymentCreat(requestBody), new IBaseHttpResultCallBack<CreateMentBeans>() {
                @Override
                public void onSuccess(CreateMentBeans data) {
                    if (data.getStatusCode() == 200) {
                        //保存订单信息，类型为1
                        SharePreferenceUtils.saveToGlobalSp(getContext(), "orderId", PostionId);
                        SharePreferenceUtils.saveToGlobalSp(getContext(), "type", "1");
                        SharePreferenceUtils.saveToGlobalSp(getContext(), "isShopType", "false");
                        new Thread(new Runnable() {
                            private WXBeans wxBeans;

                            @Override
                            public void run() {
                                if (data.getData() != null) {
                                    wxBeans = new GsonBuilder().create().fromJson(data.getData(), WXBeans.class);
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = wxBeans;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Logger.d("PAY_GET", "返回错误");
                                    // The toast is posted through mHandler so it shows on the
                                    // handler's thread, not on this worker thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show("返回错误");
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        ToastUtils.show("订单创建失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("订单创建失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取取消原因
    public void getCancelText(String code) {
        HttpUtils.obserableNoBaseUtils(DataService.getService().cancleTextListOrder(5), new IBaseHttpResultCallBack<CancelTextList>() {
            @Override
            public void onSuccess(CancelTextList data) {
                if (data.getStatusCode() == 200) {
                    showCancelDialog(data.getData(), code);
                    cancelTextList = data.getData();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //取消订单
    public void cancelOrder(String code) {
        String id = "";
        for (int i = 0; i < cancelTextList.size(); i++) {
            if (cancelTextList.get(i).isSelect()) {
                id = cancelTextList.get(i).getId();
            }
        }
        if (id.isEmpty()) {
            ToastUtils.show("请选择取消原因");
        } else {
            HttpUtils.obserableNoBaseUtils(DataService.getService().cancleOrder(code, id), new IBaseHttpResultCallBack<OrderGradeBeans>() {
                @Override
                public void onSuccess(OrderGradeBeans data) {
                    if (data.getStatusCode() == 200) {
                        ToastUtils.show("取消成功");
                        swipeRefreshLayout.autoRefresh();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(e.getMessage());
                }
            });
        }
    }

    /**
     * Marks the first reason as selected before showing, so confirming without a tap cancels with
     * that reason.
     */
    public void showCancelDialog(List<CancelTextList.DataBean> mData, String code) {
        dialog = new OrderCancelDialog(getContext());
        dialog.findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(code);
            }
        });

        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        CancelTextAdapter cancelTextAdapter = new CancelTextAdapter(R.layout.cancel_text_item, mData);
        recyclerView.setAdapter(cancelTextAdapter);
        mData.get(0).setSelect(true);
        cancelTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mData.get(0).isSelect()) {
                    mData.get(0).setSelect(false);
                }
                if (selectedPosition == -1 || selectedPosition == position) {
                    mData.get(position).setSelect(true);
                } else {
                    mData.get(selectedPosition).setSelect(false);
                    mData.get(position).setSelect(true);
                }
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });


        dialog.showPopupWindow();
    }

    /**
     * A field, so its value carries over to the next cancel dialog this fragment opens; the row it
     * names is then cleared in that dialog's new list.
     */
    private int selectedPosition = -1;

    @Override
    public void OrderListSuccess(List<OrderListBean.DataBean.DataListBean> orderList) {


    }

    @Override
    public void OrderListFail(String msg) {
        removeLoadingPage();
        xuangou.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(OrderListConstract.OrderListPresenter presenter) {
        this.mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        startPage = 1;
        if (status.equals("100") && isEvaluateStatus) {
            getOrderList(false, status, type, 0, 0, 0, startPage);
        } else {
            getOrderList(false, status, type, 0, 0, null, startPage);
        }
    }

    //获取数据加载
    private void getOrderList(boolean isLoadMore, String status, String type, int isLongTerm, int isPriceExt, Integer isEvaluateStatus, int startPage) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("isLongTerm", isLongTerm);
            jsonObject.put("isPriceExt", isPriceExt);
            jsonObject.put("status", status);
            jsonObject.put("type", type);
            jsonObject.put("evaluateStatus", isEvaluateStatus);
            jsonObject.put("startPage", startPage);
            jsonObject.put("pageSize", 10);
            String showGoodsJson = jsonObject.toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), showGoodsJson);
            HttpUtils.obserableNoBaseUtils(DataService.getService().orderList(requestBody), new IBaseHttpResultCallBack<OrderListBean>() {
                @Override
                public void onSuccess(OrderListBean data) {
                    // finishRefresh runs for load-more responses too; it has no effect when no
                    // refresh is running.
                    swipeRefreshLayout.finishRefresh();
                    if (data.getData() != null && data.getStatusCode() == 200) {
                        // Updated from every successful page, so load-more always compares against
                        // the latest count.
                        totalMax = Integer.parseInt(data.getData().getTotal());
                        if (data.getData() != null && data.getData().getList().size() > 0) {
                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                            xuangou.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            // Load-more appends the page to both mList and the adapter. A refresh
                            // rebuilds mList as a copy and gives the adapter the server list,
                            // keeping both in step.
                            if (isLoadMore) {
                                swipeRefreshLayout.finishLoadMore();
                                mList.addAll(data.getData().getList());
                                orderListAdapter.addData(data.getData().getList());
                            } else {
                                mList = new ArrayList<>(data.getData().getList());
                                //设置返回数据
                                orderListAdapter.setNewData(data.getData().getList());
                            }
                            orderListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page during load-more only stops the animation. An empty
                            // first page hides the list and shows the empty-state layout.
                            if (isLoadMore) {
                                swipeRefreshLayout.finishLoadMore();
                            } else {
                                swipeRefreshLayout.setVisibility(View.GONE);
                                xuangou.setVisibility(View.VISIBLE);
                                rv.setVisibility(View.GONE);
                                orderListAdapter.setNewData(new ArrayList<>());
                                orderListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A null body or non-200 status shows the empty layout only for a
                        // first-page load. A failed load-more keeps the rows already shown.
                        swipeRefreshLayout.finishRefresh();
                        if (isLoadMore) {
                            swipeRefreshLayout.finishLoadMore();
                        } else {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            xuangou.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.e("zhu %s", "123123123");
                    swipeRefreshLayout.finishRefresh();
                    if (isLoadMore) {
                        swipeRefreshLayout.finishLoadMore();
                    }
                    ToastUtils.show("加载失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is bumped before the check. With total 25 and 25 rows loaded, 25 >= 25 is
        // true, so no further page is requested and the no-more-data state is shown.
        startPage++;
        if (mList.size() >= totalMax) {
            swipeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Uses the same evaluateStatus rule as onRefresh, so further pages match the first.
            if (status.equals("100") && isEvaluateStatus) {
                getOrderList(true, status, type, 0, 0, 0, startPage);
            } else {
                getOrderList(true, status, type, 0, 0, null, startPage);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The
     * payment worker threads deliver their results here so that screens are started on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult reads the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success notifies the server and opens the success screen for PostionId.
                        // Any other status, including a user cancel, opens the failure screen with
                        // type "1".
                        sendSuccessMessage(PostionId);
                        //支付成功去支付成功页面
                        Intent intent = new Intent(getContext(), PayServiceSuccessActivity.class);
                        intent.putExtra("orderCode", PostionId);
                        startActivity(intent);
                    } else {
                        //支付失败
                        Intent intent = new Intent(getContext(), PayFailActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", PostionId);
                        startActivity(intent);

                    }
                    break;
                }

                case 3://获取微信订单成功
                    // Registers the app id, then fills a PayReq from the server-signed fields,
                    // using the fixed package value "Sign=WXPay". sendReq hands the request to the
                    // WeChat app, and this fragment handles no result from it.
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    WXBeans wxBeans = (WXBeans) msg.obj;
                    Logger.i("zhu %s", wxBeans.toString());
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.nonceStr = wxBeans.getNoncestr();
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = wxBeans.getPartnerid();
                    request.prepayId = wxBeans.getPrepayid();
                    request.timeStamp = wxBeans.getTimestamp();
                    request.sign = wxBeans.getSign();
                    msgApi.sendReq(request);
                    break;
            }
        }
    };
}
