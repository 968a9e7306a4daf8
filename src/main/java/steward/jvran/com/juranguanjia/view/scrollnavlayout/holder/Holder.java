package steward.jvran.com.juranguanjia.view.scrollnavlayout.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Holds and binds one item view of a TransformersLayout. Subclasses look up their child views in
 * initView, which runs from the constructor, and fill them in onBind.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    /**
     * Binds data, which is dataSources.get(position).
     */
    public abstract void onBind(Context context, List<T> dataSources, T data, int position);
}
