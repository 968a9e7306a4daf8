package steward.jvran.com.juranguanjia.view.style;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * How the image picker shows pictures: loaded with Glide into the picker's image views.
 */
public class WeChatPresenter implements IPickerPresenter {
    @Override
    public void displayImage(View view, ImageItem item, int size, boolean isThumbnail) {
        if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(item.getPath()).into((ImageView) view);
        }
    }
}
