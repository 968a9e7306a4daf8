/* Stand-in for YImagePicker (com.ypx.imagepicker.bean): one picked image, by its file path. */
package com.ypx.imagepicker.bean;

public class ImageItem {

    public String path;

    public String getPath() {
        return path;
    }
}
