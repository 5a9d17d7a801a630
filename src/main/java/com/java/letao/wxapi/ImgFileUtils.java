/*
 * Writes bitmaps as JPEG files into a letaojie folder on external storage, asks the media scanner
 * to index them, and shows a toast with the outcome. It also encodes text into a QR-code bitmap
 * with ZXing and renders a view that was never attached to a window into a bitmap. Both save entry
 * points go through saveFile, which returns null when the write fails.
 */
package com.java.letao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片文件：保存到相册(letaojie 目录)，生成二维码，把分享 APP 的页面画成图片
 */
public class ImgFileUtils {

    private Context context;

    public ImgFileUtils(Context context) {
        this.context = context;
    }

    /**
     * 保存图片到相册，返回文件路径(保存失败时是 null)
     */
    public String saveImageToGallery(Context context, Bitmap bitmap) {
        // The name is unique per millisecond, so a second save a moment later gets its own file.
        File file = saveFile(context, bitmap, "letaojie_" + System.currentTimeMillis());
        if (file == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        return file.getAbsolutePath();
    }

    /**
     * 以 name 保存图片；bitmap 还没有加载出来(null)时提示保存失败
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        // The short-circuit keeps a null bitmap from reaching saveFile; saving the same name twice
        // overwrites the earlier file.
        if (bitmap == null || saveFile(context, bitmap, name) == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 生成 text 的二维码
     */
    public static Bitmap getCodeCreator(Context context, String text) {
        // Side of the square in pixels, 200 dp scaled by density: at density 3 the code is 600 by
        // 600 pixels.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The array is filled row by row: matrix.get takes (x, y), while the index is
                    // y * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // An empty or null text has no code.
            return null;
        }
    }

    /**
     * 把没有显示出来的页面按屏幕宽度排版后画成图片
     */
    public static Bitmap getViewBitmapShareApp(View view, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is forced to the screen width and height is unbounded, so the view takes the full
        // height of its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so children get positions before draw; a view that was never
        // shown has none otherwise.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static File saveFile(Context context, Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "letaojie");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the stream throws
        // and the method returns null.
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; any transparency in the bitmap is lost in
            // JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // Lets the gallery show the new file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }
}
