/*
 * Binds the tip list to rows of the input_location layout, one name and an optional address per
 * tip. The adapter keeps the caller's list reference, so changes made to that list show up after
 * notifyDataSetChanged.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.seachLocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

import steward.jvran.com.juranguanjia.R;

public class SearchListAdapter extends BaseAdapter {

    private List<Tip> mListTips;
    private Context mContext;

    SearchListAdapter(Context context, List<Tip> list) {
        mContext = context;
        mListTips = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        if (mListTips != null) {
            return mListTips.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mListTips != null) {
            return mListTips.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are reused: a new view stores its Holder as the tag, and a recycled view gets it
        // back, so findViewById is not repeated for every row.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.input_location, null);
            holder.mName = convertView.findViewById(R.id.name);
            holder.mAddress = convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (mListTips == null) {
            return convertView;
        }
        holder.mName.setText(mListTips.get(position).getName());
        String address = mListTips.get(position).getAddress();
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier tip that had no address.
        if (address == null || address.equals("")) {
            holder.mAddress.setVisibility(View.GONE);
        } else {
            holder.mAddress.setVisibility(View.VISIBLE);
            holder.mAddress.setText(address);
        }
        return convertView;
    }

    class Holder {
        TextView mName;
        TextView mAddress;
    }

}
