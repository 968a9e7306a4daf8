package steward.jvran.com.juranguanjia.view.scrollnavlayout.listener;

/**
 * Reports a tap on an item of a TransformersLayout by its index in the loaded list.
 */
public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
