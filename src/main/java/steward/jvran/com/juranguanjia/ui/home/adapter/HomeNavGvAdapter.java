/*
 * Feeds navigation entries to an AdapterView such as a GridView. Each cell is built from
 * home_nav_item, with its label set to the entry's name and its image loaded by Glide from the
 * entry's small picture. getItem and getItemId both return the position, so callers identify an
 * entry only by its index into the list.
 */
package steward.jvran.com.juranguanjia.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.HomeEntity;

public class HomeNavGvAdapter extends BaseAdapter {
    private List<HomeEntity.DataBean.SnavBean> beans;
    private Context mContenxt;
    public HomeNavGvAdapter(List<HomeEntity.DataBean.SnavBean> beans, Context mContenxt) {
        this.beans = beans;
        this.mContenxt = mContenxt;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

            // Each call inflates a new cell with a null parent and stores a fresh ItemUser holder
            // as the view's tag.
            view = LayoutInflater.from(mContenxt).inflate(R.layout.home_nav_item, null);
            TextView tv = view.findViewById(R.id.bt_time2);
            ItemUser itemUser = new ItemUser();
            itemUser.tv = tv;
            itemUser.img = view.findViewById(R.id.nav_item_img);
            view.setTag(itemUser);

        itemUser.tv.setText(beans.get(position).getName());
        // Glide loads into the holder's image view; the entry at the same position supplies both
        // the label and the picture.
        Glide.with(mContenxt).load(beans.get(position).getSmallpic()).into(itemUser.img);
        return view;
    }
    /**
     * Pairs one cell's image and label so getView can fill them after inflation.
     */
    class ItemUser{
            ImageView img;
            TextView tv;

    }
}
