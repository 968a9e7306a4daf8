/*
 * A popup that lists a project's brands in a two-column grid under a caller-given title, with a
 * cancel icon that dismisses it. onCreateContentView inflates store_details_pop and keeps the
 * title and list views in fields. The constructor then fills those views, so it depends on the
 * fields being assigned by the time super(context) returns.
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
import steward.jvran.com.juranguanjia.data.source.entity.ProjectDetailBeans;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.ui.store.adapter.ProjectDetailsBrandPopRVAdapter;

public class ProjectDetailsBrandPop extends BasePopupWindow {

    private List<StoreDetailsBean.DataData.DictData.InBrandData> mList;
    private TextView tvTitle;
    /**
     * Assigned inside onCreateContentView. A field initializer here would run after super(context)
     * and overwrite the view found there.
     */
    private RecyclerView rv;

    public ProjectDetailsBrandPop(Context context, List<ProjectDetailBeans.DataData.BrandListData> brandList,String title) {
        super(context);

        tvTitle.setText(title);

        // With a null list the title still shows, but the grid gets no adapter and stays empty.
        if (brandList != null) {
            ProjectDetailsBrandPopRVAdapter adapter = new ProjectDetailsBrandPopRVAdapter(R.layout.store_details_rv_item, brandList);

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
