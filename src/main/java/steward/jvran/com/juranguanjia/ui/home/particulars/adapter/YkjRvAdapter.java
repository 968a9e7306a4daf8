/*
 * Lists the SKUs of a fixed-price service, each with a name, a "price/unit" label, a quantity
 * field and plus and minus buttons. The buttons write the new count straight into the SKU bean
 * inside the supplied list, so anything holding the same list reads the chosen quantities. After
 * each press the field is updated, and the minus icon switches between its active and grey forms.
 * Counting follows each SKU's start quantity: plus jumps from below it straight up to it, and
 * minus from it drops straight to zero.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.ItemsInfoBean;

/**
 * @描 述 : 一口价详情 ——配料基本数据的展示
 */

public class YkjRvAdapter extends RecyclerView.Adapter<YkjRvAdapter.ViewHolder> {
    private Context mContext;

    List<ItemsInfoBean.DataBean.SkuListsBean> skuLists;

    public YkjRvAdapter(List<ItemsInfoBean.DataBean.SkuListsBean> skuLists, Context mContext) {
        this.skuLists = skuLists;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.service_xq_count_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // A name containing a full-width opening parenthesis is broken before it, so "A（B）" shows
        // as "A" on one line and "（B）" on the next.
        if (skuLists != null && skuLists.get(i).getSkuName() != null && skuLists.get(i).getSkuName().contains("（")) {

            String skuName = skuLists.get(i).getSkuName();
            String[] split = skuName.split("（");
            String name="";
            name=name+split[0];
            name = name + "\n（";
            name = name + split[1];
            viewHolder.tvType.setText(name);
        }else {
            viewHolder.tvType.setText(skuLists.get(i).getSkuName());
        }

        // Unlike the order list, this label carries no currency sign.
        viewHolder.tvDj.setText(skuLists.get(i).getSkuPrice()+"/"+skuLists.get(i).getSkuUnit());
        viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
        final int num = skuLists.get(i).getNums();
        if (num>0){
            viewHolder.etNum.setText(num + "");
        }
        // Listeners are recreated on each bind and capture the bound position i, so a click always
        // acts on the bean at the position this row was last bound to.
        viewHolder.imgJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果是1，则改为0
                if (skuLists.get(i).getNums() == 1) {
                    viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_n);
                    skuLists.get(i).setNums(0);
                    viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
                } else if (skuLists.get(i).getNums() == skuLists.get(i).getStartNums()) {// 如果是起始数量，不能再减，直接归零
                    viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_n);
                    skuLists.get(i).setNums(0);
                    viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
                }
                else {// 否则就减一
                    int count = skuLists.get(i).getNums();
                    if (count > 0) {//如果大于零，减减
                        count--;
                        skuLists.get(i).setNums(count);
                        viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
                    }else {//否则 ，保存为0
                        viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_n);
                        skuLists.get(i).setNums(0);
                        viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
                    }
                }
            }
        });

        viewHolder.imgJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果数量小于起始数量，直接变为起始数量
                if (skuLists.get(i).getNums() < skuLists.get(i).getStartNums()) {
                    skuLists.get(i).setNums(skuLists.get(i).getStartNums());
                    viewHolder.etNum.setText(skuLists.get(i).getStartNums() + "");
                }
                else {
                    // 否则就加一
                    int count = skuLists.get(i).getNums();
                    skuLists.get(i).setNums( ++count );
                    viewHolder.etNum.setText(skuLists.get(i).getNums() + "");
                }

                // After a plus press, the minus icon state depends on the new count.
                if (skuLists.get(i).getNums()>0){
                    viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_s);
                }else {
                    viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_n);
                }
            }
        });

        // When the row is bound, a stored count of 0 or less is set to 0 in the bean, and the
        // active minus icon is shown only when a positive count is selected.
        if (skuLists.get(i).getNums() > 0) {
            viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_s);
        } else {
            viewHolder.imgJian.setImageResource(R.mipmap.order_icon_minus_n);
            skuLists.get(i).setNums(0);
        }
    }


    @Override
    public int getItemCount() {
        return skuLists.size();
    }

    //3、声明一个持有者对象，实例化控件。
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDj, tvType;
        private ImageView imgJia, imgJian;
        private EditText etNum;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDj = itemView.findViewById(R.id.tv_xq_house_dj2);
            tvType = itemView.findViewById(R.id.textView9);
            imgJia = itemView.findViewById(R.id.img_house_mj_add_no_loca);
            imgJian = itemView.findViewById(R.id.img_house_mj_j_no_loca);
            etNum = itemView.findViewById(R.id.et_house_sl);
        }
    }
}
