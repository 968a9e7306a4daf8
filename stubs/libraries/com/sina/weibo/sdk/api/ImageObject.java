/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk.api): an image to share. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;
    private Bitmap thumbImage;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setThumbImage(Bitmap bitmap) {
        this.thumbImage = bitmap;
    }
}
