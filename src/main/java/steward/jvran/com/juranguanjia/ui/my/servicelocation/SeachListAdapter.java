package steward.jvran.com.juranguanjia.ui.my.servicelocation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

import steward.jvran.com.juranguanjia.utils.DensityUtil;

/**
 * Rows of the place suggestions: the place name and, below it, its address.
 */
public class SeachListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Tip> mListTips;

    public SeachListAdapter(Context context, List<Tip> tipList) {
        mContext = context;
        mListTips = tipList;
    }

    @Override
    public int getCount() {
        return mListTips == null ? 0 : mListTips.size();
    }

    @Override
    public Object getItem(int position) {
        return mListTips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            int padH = DensityUtil.dip2px(mContext, 15);
            int padV = DensityUtil.dip2px(mContext, 10);
            row.setPadding(padH, padV, padH, padV);
            holder = new Holder();
            holder.name = new TextView(mContext);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.address = new TextView(mContext);
            holder.address.setTextColor(Color.parseColor("#999999"));
            holder.address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(holder.name);
            row.addView(holder.address);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        Tip tip = mListTips.get(position);
        holder.name.setText(tip.getName());
        String address = tip.getAddress();
        if (TextUtils.isEmpty(address)) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(address);
        }
        return convertView;
    }

    private static class Holder {
        TextView name;
        TextView address;
    }
}
