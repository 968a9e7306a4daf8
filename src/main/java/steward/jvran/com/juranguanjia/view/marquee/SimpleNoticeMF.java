/*
 * Gives the MarqueeFactory one TextView per store notice: a 13sp dark grey single line, with an
 * ellipsis at the end when the text overflows. MarqueeFactory.setData calls
 * generateMarqueeItemView once per item and keeps the views it returns.
 */
package steward.jvran.com.juranguanjia.view.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import steward.jvran.com.juranguanjia.data.source.entity.StoreDetailsMsgBean;

/**
 * Builds one marquee row per store notice, showing its title on a single line.
 */
public class SimpleNoticeMF extends MarqueeFactory<TextView, StoreDetailsMsgBean.DataData> {

    public SimpleNoticeMF(Context mContext) {
        super(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(StoreDetailsMsgBean.DataData data) {
        TextView mView = new TextView(mContext);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setSingleLine(true);
        mView.setEllipsize(TextUtils.TruncateAt.END);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mView.setTextColor(Color.parseColor("#333333"));
        // Only the title is shown. The whole notice stays reachable through the click holder's
        // data.
        mView.setText(data.getTitle());
        return mView;
    }
}
