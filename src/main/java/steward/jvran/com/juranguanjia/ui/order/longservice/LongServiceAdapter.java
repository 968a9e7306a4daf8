package steward.jvran.com.juranguanjia.ui.order.longservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderInfoBeans;
import steward.jvran.com.juranguanjia.utils.Logger;

/**
 * Lists the set-meal products and lets the user pick a count for each one. The count is written
 * back into the list items through setNum.
 */
public class LongServiceAdapter extends RecyclerView.Adapter<LongServiceAdapter.ViewHolder> {
    private List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> list;
    private Context mContext;
    private final Map<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList, Integer> maxNums = new IdentityHashMap<>();

    public LongServiceAdapter(List<OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList> skuList, Context context) {
        this.list = skuList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.long_service_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.longServiceName.setText(list.get(position).getMealProductName());
        // The count an item carries when first bound becomes its upper limit, and the count is then
        // set to 0, so the row starts at 0; later binds keep the limit and the chosen count. For
        // example, an item arriving with 3 can be raised to 1, 2 and 3 but no further.
        final OrderInfoBeans.DataBean.ProductListBean.weixinOrderSetMealProductList item = list.get(position);
        if (!maxNums.containsKey(item)) {
            maxNums.put(item, item.getNum());
            item.setNum(0);
        }
        final int maxNum = maxNums.get(item);
        viewHolder.longServiceNum.setText(list.get(position).getNum() + "");
        // btLongJian is the long_service_item_jian view and lowers the count by one. At 0 it only
        // switches to the disabled minus icon.
        viewHolder.btLongJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getNum() == 0) {
                    viewHolder.btLongJian.setImageResource(R.mipmap.order_icon_minus_n);
                } else {
                    int j = list.get(position).getNum() - 1;
                    list.get(position).setNum(j);
                    viewHolder.longServiceNum.setText(list.get(position).getNum() + "");
                    viewHolder.btLongAdd.setImageResource(R.mipmap.order_icon_add);
                }
            }
        });
        // btLongAdd is the long_service_item_add view and raises the count up to maxNum. At the
        // limit it switches to the add_icon_n icon instead.
        viewHolder.btLongAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = list.get(position).getNum();

                if (i < maxNum) {
                    int k = i + 1;
                    list.get(position).setNum(k);
                    viewHolder.longServiceNum.setText(list.get(position).getNum() + "");
                    Logger.i("zhu %s", "" + k + "++");
                    if (list.get(position).getNum() > 0) {
                        viewHolder.btLongJian.setImageResource(R.mipmap.order_icon_minus_s);
                    }
                } else {
                    viewHolder.btLongAdd.setImageResource(R.mipmap.add_icon_n);
                }
            }
        });

        if (list.get(position).getNum() > 0) {
            viewHolder.btLongJian.setImageResource(R.mipmap.order_icon_minus_s);
        }
        if (list.get(position).getNum() == 0) {
            viewHolder.btLongJian.setImageResource(R.mipmap.order_icon_minus_n);
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView longServiceName;
        private TextView longServiceNum;
        private ImageView btLongJian;
        private ImageView btLongAdd;

        public ViewHolder(View view) {
            super(view);

            longServiceName = view.findViewById(R.id.long_service_item_name);
            longServiceNum = view.findViewById(R.id.long_service_item_nums);
            btLongAdd = view.findViewById(R.id.long_service_item_add);
            btLongJian = view.findViewById(R.id.long_service_item_jian);

        }
    }
}
