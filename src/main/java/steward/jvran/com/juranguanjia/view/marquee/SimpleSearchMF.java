/*
 * Builds marquee item views for hot search entries by turning each SearchHotBean.DataData into a
 * TextView that shows its name.
 */
package steward.jvran.com.juranguanjia.view.marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.R;
import steward.jvran.com.juranguanjia.data.source.entity.SearchHotBean;

public class SimpleSearchMF extends MarqueeFactory<TextView, SearchHotBean.DataData> {
  private LayoutInflater inflater;

  public SimpleSearchMF(Context mContext) {
    super(mContext);
    inflater = LayoutInflater.from(mContext);
  }

  @Override public TextView generateMarqueeItemView(SearchHotBean.DataData data) {
    // Each call inflates a fresh view with no parent, and the cast requires the layout's root
    // element to be a TextView.
    TextView mView = (TextView) inflater.inflate(R.layout.marqueen_layout_search_item, null);
    mView.setText(data.getName());
    return mView;
  }
}
