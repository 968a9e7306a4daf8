/*
 * Shows a vertical list of service items for one category id and opens the details page for the
 * item that is tapped. The id travels in the fragment arguments. onAttach builds a presenter and
 * attaches this fragment as its view. onCreateView sends the request for the id, and
 * ThreeTypeSuccess fills the list once the response arrives.
 */
package steward.jvran.com.juranguanjia.ui.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;

import steward.jvran.com.juranguanjia.AppConstact;
import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;
import steward.jvran.com.juranguanjia.data.source.remote.model.ThreeTypeRepository;
import steward.jvran.com.juranguanjia.ui.home.particulars.HomeServiceDetailsActivity;
import steward.jvran.com.juranguanjia.ui.type.adapter.RightItem2Adapter;
import steward.jvran.com.juranguanjia.ui.type.constract.ThreeTypeContract;
import steward.jvran.com.juranguanjia.ui.type.presenter.ThreeTypePresenterIma;

public class TypeRight2Fragment extends BaseFragment implements ThreeTypeContract.ThreeTypeView {

    private RecyclerView mrecyclerView;
    private int id;
    private ThreeTypeContract.ThreeTypePresenter mPresenter;

    public TypeRight2Fragment() {
    }

    /**
     * The id is kept in a field and in the arguments, so a fragment the system recreates keeps it.
     */
    public TypeRight2Fragment(int id) {
        // The id is also stored in the arguments, because onCreateView reads it back from the
        // arguments, not from this field.
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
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
        View view = inflater.inflate(R.layout.fragment_type_right2, container, false);
        mrecyclerView = view.findViewById(R.id.type_right_rv);
        // This needs arguments that hold "id". They are set by the int constructor or restored by
        // the system. A fragment built with the no-argument constructor and given no arguments has
        // nothing to read here.
        id = getArguments().getInt("id");
        // The RecyclerView is looked up before the request, so it is ready when ThreeTypeSuccess
        // sets the adapter.
        mPresenter.ThreeTypeData(id);

        return view;
    }

    @Override
    public void ThreeTypeSuccess(final ThreeTypeBeans data) {
        // Only status 200 builds the list. Any other code shows the response's error text in a
        // toast and leaves the list empty.
        if(data.getStatusCode()==200){
            RightItem2Adapter adapter = new RightItem2Adapter(R.layout.type_right_item2,data.getData(),getContext());
            mrecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mrecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //防重复点击
                    if((System.currentTimeMillis() - AppConstact.lastClickTime) < 500){
                        return;
                    }
                    // The time is only updated for accepted clicks, and it is a static field also
                    // used by TypeRightFragment. Example: a click at 1000 ms is accepted, a click
                    // at 1300 ms is dropped (300 < 500), and a click at 1550 ms is accepted (550
                    // ms after 1000).
                    AppConstact.lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getContext(), HomeServiceDetailsActivity.class);
                    // The id is sent as a string extra, and the item name is sent as the title.
                    intent.putExtra("id",""+data.getData().get(position).getId());
                    intent.putExtra("title",data.getData().get(position).getName());
                    startActivity(intent);
                }
            });
        }else{
            ToastUtils.show(data.getErrorInfo());
        }
    }

    @Override
    public void ThreeTypeFail(String msg) {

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
}
