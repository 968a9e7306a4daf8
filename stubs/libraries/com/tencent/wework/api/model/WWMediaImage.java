/* Stand-in for the WeCom SDK (com.tencent.wework.api.model): an image to share. */
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

public class WWMediaImage extends BaseMessage {
    public String fileName;
    private final Bitmap bitmap;

    public WWMediaImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
