/*
 * A popup that shows platform entries in a two-column grid under a title, with a cancel icon that
 * dismisses it. It uses the store_details_pop layout and StoreDetailsRVAdapter with the
 * scenee_pop_rv_item item layout. The constructor fills views that onCreateContentView located, so
 * those views must be set before super(context) returns.
 */
package steward.jvran.com.juranguanjia.view.pop;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsRVAdapter;

public class SceneDetailsPop extends BasePopupWindow {
    private List<StoreDetailsBean.DataData.DictData.InPlatformData> mList;
    private TextView tvTitle;
    private RecyclerView rv;

    public SceneDetailsPop(Context context, List<StoreDetailsBean.DataData.DictData.InPlatformData> mList, String title) {
        super(context);

        tvTitle.setText(title);

        // A null list leaves the grid without an adapter, while an empty list sets an adapter that
        // shows nothing.
        if (mList != null) {
            StoreDetailsRVAdapter adapter = new StoreDetailsRVAdapter(R.layout.scenee_pop_rv_item, mList);

            // The grid has two columns, so five entries, for example, fill three rows and the last
            // row holds one.
            rv.setLayoutManager(new GridLayoutManager(context, 2));
            rv.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.store_details_pop);
        tvTitle = contentView.findViewById(R.id.pop_title);
        ImageView cancel = contentView.findViewById(R.id.pop_cancel);
        rv = contentView.findViewById(R.id.pop_rv);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }
}
