/*
 * Shows one tab of the user's coupons. A list presenter is built when the fragment attaches. When
 * the view is created, it asks for the coupons of this fragment's status. On success the fragment
 * fills a RecyclerView with them. Tapping an item's button opens the product page.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.YhjListBeans;
import steward.jvran.com.juranguanjia.data.source.remote.YhjListRepository;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * One page of the coupon list, filtered by couponStatus. YHJActivity creates it with 0, 2 or 4.
 * The lint check is suppressed because the status comes through a non-default constructor. That
 * constructor also keeps it in the arguments, so a fragment the system recreates keeps its status.
 */
@SuppressLint("ValidFragment")
public class AllYHJFragment extends BaseFragment implements YhjListConstract.YhjListView {

    private Intent intent;
    private RecyclerView rv;
    private YhjListConstract.YhjListPresenter mPresenter;
    private List<YhjListBeans.DataBean.ItemsBean> lists;
    private int couponStatus;

    public AllYHJFragment() {
    }

    @SuppressLint("ValidFragment")
    public AllYHJFragment(int couponStatus) {
        this.couponStatus = couponStatus;
        Bundle args = new Bundle();
        args.putInt("couponStatus", couponStatus);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = new YhjListPresenterIma(YhjListRepository.getInstance(context));
        setPresenter(mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        intent = getActivity().getIntent();
        // Reads the status back from the arguments rather than the field. A fragment recreated
        // through the no-argument constructor has the field at 0 and only the Bundle holds its
        // real status.
        couponStatus = getArguments().getInt("couponStatus");
        // The request starts before the layout is inflated; YhjListSuccess needs rv, which is
        // assigned a few lines below.
        mPresenter.YhjListData(couponStatus);
        Logger.i("zhu %s", couponStatus + "++++");

        View v = inflater.inflate(R.layout.fragment_yhj_list, container, false);
        rv = v.findViewById(R.id.yhj_list_rv);
        return v;
    }

    @Override
    public void YhjListSuccess(List<YhjListBeans.DataBean.ItemsBean> items) {
        this.lists = items;
        // A new adapter and layout manager are set on every success, so a repeated load replaces
        // the whole list.
        YHJRvAdapter adapter = new YHJRvAdapter(items, getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.setmOnClickListener(new YHJRvAdapter.onClick() {
            @Override
            public void onClickListener(int position) {
                // The same product page opens for every position; the tapped coupon is not passed
                // along.
                startActivity(new Intent(getContext(), ProductActivity.class));
            }
        });

        Logger.i("zhu %s", "成功");
    }

    @Override
    public void YhjListFail(String msg) {
        Logger.i("zhu %s", "失败");

    }

    @Override
    public void setPresenter(YhjListConstract.YhjListPresenter presenter) {
        // attachView hands the presenter this fragment as its view.
        mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }
}
