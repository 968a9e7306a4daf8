/*
 * Shows each home as one row, writing its name into the tv_name view of the caller-supplied
 * layout; inflation and holder reuse come from the quick-adapter base.
 */
package steward.jvran.com.juranguanjia.ui.myHome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeListBeans;

public class HomeListAdapter extends BaseQuickAdapter<HomeListBeans.DataBean,BaseViewHolder> {
    public HomeListAdapter( int layoutResId, List<HomeListBeans.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBeans.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
