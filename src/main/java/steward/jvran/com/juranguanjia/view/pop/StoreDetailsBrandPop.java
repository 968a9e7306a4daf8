/*
 * A popup that lists a store's brands in a two-column grid under a title, and tapping a brand
 * opens SystemDetailsActivity for that brand. onCreateContentView inflates store_details_pop,
 * keeps the title and list views, and wires the cancel icon to dismiss the popup. The constructor
 * then uses those views, so they must be assigned by the time super(context) returns.
 */
package steward.jvran.com.juranguanjia.view.pop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsBean;
import steward.jvran.com.juranguanjia.ui.home.homeSystem.SystemDetailsActivity;
import steward.jvran.com.juranguanjia.ui.store.adapter.StoreDetailsBrandPopRVAdapter;

public class StoreDetailsBrandPop extends BasePopupWindow {

    private List<StoreDetailsBean.DataData.DictData.InBrandData> mList;
    private TextView tvTitle;
    private RecyclerView rv;

    /**
     * The id argument only turns item taps on or off: when it is empty or null, taps do nothing,
     * and its value is never put into the intent.
     */
    public StoreDetailsBrandPop(Context context, List<StoreDetailsBean.DataData.DictData.InBrandData> mList, String title, String id) {
        super(context);

        tvTitle.setText(title);

        if (mList != null) {
            StoreDetailsBrandPopRVAdapter adapter = new StoreDetailsBrandPopRVAdapter(R.layout.scenee_pop_rv_item, mList);

            rv.setLayoutManager(new GridLayoutManager(context, 2));
            rv.setAdapter(adapter);

            // The listener is attached only when the list is non-null, so a null list gives an
            // empty grid with no click handling.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(getContext(), SystemDetailsActivity.class);
                        intent.putExtra("type", "brand");
                        // mList here is the constructor parameter, which shadows the field. The
                        // adapter was built from this same list, so the tapped position maps
                        // straight to that item's dict id.
                        intent.putExtra("id", mList.get(position).getDict_id());
                        getContext().startActivity(intent);
                    }
                }
            });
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
