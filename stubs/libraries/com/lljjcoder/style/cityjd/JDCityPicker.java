/* Stand-in for the app's modified copy of CityPickerView (com.lljjcoder), JD style: a bottom dialog
 * that lists the category tree level by level. A level row on top shows the names picked so far
 * (tap one to go back to that level); picking an item of the third level closes the dialog and calls
 * onSelected with the three picked items; the cancel button, back or a tap outside calls onCancel. */
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CategoryTreeBean;

import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {

    private static final String PROMPT = "请选择";

    private Context context;
    private CategoryTreeBean tree;
    private OnCityItemClickListener listener;

    private Dialog dialog;
    private final TextView[] levelTabs = new TextView[3];
    private ListView listView;
    private final List<String> names = new ArrayList<>();

    private int level;
    private CategoryTreeBean.DataBean picked0;
    private CategoryTreeBean.DataBean.ChildBeanX picked1;

    public void init(Context context, CategoryTreeBean tree) {
        this.context = context;
        this.tree = tree;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            return;
        }
        if (dialog == null) {
            build();
        }
        picked0 = null;
        picked1 = null;
        showLevel(0);
        dialog.show();
    }

    private void build() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = text(PROMPT, 16);
        title.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = text("取消", 15);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        header.addView(cancel);
        root.addView(header);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < levelTabs.length; i++) {
            final int tabLevel = i;
            levelTabs[i] = text(PROMPT, 14);
            levelTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(levelTabs[i]);
        }
        root.addView(tabRow);

        listView = new ListView(context);
        listView.setAdapter(new NameAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels / 2);
        }
    }

    private void pick(int position) {
        if (level == 0) {
            picked0 = tree.getData().get(position);
            picked1 = null;
            showLevel(1);
        } else if (level == 1) {
            picked1 = picked0.getChild().get(position);
            showLevel(2);
        } else {
            CategoryTreeBean.DataBean.ChildBeanX.ChildBean picked2 = picked1.getChild().get(position);
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected(picked0, picked1, picked2);
            }
        }
    }

    /** Lists the items of one level; a level whose parent is not picked yet is not reachable. */
    private void showLevel(int newLevel) {
        if ((newLevel >= 1 && picked0 == null) || (newLevel == 2 && picked1 == null)) {
            return;
        }
        level = newLevel;
        names.clear();
        if (level == 0) {
            if (tree != null && tree.getData() != null) {
                for (CategoryTreeBean.DataBean item : tree.getData()) {
                    names.add(item.getName());
                }
            }
        } else if (level == 1) {
            if (picked0.getChild() != null) {
                for (CategoryTreeBean.DataBean.ChildBeanX item : picked0.getChild()) {
                    names.add(item.getName());
                }
            }
        } else if (picked1.getChild() != null) {
            for (CategoryTreeBean.DataBean.ChildBeanX.ChildBean item : picked1.getChild()) {
                names.add(item.getName());
            }
        }
        levelTabs[0].setText(picked0 != null && level > 0 ? picked0.getName() : PROMPT);
        levelTabs[1].setText(picked1 != null && level > 1 ? picked1.getName() : PROMPT);
        levelTabs[2].setText(PROMPT);
        for (int i = 0; i < levelTabs.length; i++) {
            levelTabs[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            levelTabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
        }
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        listView.setSelection(0);
    }

    private TextView text(String value, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(value);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(Color.DKGRAY);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private class NameAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : text("", 15);
            tv.setText(names.get(position));
            return tv;
        }
    }
}
