/*
 * Binds third-level entries into a quick adapter. For each entry it loads only the image into the
 * item's image view with Glide; no text is set.
 */
package steward.jvran.com.juranguanjia.ui.type.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ThreeTypeBeans;

/**
 * 右边第二级的adapter
 */
public class RightItem2Adapter extends BaseQuickAdapter<ThreeTypeBeans.DataBean, BaseViewHolder> {
    private Context mContext;

    public RightItem2Adapter(int layoutResId, List<ThreeTypeBeans.DataBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * TextUtils.isEmpty is true for both a null and an empty URL, and either case loads the
     * bundled default image. The casts to Object let both branches of the conditional feed one
     * load call.
     */
    @Override
    protected void convert(BaseViewHolder holder, ThreeTypeBeans.DataBean dataBean) {
        RImageView imageView = holder.getView(R.id.img_item);
        Glide.with(mContext).
                load(TextUtils.isEmpty(dataBean.getImageUrl()) ? (Object) R.mipmap.com_img_default : (Object) dataBean.getImageUrl())
                .into(imageView);
    }

}
