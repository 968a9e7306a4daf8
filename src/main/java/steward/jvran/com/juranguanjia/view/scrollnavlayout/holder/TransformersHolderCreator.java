package steward.jvran.com.juranguanjia.view.scrollnavlayout.holder;

import android.view.View;

/**
 * Tells a TransformersLayout which layout to inflate for an item and how to wrap it in a Holder.
 */
public interface TransformersHolderCreator<T> {

    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
