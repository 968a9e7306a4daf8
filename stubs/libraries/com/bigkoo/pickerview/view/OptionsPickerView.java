/* Stand-in for Android-PickerView (com.bigkoo.pickerview.view): a bottom dialog with up to three
 * linked lists (the second and third show the children of the item picked on their left), a title,
 * and cancel/confirm buttons. The picked row of each list is shown in the centre text colour;
 * confirm closes the dialog and calls onOptionsSelect with the three picked positions. Items show
 * IPickerViewData.getPickerViewText(), or their toString(). */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Picks are made by tapping rows of plain ListViews inside a Dialog, unlike the library, which
 * uses scrolling wheel views and by default adds its picker to the activity's own window rather
 * than a Dialog.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int dividerColor;
    private final int textColorCenter;
    private final int contentTextSize;

    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private final int[] picked = new int[3];

    private Dialog dialog;
    private final ListView[] columns = new ListView[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.dividerColor = dividerColor;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        picked[0] = 0;
        picked[1] = 0;
        picked[2] = 0;
        if (dialog != null) {
            refresh();
        }
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        refresh();
        dialog.show();
    }

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = text("取消", 16);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = text(titleText, 18);
        title.setGravity(Gravity.CENTER);
        final TextView confirm = text("确定", 16);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(picked[0], picked[1], picked[2], confirm);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            ListView listView = new ListView(context);
            listView.setDivider(new ColorDrawable(dividerColor));
            listView.setDividerHeight(1);
            listView.setAdapter(new ColumnAdapter(column));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    picked[column] = position;
                    for (int next = column + 1; next < picked.length; next++) {
                        picked[next] = 0;
                    }
                    refresh();
                }
            });
            columns[i] = listView;
            lists.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void refresh() {
        columns[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        columns[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        for (ListView column : columns) {
            ((BaseAdapter) column.getAdapter()).notifyDataSetChanged();
        }
    }

    /** The items a column lists now, following the picks on its left. */
    private List<?> itemsOf(int column) {
        List<?> items;
        if (column == 0) {
            items = options1;
        } else if (column == 1) {
            items = childAt(options2, picked[0]);
        } else {
            items = childAt(childAt(options3, picked[0]), picked[1]);
        }
        return items == null ? Collections.emptyList() : items;
    }

    private static <E> E childAt(List<E> list, int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    private TextView text(String value, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private class ColumnAdapter extends BaseAdapter {
        private final int column;

        ColumnAdapter(int column) {
            this.column = column;
        }

        @Override
        public int getCount() {
            return itemsOf(column).size();
        }

        @Override
        public Object getItem(int position) {
            return itemsOf(column).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : text("", contentTextSize);
            Object item = getItem(position);
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            tv.setGravity(Gravity.CENTER);
            int pad = dp(8);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(position == picked[column] ? textColorCenter : Color.GRAY);
            return tv;
        }
    }
}
