/*
 * Binds one project row: name, remark and up to two tags, taken from the first entries of the
 * house category and house type lists.
 */
package steward.jvran.com.juranguanjia.ui.home.homeSystem;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AggregateDetailsBean;

public class DetailsProjectRVAdapter extends BaseQuickAdapter<AggregateDetailsBean.DataData.AProjectData,BaseViewHolder> {

    public DetailsProjectRVAdapter(int layoutResId, List<AggregateDetailsBean.DataData.AProjectData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregateDetailsBean.DataData.AProjectData item) {
       // Name and remark are always set; setText returns the helper, so the calls chain.
       helper.setText(R.id.project_name,item.getName())
             .setText(R.id.project_info_tv,item.getRemark());
        // Each tag shows only the first list entry and is hidden when its list is null or empty.
        // Visibility is set on both branches because rows are recycled.
        if(item.getHouse_cate()!=null&&item.getHouse_cate().size()>0){
            helper.setText(R.id.project_tag1, item.getHouse_cate().get(0).getName());
            helper.getView(R.id.project_tag1).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.project_tag1).setVisibility(View.GONE);
        }
        if(item.getHouse_type()!=null&&item.getHouse_type().size()>0){
            helper.setText(R.id.project_tag2,item.getHouse_type().get(0).getName());
            helper.getView(R.id.project_tag2).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.project_tag2).setVisibility(View.GONE);

        }
    }
}
