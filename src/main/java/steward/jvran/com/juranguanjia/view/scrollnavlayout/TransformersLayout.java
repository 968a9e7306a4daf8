package steward.jvran.com.juranguanjia.view.scrollnavlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import steward.jvran.com.juranguanjia.view.scrollnavlayout.holder.Holder;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.holder.TransformersHolderCreator;
import steward.jvran.com.juranguanjia.view.scrollnavlayout.listener.OnTransformersItemClickListener;

/**
 * A horizontally scrolling grid of navigation items: five columns fill the width, in two rows
 * once there are more than five items, and further columns scroll in from the right. Items are
 * built by a TransformersHolderCreator and taps are reported by item index.
 */
public class TransformersLayout<T> extends LinearLayout {

    private static final int COLUMNS = 5;
    private static final int MAX_ROWS = 2;

    private final RecyclerView mRecyclerView;
    private OnTransformersItemClickListener mOnItemClickListener;

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.setHorizontalScrollBarEnabled(false);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the one listener for item taps; a later call replaces the earlier one, so loading the
     * layout again does not report each tap twice.
     */
    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    /**
     * Shows data, replacing what was shown before, and scrolls back to the first column.
     */
    public void load(List<T> data, TransformersHolderCreator<T> creator) {
        List<T> items = data == null ? new ArrayList<T>() : data;
        int rows = items.size() > COLUMNS ? MAX_ROWS : 1;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new TransformersAdapter(items, creator));
        mRecyclerView.scrollToPosition(0);
    }

    private class TransformersAdapter extends RecyclerView.Adapter<Holder<T>> {

        private final List<T> mData;
        private final TransformersHolderCreator<T> mCreator;

        TransformersAdapter(List<T> data, TransformersHolderCreator<T> creator) {
            this.mData = data;
            this.mCreator = creator;
        }

        @Override
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            // Each column takes a fifth of the grid's width.
            int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth()
                    : getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width / COLUMNS;
            itemView.setLayoutParams(params);
            return mCreator.createHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final Holder<T> holder, int position) {
            holder.onBind(getContext(), mData, mData.get(position), position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && index != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(index);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
