/*
 * Shows one status tab of shop orders as a paged, pull-to-refresh list and lets the user cancel
 * unpaid orders. The fragment is created through newInstance, which stores the status filter;
 * onCreateView reads it, builds the adapter and loads page 1. After that, onRefresh and onLoadMore
 * drive getShopOrderList, sharing the page counter, the mList copy of loaded rows and the server
 * total in totalMax. Tapping the second button on an unpaid row fetches cancel reasons, shows a
 * selection dialog and, on confirm, posts the cancellation and refreshes the list through the
 * refresh layout.
 */
package steward.jvran.com.juranguanjia.ui.shop.shop_order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.base.IBaseHttpResultCallBack;
import steward.jvran.com.juranguanjia.data.source.entity.CancelShopOrderBeans;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;
import steward.jvran.com.juranguanjia.data.source.entity.ShopOrderListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.BDataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.DataService;
import steward.jvran.com.juranguanjia.data.source.remote.retrofit.HttpUtils;
import steward.jvran.com.juranguanjia.ui.order.adapter.CancelTextAdapter;
import steward.jvran.com.juranguanjia.ui.shop.adapter.ShopOrderRvAdapter;
import steward.jvran.com.juranguanjia.view.dialog.OrderCancelDialog;

/**
 * 店铺订单Fragment
 *
 */
public class ShopOrderFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private ConstraintLayout defaultLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRv;
    private ShopOrderRvAdapter orderListRvAdapter;
    /**
     * One-based page number sent to the server. It is reset to 1 by a refresh, advanced by a
     * load-more, and stepped back when a load-more request fails.
     */
    private int page = 1;
    private int orderStatus;//订单类型
    /**
     * Rows as the fragment sees them. The click handlers index into this list by adapter position,
     * and onLoadMore compares its size with totalMax.
     */
    private List<ShopOrderListBeans.DataBean.ListBean> mList = new ArrayList<>();
    private OrderCancelDialog dialog;
    private List<CancelTextList.DataBean> cancelTextList;// 取消原因列表
    /**
     * Index of the reason last tapped in the cancel dialog, or -1 before any tap since the dialog
     * opened.
     */
    private int lastSelectedPosition = -1;
    /**
     * Index of the reason that the confirm button sends. It stays 0 when the user confirms without
     * tapping, which sends the first reason.
     */
    private int mPosition = 0;
    /**
     * Total order count reported by the server's pager for the current status, used to stop
     * paging.
     */
    private int totalMax;

    /**
     * The status goes into the arguments bundle rather than a field, so onCreateView can read it
     * back from getArguments.
     */
    public static ShopOrderFragment newInstance(int orderType) {
        ShopOrderFragment fragment = new ShopOrderFragment();
        Bundle b = new Bundle();
        b.putInt("orderStatus", orderType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_order, container, false);
        defaultLayout = view.findViewById(R.id.searchLayout_no);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh);
        mRv = view.findViewById(R.id.fragment_shop_order_rv);
        // Without arguments, initData never runs, so no adapter is attached and no list is
        // requested.
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("orderStatus");
            initData();
        }
        // The listeners are attached after initData has already started the first load of page 1.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        return view;
    }

    private void initData() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListRvAdapter = new ShopOrderRvAdapter(R.layout.order_list_item, mList, getContext());
        mRv.setAdapter(orderListRvAdapter);

        getShopOrderList(false);

        orderListRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ShopOrderDetailsActivity.class);
                // The position is looked up in mList, so mList must hold the same rows in the same
                // order as the adapter.
                intent.putExtra("orderId", mList.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        orderListRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.order_item_bt1:
                        String order_status = mList.get(position).getOrder_status();
                        switch (order_status) {
                            case "NOTPAY":
                                break;
                            default:

                                break;
                        }
                        break;
                    // The second button depends on the order status. Unpaid orders start the
                    // cancel flow, cancelled orders open the phone dialer with a fixed number, and
                    // other statuses do nothing.
                    case R.id.order_item_bt2:
                        String order_status_1 = mList.get(position).getOrder_status();
                        switch (order_status_1) {
                            case "NOTPAY":
                                getCancelText(mList.get(position).getOrder_id());
                                break;
                            case "CANCEL": {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + "400-000-0000");
                                intent.setData(data);
                                startActivity(intent);
                            }
                            break;
                            default:

                                break;
                        }
                        break;
                    default:

                        break;

                }
            }
        });
    }

    /**
     * Requests one page of 20 orders for this fragment's status. isLoadmore decides whether the
     * rows are appended or replace the list, and which spinner gets finished.
     */
    private void getShopOrderList(boolean isLoadmore) {
        smartRefreshLayout.autoRefresh();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", 20);
        map.put("order_type", "normal");
        map.put("status", orderStatus);
        HttpUtils.obserableNoBaseUtils(BDataService.getService().getShopOrderList(map), new IBaseHttpResultCallBack<ShopOrderListBeans>() {
            @Override
            public void onSuccess(ShopOrderListBeans shopOrderListBeans) {
                smartRefreshLayout.finishRefresh();
                // Count and rows are applied only when both data and pager are present. Without
                // data, a refresh shows the empty layout instead.
                if (shopOrderListBeans.getData() != null) {

                    if (shopOrderListBeans.getData().getPager() != null) {
                        // totalMax is updated on every successful page, so a change in the server
                        // count takes effect on the next load-more check.
                        totalMax = shopOrderListBeans.getData().getPager().getCount();
                        if (shopOrderListBeans.getData().getList() != null && shopOrderListBeans.getData().getList().size() > 0) {
                            if (isLoadmore) {
                                smartRefreshLayout.finishLoadMore();
                                // On load-more the same page is appended both to mList and to the
                                // adapter, keeping both lists the same length.
                                mList.addAll(shopOrderListBeans.getData().getList());
                                orderListRvAdapter.addData(shopOrderListBeans.getData().getList());
                                orderListRvAdapter.notifyDataSetChanged();
                            } else {
                                // A refresh replaces mList with a copy of the first page, so the
                                // click handlers' positions index into the latest loaded list.
                                mList = new ArrayList<>(shopOrderListBeans.getData().getList());
                                orderListRvAdapter.setNewData(shopOrderListBeans.getData().getList());
                                orderListRvAdapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                            defaultLayout.setVisibility(View.GONE);
                        } else {
                            // An empty page keeps the current rows when loading more. On a refresh
                            // it means no orders at all, so the empty layout replaces the list.
                            if (isLoadmore) {
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.setVisibility(View.GONE);
                                defaultLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    smartRefreshLayout.finishRefresh();
                    if (isLoadmore) {
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                smartRefreshLayout.finishRefresh();
                // Undoes the increment made in onLoadMore, so the same page is asked for again on
                // the next load-more. A failed refresh keeps page at 1.
                if (isLoadmore) {
                    smartRefreshLayout.finishLoadMore();
                    page--;
                }
            }
        });
    }

    /**
     * 获取取消原因列表
     */
    public void getCancelText(final String orderCode) {
        // Reasons are fetched fresh each time a cancel is started. The dialog opens only when the
        // response status code is 200, and errors are ignored, so nothing appears.
        HttpUtils.obserableNoBaseUtils(DataService.getService().cancleTextListOrder(5), new IBaseHttpResultCallBack<CancelTextList>() {
            @Override
            public void onSuccess(CancelTextList cancelTextList) {
                if (cancelTextList.getStatusCode() == 200) {
                    showCancelDialog(cancelTextList.getData(), orderCode);
                    // The reasons are kept in a field, but the dialog uses the list passed to it
                    // directly.
                    ShopOrderFragment.this.cancelTextList = cancelTextList.getData();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * 显示取消理由Dialog
     *
     * @param mData
     */
    public void showCancelDialog(final List<CancelTextList.DataBean> mData, final String orderCode) {
        // 每次打开对话框都从默认选中的第一项开始
        mPosition = 0;
        lastSelectedPosition = -1;
        // A new dialog is built on every call, and its click listeners capture this call's mData
        // and orderCode.
        dialog = new OrderCancelDialog(getContext());
        View noCancel = dialog.findViewById(R.id.no_cancel);
        noCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, and the cancel request then sends the title at
                // mPosition as the reason.
                cancelShopOrder(mData.get(mPosition).getTitle(), orderCode);
            }
        });
        RecyclerView rv = dialog.findViewById(R.id.dialog_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        CancelTextAdapter cancelTextAdapter = new CancelTextAdapter(R.layout.cancel_text_item, mData);
        rv.setAdapter(cancelTextAdapter);

        // mData must hold at least one reason, or this get(0) throws. The first reason starts
        // selected, so the dialog opens with a visible choice.
        mData.get(0).setSelect(true);
        cancelTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 处理第一次进入页面默认选中状态
                if (mData.get(0).isSelect()) {
                    mData.get(0).setSelect(false);
                }
                // 第一次点击或者有过点击
                if (lastSelectedPosition != -1 && lastSelectedPosition != position) {
                    mData.get(lastSelectedPosition).setSelect(false);
                    mData.get(position).setSelect(true);
                } else {
                    mData.get(position).setSelect(true);
                }
                lastSelectedPosition = position;
                mPosition = position;
                // The whole list is redrawn, since up to three rows may have changed their
                // selected state.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.showPopupWindow();
    }

    /**
     * 取消订单
     *
     * @param cancelReason
     * @param orderId
     */
    private void cancelShopOrder(String cancelReason, String orderId) {
        // The body is a JSON object with cancel_reason and order_id. If building it throws
        // JSONException, json is still null when the RequestBody is created.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cancel_reason", cancelReason);
            jsonObject.put("order_id", orderId);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpUtils.obserableNoBaseUtils(BDataService.getService().cancelShopOrder(requestBody), new IBaseHttpResultCallBack<CancelShopOrderBeans>() {
            @Override
            public void onSuccess(CancelShopOrderBeans cancelShopOrderBeans) {
                if (cancelShopOrderBeans.getData() != null) {
                    ToastUtils.show("取消成功");
                    // autoRefresh makes the refresh layout call onRefresh, which resets page to 1
                    // and reloads, so the cancelled order shows its new status.
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a started activity reloads the list through the same refresh path,
        // whatever the request or result code.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reset must come before the request, because getShopOrderList reads page when it
        // builds its parameters.
        page = 1;
        getShopOrderList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        // The stop check runs after page is already advanced and compares loaded rows with the
        // server's total count. With a count of 45 and 20 per page, 45 rows are loaded after page
        // 3, which reaches 45, so page 4 is not requested.
        if (mList.size() >= totalMax) {
            // Once this is called, the layout shows that there is no more data and stops load-more
            // until paging is reset.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            getShopOrderList(true);
        }
    }
}
