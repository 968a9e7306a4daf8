/*
 * Binds the flattened area beans to the indexable list, which calls the title methods for each
 * index group header and the content methods for each city row. Title rows show the index text the
 * library passes in. City rows show the area's name and pinyin.
 */
package steward.jvran.com.juranguanjia.ui.my.servicelocation.AddressList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.yokeyword.indexablerv.IndexableAdapter;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.CityListBeans;

public class ContactAdapter extends IndexableAdapter<CityListBeans.DataBean.AreaListBean> {
    /**
     * Taken from the context given to the constructor and used to inflate both row types.
     */
    private LayoutInflater mInflater;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder,  String indexTitle) {
        ((IndexVH)holder).tv.setText(indexTitle);

    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityListBeans.DataBean.AreaListBean listBean) {
        ContentVH contentVH = (ContentVH)holder;
        contentVH.tvName.setText(listBean.getName());
        // The pinyin goes into the view held as tvMobile, which is bound to tv_mobile in
        // item_contact.
        contentVH.tvMobile.setText(listBean.getPinyin());
    }

    /**
     * Holds the single text view of an index group header row.
     */
    private class IndexVH extends RecyclerView.ViewHolder{
        TextView tv;
        public IndexVH(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds the name and pinyin text views of a city row.
     */
    private class ContentVH extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvMobile;
        public ContentVH(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvMobile = view.findViewById(R.id.tv_mobile);
        }
    }

}
