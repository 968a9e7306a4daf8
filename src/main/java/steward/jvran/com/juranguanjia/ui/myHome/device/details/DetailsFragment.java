/*
 * Shows one pager page listing a device's service log records, using the records handed to the
 * constructor. The records and the page index survive recreation through the saved-state bundle.
 * When a pager is supplied, the inflated view is registered with it under that index.
 */
package steward.jvran.com.juranguanjia.ui.myHome.device.details;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.data.source.entity.DeviceDetailsBean;
import steward.jvran.com.juranguanjia.ui.myHome.device.adapter.ServiceLogAdapter;
import steward.jvran.com.juranguanjia.view.CustomViewpager;

/**
 * 维修报告
 */
public class DetailsFragment extends BaseFragment {
    private RecyclerView serviceRv;
    private TextView tvDefault;

    private int index;
    /**
     * Package-private and shown directly by the adapter. It starts as an empty list with the
     * no-arg constructor; with the other constructor it is the caller's own list reference.
     */
    List<DeviceDetailsBean.DataBean.ServiceLogsBean> serviceLogsBeanList;
    /**
     * Not written to the bundle, so it is null after the system recreates the page through the
     * no-arg constructor.
     */
    private steward.jvran.com.juranguanjia.view.CustomViewpager viewpager;

    public DetailsFragment() {
        serviceLogsBeanList = new ArrayList<>();
    }

    public DetailsFragment(int index, steward.jvran.com.juranguanjia.view.CustomViewpager viewpager, List<DeviceDetailsBean.DataBean.ServiceLogsBean> serviceLogs) {
        this.index = index;
        serviceLogsBeanList = serviceLogs;
        this.viewpager = viewpager;
    }

    /**
     * A page the system recreates through the no-argument constructor gets its position and
     * service records back from the state saved in onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("index");
            serviceLogsBeanList = (List<DeviceDetailsBean.DataBean.ServiceLogsBean>) savedInstanceState.getSerializable("serviceLogs");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", index);
        // The cast throws ClassCastException if the list's runtime type does not implement
        // Serializable; an ArrayList passes.
        outState.putSerializable("serviceLogs", (Serializable) serviceLogsBeanList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        // Skipped when viewpager is null, which is the case after recreation.
        if (viewpager != null) {
            viewpager.setObjectForPosition(view, index);
        }
        serviceRv = view.findViewById(R.id.service_rv);
        tvDefault= view.findViewById(R.id.tv_default);
        serviceRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same list reference, so whatever records the list contains when
        // the view is built are the ones shown.
        ServiceLogAdapter adapter = new ServiceLogAdapter(R.layout.device_service_log_item, serviceLogsBeanList,getContext());
        serviceRv.setAdapter(adapter);


        return view;
    }


}
