package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.data.source.entity.UseCity;
import steward.jvran.com.juranguanjia.utils.DensityUtil;

/**
 * Cells of the open-cities grid in the city picker: one boxed city name per cell. A null list
 * (the cities have not arrived yet) shows no cells.
 */
public class CYBChangeCityGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<UseCity.DataBean> mList;

    public CYBChangeCityGridViewAdapter(Context context, List<UseCity.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(mContext);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, 34)));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(1, Color.parseColor("#DDDDDD"));
            bg.setCornerRadius(DensityUtil.dip2px(mContext, 3));
            tv.setBackground(bg);
        }
        tv.setText(mList.get(position).getName());
        return tv;
    }
}
