/*
 * Shows one page of product orders as a list and opens an order's detail screen when a row is
 * tapped. onAttach creates the presenter and attaches this fragment to it as its view.
 * onCreateView then asks the presenter for the orders when a token is stored. The presenter
 * answers through OrderListSuccess or OrderListFail.
 */
package steward.jvran.com.juranguanjia.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.OrderListBean;
import steward.jvran.com.juranguanjia.data.source.remote.OrderListRepository;
import steward.jvran.com.juranguanjia.ui.order.infos.OrderServerXQActivity;
import steward.jvran.com.juranguanjia.ui.order.infos.ShopActivity;
import steward.jvran.com.juranguanjia.utils.Logger;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

/**
 * One page of product orders for a type/status pair. The constructor stores both values in fields
 * and in the arguments, so a fragment the system recreates keeps them.
 */
@SuppressLint("ValidFragment")
public class OrderKindFragment extends BaseFragment implements OrderListConstract.OrderView{
    private RecyclerView rv;
    private OrderListConstract.OrderListPresenter mPresenter;
    private View view;
    private String type;
    private String status;

    /**
     * The system uses this empty constructor when it recreates the fragment, so type and status
     * then exist only in the arguments.
     */
    public OrderKindFragment() {
    }

    @SuppressLint("ValidFragment")
    public OrderKindFragment(String type, String status) {
        this.type = type;
        this.status = status;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("status", status);
        setArguments(args);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created here because onAttach runs before onCreateView, which asks it
        // for data. setPresenter also attaches this fragment as the presenter's view.
        mPresenter = new OrderListPresenterIma(OrderListRepository.getInstance(context));
        setPresenter(mPresenter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_kind, container, false);
        rv = view.findViewById(R.id.order_kind_item);
        // The values are read back from the arguments, which also covers an instance built by the
        // empty constructor, where the fields start null.
        type = getArguments().getString("type");
        status = getArguments().getString("status");

        String token = (String) SharePreferenceUtils.getFromGlobalSp(getContext(), "token", "");
        Logger.i("zhu %s", type + status + "++++");
        if (!token.isEmpty()) {
            // Status is passed before type, the reverse of the constructor's order.
            mPresenter.OrderListData(status, type);
        } else {
            // With no token, only a short toast is shown and the list stays empty.
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
        }

        return view;

    }

    @Override
    public void OrderListSuccess(final List<OrderListBean.DataBean> bean) {
        // Each success builds a new adapter and layout manager, replacing whatever list was shown
        // before.
        OrdetListRvAdapter adapter = new OrdetListRvAdapter(bean, getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        adapter.setmOnClick(new OrdetListRvAdapter.onClick() {
            @Override
            public void onClickListener(int tag) {
                // The tag is the adapter position, which indexes the same list the adapter was
                // given. Type 1 opens ShopActivity with the order code and status. Any other type
                // opens OrderServerXQActivity with the code only.
                if (bean.get(tag).getType() == 1) {
                    Intent intent = new Intent(getContext(), ShopActivity.class);
                    intent.putExtra("id", bean.get(tag).getCode());
                    intent.putExtra("status", bean.get(tag).getStatus());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), OrderServerXQActivity.class);
                    intent.putExtra("id", bean.get(tag).getCode());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * A failure leaves the list as it is.
     */
    @Override
    public void OrderListFail(String msg) {

    }

    @Override
    public void setPresenter(OrderListConstract.OrderListPresenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }
}
