package steward.jvran.com.juranguanjia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import steward.jvran.com.juranguanjia.MyApplication;

/**
 * Picture helpers: shrink a photo before upload, snapshot a view, save a picture to the gallery.
 */
public class BitmapUtil {
    /** Longest side, in pixels, of a compressed photo. */
    private static final int MAX_SIDE = 1280;
    /** Target size of a compressed photo. */
    private static final int MAX_BYTES = 500 * 1024;

    /**
     * Writes a smaller JPEG copy of the picture at filePath into the app's cache and returns its
     * path: at most 1280 px on the longest side, quality lowered until it is under 500 KB (not
     * below 30). If the picture cannot be read or written, returns filePath unchanged.
     */
    public static String compressImage(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_BYTES && quality > 30) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        bitmap.recycle();
        File dir = new File(MyApplication.mContext.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return filePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Draws the whole content of a scroll view, also the part scrolled out of sight, on the colour
     * resource bgColor. Returns null when the view has no size yet.
     */
    public static Bitmap getBitmapByView(NestedScrollView scrollView, int bgColor) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(scrollView.getContext(), bgColor));
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a view as it is laid out on screen, on white. Returns null when it has no size yet.
     */
    public static Bitmap getCacheBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the picture as a JPEG in the pictures folder, adds it to the gallery and tells the user.
     */
    public static void saveBitmapToSdCard(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String fileName = "share_" + System.currentTimeMillis() + ".jpg";
        boolean saved = false;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                if (os != null) {
                    try {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } finally {
                        os.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!saved) {
            // Fallback: a plain file in the app's own pictures folder.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Toast.makeText(context, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
