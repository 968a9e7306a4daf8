/*
 * Binds each cancel-reason entry to a row showing its title and a checked or unchecked icon that
 * follows the entry's isSelect flag.
 */
package steward.jvran.com.juranguanjia.ui.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CancelTextList;

public class CancelTextAdapter extends BaseQuickAdapter<CancelTextList.DataBean, BaseViewHolder> {


    public CancelTextAdapter(int layoutResId, List<CancelTextList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelTextList.DataBean item) {
        ImageView cancelImg = helper.getView(R.id.cancel_img);
        // Appending an empty string makes a null title show as the text "null" instead of passing
        // null to setText.
        helper.setText(R.id.cancel_tv, item.getTitle() + "");
        // Both branches set the icon, so a reused row never keeps the previous entry's checked
        // state.
        if (item.isSelect()) {
            cancelImg.setImageResource(R.mipmap.user_agreement_is);
        } else {
            cancelImg.setImageResource(R.mipmap.user_agreement_un);
        }

    }

}
