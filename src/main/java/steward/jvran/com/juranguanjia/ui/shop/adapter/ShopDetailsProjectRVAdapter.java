/*
 * Shows service projects on a detail page with the name, the remark and up to two scene tags. The
 * first two scene entries fill the two tag views, entries beyond the second are not shown, and a
 * tag view with no entry is hidden.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBrandInfoBean;

public class ShopDetailsProjectRVAdapter  extends BaseQuickAdapter<ShopDetailsBrandInfoBean.DataData.ItemProjectData, BaseViewHolder> {
    public ShopDetailsProjectRVAdapter(int layoutResId, @Nullable List<ShopDetailsBrandInfoBean.DataData.ItemProjectData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailsBrandInfoBean.DataData.ItemProjectData item) {
        helper.setText(R.id.project_name,item.getName())
              .setText(R.id.project_info_tv,item.getRemark());

        // Every path sets the visibility of both tags, because rows are recycled and a row that
        // once showed two tags must hide them for an item with fewer. With one scene, tag1 shows
        // it and tag2 is gone; a null list hides both.
        if (item.getScene()!=null){
            if (item.getScene().size()>0){
                helper.setText(R.id.project_tag1,item.getScene().get(0));
                helper.getView(R.id.project_tag1).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.project_tag1).setVisibility(View.GONE);
            }
            if (item.getScene().size()>1){
                helper.setText(R.id.project_tag2,item.getScene().get(1));
                helper.getView(R.id.project_tag2).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.project_tag2).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.project_tag1).setVisibility(View.GONE);
            helper.getView(R.id.project_tag2).setVisibility(View.GONE);
        }

    }
}
