package steward.jvran.com.juranguanjia.ui.myHome.device.details;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import steward.jvran.com.juranguanjia.ui.TabVpAdapter;

/**
 * Pager of the device details screen: page i is titled titles[i].
 */
public class DetailsTabVpAdapter extends TabVpAdapter {
    public DetailsTabVpAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
