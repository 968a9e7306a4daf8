/*
 * Lists the products in an order's price details, one row per product with its name, its quantity
 * followed by its unit, a "￥"-prefixed price and a picture loaded through Glide. The list and
 * context are fixed at construction, and the row count follows the list's size.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.OrderMoneyBeans;

/**
 * Description: 服务详情订单信息
 */
public class ServiceOrderAdapter extends RecyclerView.Adapter<ServiceOrderAdapter.ViewHolder> {
    private Context mContext;

    public ServiceOrderAdapter(List<OrderMoneyBeans.DataBean.ProductListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    private List<OrderMoneyBeans.DataBean.ProductListBean> list ;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1、绑定布局需要三个参数，绑定至哪个布局、ViewGroup由什么来承载、false：当前状态没有被承载，暂不与viewgroup绑定状态
        View view = LayoutInflater.from(mContext).inflate(R.layout.servicet_type_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //2、通过持有者对象，给控件实例赋值。
        holder.tv1.setText(list.get(position).getProductName());
        // Quantity and unit are joined with no separator, so a quantity of 2 with a unit "x" reads
        // "2x".
        holder.tv2.setText(list.get(position).getNum()+list.get(position).getUnit());
        holder.tv3.setText("￥"+list.get(position).getPrice());

        // An empty or null image URL falls back to the bundled default picture, so a recycled row
        // shows that picture instead of staying as it was.
        Glide.with(mContext).load(TextUtils.isEmpty(list.get(position).getImageUrl())?R.mipmap.com_img_default:list.get(position).getImageUrl()).into(holder.img);
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    //3、声明一个持有者对象，实例化控件。
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private TextView tv1,tv2, tv3;
        private ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv_type_name);
            tv2 = itemView.findViewById(R.id.tv_num);
            tv3 = itemView.findViewById(R.id.tv_price);
            img = itemView.findViewById(R.id.type_img);
        }
    }
}
