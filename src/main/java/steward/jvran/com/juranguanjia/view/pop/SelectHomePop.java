/*
 * A popup that inflates home_pop_layout and keeps its MaxHeightRecyclerView in a field. No code in
 * this class fills that list or handles clicks on it.
 */
package steward.jvran.com.juranguanjia.view.pop;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.view.MaxHeightRecyclerView;

public class SelectHomePop extends BasePopupWindow {

    private MaxHeightRecyclerView rv;

    public SelectHomePop(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.home_pop_layout);
        rv = contentView.findViewById(R.id.my_home_pop_rv);
        return contentView;
    }
}
