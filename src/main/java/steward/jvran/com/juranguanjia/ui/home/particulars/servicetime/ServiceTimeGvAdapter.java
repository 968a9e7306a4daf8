/*
 * Adapts a list of time slots to a GridView with one selected position. The fragment sets the
 * selection with setThisPosition and calls notifyDataSetChanged, and getView then restyles each
 * row by its stock count and by whether it is the selected one.
 */
package steward.jvran.com.juranguanjia.ui.home.particulars.servicetime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.AcceptTimeBeans;

public class ServiceTimeGvAdapter extends BaseAdapter {
    private List<AcceptTimeBeans.DataBean> list;
    private Context context;
    /**
     * Defaults to 0, so the first slot is drawn as selected until a tap moves it.
     */
    private int thisPosition;

    public ServiceTimeGvAdapter(List<AcceptTimeBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the slot bean; callers read slots from their own list.
        return position;
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int position) {
        thisPosition = position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the recycled convertView is not reused. The
        // ItemUser tag set below is attached but never read back here.
        convertView = LayoutInflater.from(context).inflate(R.layout.service_time_item, parent, false);
        TextView time = convertView.findViewById(R.id.bt_time2);
        ItemUser itemUser = new ItemUser();
        itemUser.btTime = time;
        convertView.setTag(itemUser);
        itemUser.btTime.setText(list.get(position).getTime());
        // Slots with zero or fewer nums get time_color here; only the selected-slot styling below
        // replaces it.
        if (list.get(position).getNums() <= 0) {
            itemUser.btTime.setBackgroundColor(context.getResources().getColor(R.color.time_color));

        }
        // Only one slot is styled as selected. All others get the hint text color, and the
        // unselected border unless they are full.
        if (position == getthisPosition()) {
            itemUser.btTime.setBackground(context.getResources().getDrawable(R.drawable.button_border));
            itemUser.btTime.setTextColor(context.getResources().getColor(R.color.color_app));
        } else {
            itemUser.btTime.setTextColor(context.getResources().getColor(R.color.edit_hint));
            if (list.get(position).getNums() > 0) {
                itemUser.btTime.setBackground(context.getResources().getDrawable(R.drawable.button_border_n));
            }
        }
        return convertView;
    }

    /**
     * Holds the single time label of a row.
     */
    class ItemUser {
        TextView btTime;
    }

}
