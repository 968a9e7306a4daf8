/*
 * Feeds a list of SKU entries to an AdapterView and renders each one as a row with the SKU name
 * and a price line. The constructor stores the list reference it is given. getCount and getView
 * read that list each time they are called, so they see its contents at call time.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;

public class HomeDjXqGvAdapter extends BaseAdapter {

    private ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuLists;

    private Context context;


    public HomeDjXqGvAdapter(ArrayList<ItemsInfoBean.DataBean.SkuListsBean> skuLists, Context context) {
        this.skuLists = skuLists;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the constructor was given a null list.
        return skuLists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the list entry; callers must index skuLists themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Positions double as item ids, so an id belongs to a slot and not to a particular SKU.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new item view is inflated on every call
        convertView = LayoutInflater.from(context).inflate(R.layout.home_dj_item, null);
        TextView tv_type = convertView.findViewById(R.id.tv_type);

        TextView tv_type_dj=convertView.findViewById(R.id.tv_type_dj);

        ItemUser user = new ItemUser();
        user.tvType = tv_type;
        user.tvMoney = tv_type_dj;
        user.tvType.setText(skuLists.get(i).getSkuName());
        // The price line joins the currency sign, price and unit. For example, a price of 120 and
        // a unit of m give "￥120/m"; a null price or unit shows as the text null through string
        // concatenation.
        user.tvMoney.setText("￥" + skuLists.get(i).getSkuPrice() + "/" + skuLists.get(i).getSkuUnit());


        convertView.setTag(user);

        return convertView;
    }

    /**
     * Holder that pairs the row's name view with its price view.
     */
    class ItemUser {
        TextView tvType;
        TextView tvMoney;

    }
}
