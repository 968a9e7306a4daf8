/* Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): hosts a RecyclerView that lists the
 * header adapters' rows, then the IndexableAdapter's entities sorted and grouped by the first letter
 * of getFieldIndexBy() (A-Z, else "#", which comes last), each group under a title row. A side bar
 * lists the indexes; tapping one scrolls to its group (and, after setOverlayStyle_Center, shows the
 * index big in the middle for a moment). A tap on an entity row reaches the adapter's
 * OnItemContentClickListener. Compare mode 0 sorts by the index letter only, keeping the given order
 * within a group; mode 1 also sorts by the whole getFieldIndexBy() text. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String OTHER_INDEX = "#";

    /**
     * Title rows here scroll away with the list like any other row, whereas the library by default
     * keeps the current group's title pinned at the top.
     */
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private final TextView overlay;
    private final RowsAdapter rowsAdapter = new RowsAdapter();
    private final List<Row> rows = new ArrayList<>();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private IndexableAdapter adapter;
    private int compareMode;
    private boolean overlayCenter;

    private final Runnable hideOverlay = new Runnable() {
        @Override
        public void run() {
            overlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(rowsAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        overlay = new TextView(context);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        int size = (int) (72 * density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter adapter) {
        headerAdapters.add(adapter);
        adapter.layout = this;
        rebuild();
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        rebuild();
    }

    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    /** Lays out the rows and the index bar again from the header adapters and the entities. */
    void rebuild() {
        // Sorting and grouping run synchronously on the calling thread here, while the library
        // converts and sorts the entities on a background thread and applies the result
        // afterwards.
        rows.clear();
        indexBar.removeAllViews();
        for (IndexableHeaderAdapter header : headerAdapters) {
            int start = rows.size();
            if (header.indexTitle != null && adapter != null) {
                rows.add(Row.title(header.indexTitle));
            }
            if (header.datas != null) {
                for (Object item : header.datas) {
                    rows.add(Row.header(header, item));
                }
            }
            if (header.index != null) {
                addIndex(header.index, start);
            }
        }
        List<?> datas = adapter == null ? null : adapter.getDatas();
        if (datas != null) {
            final List<String> keys = new ArrayList<>();
            final List<String> indexes = new ArrayList<>();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = (IndexableEntity) datas.get(i);
                String key = entity.getFieldIndexBy();
                entity.setFieldPinyinIndexBy(key);
                keys.add(key == null ? "" : key);
                indexes.add(indexOf(key));
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    int byIndex = compareIndexes(indexes.get(a), indexes.get(b));
                    if (byIndex != 0 || compareMode != 1) {
                        return byIndex;
                    }
                    return keys.get(a).compareToIgnoreCase(keys.get(b));
                }
            });
            String currentIndex = null;
            for (int position : order) {
                String index = indexes.get(position);
                if (!index.equals(currentIndex)) {
                    currentIndex = index;
                    addIndex(index, rows.size());
                    rows.add(Row.title(index));
                }
                rows.add(Row.content(datas.get(position), position));
            }
        }
        rowsAdapter.notifyDataSetChanged();
    }

    private static String indexOf(String key) {
        if (key == null || key.isEmpty()) {
            return OTHER_INDEX;
        }
        char first = Character.toUpperCase(key.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_INDEX;
    }

    private static int compareIndexes(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        if (OTHER_INDEX.equals(a)) {
            return 1;
        }
        if (OTHER_INDEX.equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }

    private void addIndex(final String index, final int rowPosition) {
        TextView entry = new TextView(getContext());
        entry.setText(index);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        entry.setTextColor(Color.DKGRAY);
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        // Each index entry here responds only to a tap, whereas the library's side bar also
        // follows a finger dragged along it and highlights the index of the group in view.
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToRow(rowPosition);
                if (overlayCenter) {
                    overlay.setText(index);
                    overlay.setVisibility(VISIBLE);
                    removeCallbacks(hideOverlay);
                    postDelayed(hideOverlay, 500);
                }
            }
        });
        indexBar.addView(entry);
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private static class Row {
        int type;
        String title;
        IndexableHeaderAdapter header;
        Object item;
        int originalPosition = -1;

        static Row title(String title) {
            Row row = new Row();
            row.type = TYPE_TITLE;
            row.title = title;
            return row;
        }

        static Row header(IndexableHeaderAdapter header, Object item) {
            Row row = new Row();
            row.type = header.getItemViewType();
            row.header = header;
            row.item = item;
            return row;
        }

        static Row content(Object item, int originalPosition) {
            Row row = new Row();
            row.type = TYPE_CONTENT;
            row.item = item;
            row.originalPosition = originalPosition;
            return row;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        IndexableAdapter.OnItemContentClickListener listener = adapter.getContentClickListener();
                        if (position == RecyclerView.NO_POSITION || listener == null) {
                            return;
                        }
                        Row row = rows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, row.item);
                    }
                });
                return holder;
            }
            for (IndexableHeaderAdapter header : headerAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No header adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.item);
            } else {
                row.header.onBindContentViewHolder(holder, row.item);
            }
        }
    }
}
