/*
 * Deprecated adapter for a full-screen vertical video list. Each row inflates item_tik_tok and
 * shows the cover, author, title and an expandable description of one ArticleDetailsBean.DataBean.
 * Binding adds the video link to the shared PreloadManager under the row's position, and detaching
 * the row removes that link again. The holder stores its bound position in mPosition, which the
 * detach callback reads to find the item. The holder also tags its item view with itself, so code
 * that has only the view can reach the player container and the share area.
 */
package steward.jvran.com.juranguanjia.ui.smartcircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RImageView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ArticleDetailsBean;
import steward.jvran.com.juranguanjia.view.ExpandTextView;
import steward.jvran.com.juranguanjia.view.video.TikTokView;
import steward.jvran.com.juranguanjia.view.video.cache.PreloadManager;

/**
 * @description 视频详情页列表适配器
 */
@Deprecated
public class ArticleVideoAdapter extends RecyclerView.Adapter<ArticleVideoAdapter.VideoHolder> {


    private static final String TAG = "TikTokAdapter";
    /**
     * Backing list for the adapter. getItemCount and both position lookups read it directly, so
     * any change to it needs a matching notify call.
     */
    private List<ArticleDetailsBean.DataBean> videos;

    public ArticleVideoAdapter(List<ArticleDetailsBean.DataBean> videos) {
        this.videos = videos;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d(TAG, "onCreateViewHolder: ");
        // Inflates with attachToRoot set to false so that RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tik_tok, viewGroup, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder videoHolder, int position) {
        Log.d(TAG, "onBindViewHolder: " + position);
        ArticleDetailsBean.DataBean videoBean = videos.get(position);
        //加载thumb
        Glide.with(videoHolder.thumb.getContext()).load(videoBean.getPicture())
                .into(videoHolder.thumb);

        // Saved for onViewDetachedFromWindow, which receives only the holder and uses this
        // position to look up the link whose preloading it removes.
        videoHolder.mPosition = position;


        // 制作人
        if (videoBean.getRole_info() != null) {
            // Author name, role and avatar are set only when role_info exists. Empty strings clear
            // the text, and a missing avatar loads the default image.
            if (!TextUtils.isEmpty(videoBean.getRole_info().getName())) {
                videoHolder.userNameTv.setText(videoBean.getRole_info().getName());
            } else {
                videoHolder.userNameTv.setText("");
            }
            if (!TextUtils.isEmpty(videoBean.getRole_info().getRole_name())) {
                videoHolder.userSourceTv.setText(videoBean.getRole_info().getRole_name());
            } else {
                videoHolder.userSourceTv.setText("");
            }
            if (!TextUtils.isEmpty(videoBean.getRole_info().getAvatar())) {
                Glide.with(videoHolder.userImg.getContext())
                        .load(videoBean.getRole_info().getAvatar())
                        .into(videoHolder.userImg);
            } else {
                Glide.with(videoHolder.userImg.getContext()).load(R.mipmap.com_img_default)
                        .into(videoHolder.userImg);
            }
        }

        if (!TextUtils.isEmpty(videoBean.getTitle())) {
            videoHolder.titleTv.setText(videoBean.getTitle());
        } else {
            videoHolder.titleTv.setText("");
        }

        if (!TextUtils.isEmpty(videoBean.getDetail())) {

            // The description shows the detail, two line breaks, then the day part of create_time.
            // For example, detail "abc" with create_time "d t" gives abc, a blank line, then d.
            // Without a create_time the detail is shown alone.
            String orign_string = videoBean.getDetail();// 签名
            String shot_time_string = null;// 时间
            if (!TextUtils.isEmpty(videoBean.getCreate_time())) {
                String[] split_time_array = videoBean.getCreate_time().split(" ");

                if (split_time_array != null && split_time_array.length >= 0) {
                    shot_time_string = split_time_array[0];
                    orign_string = orign_string + "\n\n" + shot_time_string;
                }
                SpannableString text = new SpannableString(orign_string);
                // 使用 AbsoluteSizeSpan 设置绝对字体大小
                text.setSpan(new AbsoluteSizeSpan(25), videoBean.getDetail().length(), videoBean.getDetail().length() + 1, 0);
                videoHolder.infoTv.setText(text.toString(), true);
            } else {
                videoHolder.infoTv.setText(videoBean.getDetail(), true);
            }

            // The description is collapsed to one line, with expand and collapse labels coloured
            // from the white colour resource.
            videoHolder.infoTv.setMaxLines(1);
            videoHolder.infoTv.setLabelTextColor(R.color.white);
            videoHolder.infoTv.setExpandLabelText("展开");
            videoHolder.infoTv.setCLOSELabelText("收起");
        } else {
            videoHolder.infoTv.setText("", true);
        }


        //加入预加载列表中，管理类将会根据位置预加载适量视频
        PreloadManager.getInstance(videoHolder.itemView.getContext())
                .addPreloadTask(videoBean.getTolink(), position);

    }


    @Override
    public void onViewDetachedFromWindow(VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Looks up the item by the position stored at bind time, so the link removed is the one
        // that was registered for this holder.
        ArticleDetailsBean.DataBean videoBean = videos.get(holder.mPosition);
        //从预加载列表中移除
        PreloadManager.getInstance(holder.itemView.getContext())
                .removePreloadTask(videoBean.getTolink());

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Caches the views of one row. The thumb, avatar, texts, title and share area are looked up
     * inside the TikTokView, while the back layout and the player container come from the outer
     * row view.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutBack;
        public TikTokView mTikTokView;
        private ImageView thumb;
        private RImageView userImg;
        private TextView userNameTv;
        private TextView userSourceTv;
        private ExpandTextView infoTv;
        public LinearLayout shareLayout;
        private TextView titleTv;
        public FrameLayout mPlayerContainer;

        /**
         * Position from the most recent bind. It is written in onBindViewHolder and read on
         * detach.
         */
        public int mPosition;

        VideoHolder(View itemView) {
            super(itemView);
            layoutBack = itemView.findViewById(R.id.back_layout);
            // item view加载
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            userImg = mTikTokView.findViewById(R.id.video_user_img);
            userNameTv = mTikTokView.findViewById(R.id.video_user_tv);
            userSourceTv = mTikTokView.findViewById(R.id.video_user_source_tv);
            infoTv = mTikTokView.findViewById(R.id.tv_info);
            shareLayout = mTikTokView.findViewById(R.id.video_share_layout);
            titleTv = mTikTokView.findViewById(R.id.tv_title);
            mPlayerContainer = itemView.findViewById(R.id.container);

            // Tagging the row view with its holder lets code that has only the view reach
            // mPlayerContainer, shareLayout and the other public fields.
            itemView.setTag(this);
        }
    }

}
