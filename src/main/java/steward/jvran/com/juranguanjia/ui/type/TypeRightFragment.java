/*
 * Shows the products of one category as a two-column grid and opens ProductActivity for the item
 * that is tapped. newInstance puts the category id into the arguments. onAttach builds a presenter
 * and attaches this fragment as its view. onCreateView reads the id and sends the request, and
 * ThreeTypeSuccess builds the grid from the response.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.toast.ToastUtils;

import java.util.List;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.ThreeTypeRepository;
import steward.jvran.com.juranguanjia.ui.home.product.ProductActivity;
import steward.jvran.com.juranguanjia.ui.type.adapter.RightItemAdapter;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreeTypeContract;
import steward.jvran.com.juranguanjia.ui.type.presenter.ThreeTypePresenterIma;
import steward.jvran.com.juranguanjia.utils.Logger;

public class TypeRightFragment extends BaseFragment implements ThreeTypeContract.ThreeTypeView {

    private RecyclerView typeRightRv;
    private int id;

    private ThreeTypeContract.ThreeTypePresenter mPresenter;
    /**
     * The id only travels in the arguments, so it survives the system recreating the fragment.
     */
    public static TypeRightFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt("id",id);

        TypeRightFragment fragment = new TypeRightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = new ThreeTypePresenterIma(ThreeTypeRepository.getInstance(context));
        setPresenter(mPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments()!=null){
            // With no arguments the id stays at its default of 0, and the request is still sent
            // with that value.
            id = getArguments().getInt("id");
        }
        View view = inflater.inflate(R.layout.fragment_type_right, container, false);
        // The RecyclerView is looked up before the request, so ThreeTypeSuccess can set the
        // adapter on it.
        initView(view);
        mPresenter.ThreeTypeData(id);

        return view;
    }

    @Override
    public void ThreeTypeSuccess(ThreeTypeBeans threeTypeBeans) {
        // Only status 200 builds the grid. Any other code shows the error text in a toast instead.
        if(threeTypeBeans.getStatusCode()==200){
            final List<ThreeTypeBeans.DataBean> threeTypeData = threeTypeBeans.getData();
            RightItemAdapter adapter = new RightItemAdapter(threeTypeData,getContext());
            // A span count of 2 lays the items out two per row, filled left to right.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

            // With nested scrolling off, the grid doesn't run its own nested scroll and passes
            // scrolling to the scrolling parent in the layout.
            typeRightRv.setNestedScrollingEnabled(false);
            typeRightRv.setLayoutManager(layoutManager);
            typeRightRv.setAdapter(adapter);
            adapter.setmOnClickListener(new RightItemAdapter.mOnClick() {
                @Override
                public void onClickList(int position) {
                    //防重复点击
                    if((System.currentTimeMillis() - AppConstact.lastClickTime) < 500){
                        return;
                    }
                    // This uses the same static click time as TypeRight2Fragment, so a tap in
                    // either fragment blocks taps in both for 500 ms. Dropped taps don't move the
                    // time forward.
                    AppConstact.lastClickTime = System.currentTimeMillis();

                    Intent intent = new Intent(getContext(), ProductActivity.class);
                    // The id goes out as a string under "cId", and the name goes out under "name".
                    intent.putExtra("cId",""+threeTypeData.get(position).getId());
                    intent.putExtra("name",threeTypeData.get(position).getName());
                    startActivity(intent);
                }
            });
        }else{
            ToastUtils.show(threeTypeBeans.getErrorInfo());
        }
    }

    @Override
    public void ThreeTypeFail(String msg) {
        // A failure is only logged, and the grid stays empty.
        Logger.i("dev %s",msg);
    }

    @Override
    public void setPresenter(ThreeTypeContract.ThreeTypePresenter presenter) {
        mPresenter = presenter;
        mPresenter.attachView(this);
    }

    @Override
    public Context getContextObject() {
        return getContext();
    }

    private void initView(View view) {
        typeRightRv = view.findViewById(R.id.type_right_rv);
    }

}
