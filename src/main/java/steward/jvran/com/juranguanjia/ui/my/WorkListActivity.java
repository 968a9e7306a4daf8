/*
 * Screen that only inflates its layout and adds nothing to BaseActivity.
 */
package steward.jvran.com.juranguanjia.ui.my;

import android.os.Bundle;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.base.BaseActivity;

public class WorkListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_yhj_list);
    }
}
