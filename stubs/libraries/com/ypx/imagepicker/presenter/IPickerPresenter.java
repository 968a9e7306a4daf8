/* Stand-in for YImagePicker (com.ypx.imagepicker.presenter): what the app's presenter supplies. Here
 * only image loading, which the preview uses to show each image (the system picker draws its own). */
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    /** Loads item's image into view (an ImageView); size is the wanted width in px, 0 for full size. */
    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);
}
