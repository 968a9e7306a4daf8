/*
 * Fills the same two title texts as the plain title rows, and sets a check icon on the row whose
 * id matches the "selectTitleId" value in global shared preferences. The select screen writes that
 * value when a row is tapped, so the mark shows the last choice the next time the list is shown.
 */
package steward.jvran.com.juranguanjia.ui.bill.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.BillTitleListBean;
import steward.jvran.com.juranguanjia.utils.SharePreferenceUtils;

public class SelectBillTitleRvAdapter extends BaseQuickAdapter<BillTitleListBean.DataBean,BaseViewHolder> {

    private String billTitleId;
    private Context mContext;

    public SelectBillTitleRvAdapter(int layoutResId, List<BillTitleListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillTitleListBean.DataBean item) {
        helper.setText(R.id.bill_title_item_title,""+item.getTitle_name())
                .setText(R.id.bill_title_item_name,""+item.getTitle());

        ImageView img = helper.getView(R.id.select_img);

        // Read again for every row as it binds; the empty default means no choice has been stored
        // yet.
        billTitleId = SharePreferenceUtils.getFromGlobalSp(mContext,"selectTitleId","");

        if (!TextUtils.isEmpty(billTitleId)){
            // Ids are compared as text, e.g. item id 7 becomes "7" and matches a stored "7".
            if (billTitleId.equals(""+item.getId())){
                img.setBackgroundResource(R.mipmap.com_icon_chose_s);
            }else {
                img.setBackgroundResource(R.mipmap.com_icon_chose_n);
            }
        }else {
            // With nothing stored, every row gets the unchosen icon.
            img.setBackgroundResource(R.mipmap.com_icon_chose_n);
        }
    }
}
