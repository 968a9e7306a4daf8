/*
 * Supplies the tag views for a flow layout of product spec options. Each spec item becomes one
 * inflated text view labelled with the value name of its first spec entry.
 */
package steward.jvran.com.juranguanjia.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ShopDetailsBeans;

public class ShopSkuFlowAdapter extends TagAdapter<ShopDetailsBeans.DataBean.SpecItemsBean> {

    private Context mContext;
    private ShopDetailsBeans.DataBean.SpecItemsBean shopDetailsBeanData;

    public ShopSkuFlowAdapter(List<ShopDetailsBeans.DataBean.SpecItemsBean> data, Context context) {
        super(data);
        this.mContext = context;

    }

    @Override
    public View getView(FlowLayout parent, int position, ShopDetailsBeans.DataBean.SpecItemsBean s) {
        // Inflated against the parent for its layout params but not attached, because the flow
        // layout adds the returned view itself.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(
                R.layout.shop_sku_flow_item, parent, false);


        tv.setText(s.getItem_spec().get(0).getSpec_value_name());

        return tv;
    }
}
