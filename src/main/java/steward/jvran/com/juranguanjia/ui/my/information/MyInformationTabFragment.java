/*
 * Page used in each messages tab. It inflates its layout without attaching it to the container and
 * leaves the attaching to the fragment manager.
 */
package steward.jvran.com.juranguanjia.ui.my.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseFragment;

/**
 * des: tabLayout中切换的Fragment
 */

public class MyInformationTabFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_message_tab,container,false);
    }
}
