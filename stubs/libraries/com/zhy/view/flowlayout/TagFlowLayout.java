/* Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout whose tags come from a
 * TagAdapter. Each tag view sits in a checkable wrapper (so state_checked selectors work); a click
 * toggles its selection (with the layout attribute max_select, read by name when the app declares
 * it: 1 = single choice, n = at most n, default unlimited), calls the adapter's
 * onSelected/unSelected, then the OnTagClickListener. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> mSelectedView = new HashSet<>();
    private int mSelectedMax = -1;
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // max_select is read only when the app itself declares an attribute of that name, and
        // otherwise selection stays unlimited (-1) here; the library declares max_select itself,
        // so the layout attribute always takes effect there.
        int id = attrs == null ? 0 : context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            mSelectedMax = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /** Rebuilds every tag from the adapter and selects the adapter's preset positions. */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView wrapper = new TagView(getContext());
            wrapper.setLayoutParams(tagView.getLayoutParams() != null ? generateLayoutParams(tagView.getLayoutParams())
                    : generateDefaultLayoutParams());
            tagView.setDuplicateParentStateEnabled(true);
            wrapper.addView(tagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(wrapper);
            if (preChecked.contains(i)) {
                setChecked(i, wrapper, true);
            }
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * Unlike the library, which reports the new selection to an OnSelectListener after each click,
     * this stub has no such listener, so only the adapter callbacks and the OnTagClickListener
     * hear of changes.
     */
    private void doSelect(TagView child, int position) {
        if (child.isChecked()) {
            setChecked(position, child, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            setChecked(previous, (TagView) getChildAt(previous), false);
            setChecked(position, child, true);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            setChecked(position, child, true);
        }
    }

    private void setChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        if (checked) {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, view.getChildAt(0));
        } else {
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, view.getChildAt(0));
        }
    }

    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
