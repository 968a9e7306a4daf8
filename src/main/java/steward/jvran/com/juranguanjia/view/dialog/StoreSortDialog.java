/*
 * Shows a two-option sort popup and reports the chosen option's label and a boolean through the
 * onClick interface. The boolean is true for the store_sort2 option (距离优先) and false for
 * store_sort1 (综合排序). The constructor colors the two options from the value it receives, and
 * onCreateContentView wires the clicks.
 */
package steward.jvran.com.juranguanjia.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

import steward.jvran.com.juranguanjia.R;

/**
 * 排序方式dialog
 */
public class StoreSortDialog extends BasePopupWindow {
    /**
     * true means store_sort2 is the active option; each tap overwrites it before the value is
     * passed to the listener.
     */
    private boolean sortType = true;
    private Context mContext;

    public StoreSortDialog(Context context, boolean sortType) {
        super(context);
        this.sortType = sortType;
        mContext = context;
        // onCreateContentView runs inside super(), before sortType is set, so the colors are set
        // here. The active option gets the #0060E5 color and the other gets #ff333333.
        TextView sort1 = findViewById(R.id.store_sort1);
        TextView sort2 = findViewById(R.id.store_sort2);
        if (sortType) {
            sort2.setTextColor(Color.parseColor("#0060E5"));
            sort1.setTextColor(Color.parseColor("#ff333333"));
        } else {
            sort1.setTextColor(Color.parseColor("#0060E5"));
            sort2.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.store_sort_pop);
        TextView sort1 = view.findViewById(R.id.store_sort1);
        TextView sort2 = view.findViewById(R.id.store_sort2);
        // A tap on store_sort2 sets sortType to true, closes the popup if it is showing, and then
        // reports 距离优先 with true.
        sort2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = true;
                if (isShowing()) {
                    dismiss();
                }
                // mClick must already be set through setmClick, since it is called without a null
                // check.
                mClick.setAutoListener("距离优先", sortType);
            }
        });
        // store_sort1 is the 综合排序 option and reports false.
        sort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = false;
                if (isShowing()) {
                    dismiss();
                }
                mClick.setAutoListener("综合排序", sortType);
            }
        });
        return view;
    }

    public void setmClick(onClick mClick) {
        this.mClick = mClick;
    }

    onClick mClick;

    public interface onClick {
        void setAutoListener(String content, boolean sortType);
    }

}
