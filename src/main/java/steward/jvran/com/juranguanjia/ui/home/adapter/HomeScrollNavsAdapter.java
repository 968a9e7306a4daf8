/*
 * Acts as the item holder for a scrolling navigation layout. initView looks up the icon, text and
 * tag views once, and onBind then fills them from a single home entry, loading the icon through
 * Glide.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomePageDataBeans;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.holder.Holder;

public class HomeScrollNavsAdapter extends Holder<HomePageDataBeans.ContentBean.DataBeanX> {

    private ImageView navIcon;
    private TextView navText;
    private ImageView tagImg;

    public HomeScrollNavsAdapter(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        navIcon = itemView.findViewById(R.id.scroll_nav_item_img);
        navText = itemView.findViewById(R.id.scroll_nav_item_text);
        tagImg = itemView.findViewById(R.id.item_tag);
    }

    @Override
    public void onBind(Context context, List<HomePageDataBeans.ContentBean.DataBeanX> dataSources, HomePageDataBeans.ContentBean.DataBeanX dataBeanX, int extraLayout) {
        navText.setText(dataBeanX.getContent());
        // Only an entry whose content equals this exact literal gets the remote tag image. Other
        // entries issue no load for tagImg, so it is left as it was. getContent must be non-null
        // here, because equals is called on it.
        if (dataBeanX.getContent().equals("免费设计")){
            Glide.with(context).load("https://cdn.example/weapp/image/homePages/free.gif").into(tagImg);
        }
        // asBitmap makes Glide decode the icon as a still bitmap, so an animated source shows a
        // single frame.
        Glide.with(context).asBitmap().load(dataBeanX.getImgUrl()).into(navIcon);
    }
}
