/*
 * Binds one cell of the two-column system grid, showing an image loaded through Glide and the
 * item's name and info as plain text. It uses the same SpaceListBean.DataData items as the
 * platform adapter but shows no brand tags and no shops.
 */
package steward.jvran.com.juranguanjia.ui.home.scene.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SpaceListBean;

public class SceneListRVAdapter extends BaseQuickAdapter<SpaceListBean.DataData, BaseViewHolder> {
    public SceneListRVAdapter(int layoutResId, List<SpaceListBean.DataData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceListBean.DataData item) {
        RImageView img = helper.getView(R.id.scene_list_item_img);
        // The image is cleared when getImage is empty.
        if (!TextUtils.isEmpty(item.getImage()))
            Glide.with(mContext).load(item.getD_image()).into(img);
        else
            Glide.with(mContext).load((String) null).into(img);
        // Name and info go into separate views here, unlike the platform row, which joins them
        // into one styled string.
        helper.setText(R.id.scene_list_item_name, item.getName());
        helper.setText(R.id.scene_list_item_info, item.getInfo());
    }
}
