/*
 * Binds each project item to an image, a title and a row of two tags, of which only the first can
 * be shown. The constructor stores the caller's context for the Glide loads in convert. convert
 * sets the image, the title and the visibility of both tags on every call, so recycled rows carry
 * nothing over.
 */
package steward.jvran.com.juranguanjia.ui.home.design;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.DesignDetailsProjectBean;

public class DesignDetailsTopProjectAdapter extends BaseQuickAdapter<DesignDetailsProjectBean.DataData.ListData, BaseViewHolder> {
    /**
     * Caller's context used for Glide. It hides the base adapter's own mContext inside this class.
     */
    private Context mContext;

    public DesignDetailsTopProjectAdapter(int layoutResId, List<DesignDetailsProjectBean.DataData.ListData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignDetailsProjectBean.DataData.ListData item) {
        RImageView img = helper.getView(R.id.img_item);
        Glide.with(mContext).load(item.getImage()).into(img);
        helper.setText(R.id.tv_title_item,item.getName());
        // The first tag shows the first scene name, or is hidden if in_scene is null, the list is
        // empty or the name is empty. The second tag
        // is always hidden.
        if(item.getIn_scene()!=null){
            // Example: an in_scene list whose first entry has an empty name hides the tag, even if
            // later entries have names, because only index 0 is checked.
            if(item.getIn_scene().size()>0 && !TextUtils.isEmpty(item.getIn_scene().get(0).getName())){
                helper.setText(R.id.tv_flag1,item.getIn_scene().get(0).getName());
                helper.getView(R.id.tv_flag1).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.tv_flag1).setVisibility(View.GONE);
            }
            helper.getView(R.id.tv_flag2).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_flag1).setVisibility(View.GONE);
            helper.getView(R.id.tv_flag2).setVisibility(View.GONE);
        }
    }
}
