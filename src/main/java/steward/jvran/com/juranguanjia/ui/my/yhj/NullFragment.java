/*
 * Placeholder page for a coupon tab with nothing in it. Its button opens the coupon center.
 */
package steward.jvran.com.juranguanjia.ui.my.yhj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;
import steward.jvran.com.juranguanjia.ui.my.yhjcenter.YhjCenterActivity;

public class NullFragment extends BaseFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_yhj, container, false);
        Button button = v.findViewById(R.id.go_to_yhj_center);
        button.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_yhj_center:
                // The host activity is finished after the coupon center starts, so back from the
                // center does not return to the empty tab.
                startActivity(new Intent(getContext(), YhjCenterActivity.class));
                getActivity().finish();
                break;

        }
    }
}
