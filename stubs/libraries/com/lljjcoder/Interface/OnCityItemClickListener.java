/* Stand-in for the app's modified copy of CityPickerView (com.lljjcoder): the picker's result
 * listener, called with the three picked levels of the category tree, or onCancel. */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CategoryTreeBean;

public abstract class OnCityItemClickListener {

    public void onSelected(CategoryTreeBean.DataBean dataBean,
                           CategoryTreeBean.DataBean.ChildBeanX childBeanX,
                           CategoryTreeBean.DataBean.ChildBeanX.ChildBean childBean) {
    }

    public void onCancel() {
    }
}
