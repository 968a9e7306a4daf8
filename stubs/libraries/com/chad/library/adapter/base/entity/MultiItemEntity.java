/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the item contract of
 * BaseMultiItemQuickAdapter. The returned type picks the row layout registered with addItemType. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
