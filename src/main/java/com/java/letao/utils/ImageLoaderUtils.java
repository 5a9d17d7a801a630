package com.java.letao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads images from URLs into ImageViews with Glide.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * For a CircleImageView, which cannot show Glide's cross-fade, so the animation is off.
     */
    public static void displayCircleImageView(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    /**
     * Shows the image as wide as the screen minus margin (px), its height following the image's
     * aspect ratio.
     */
    public static void displayWidth(final Context context, final ImageView imageView, String url, final int margin) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = context.getResources().getDisplayMetrics().widthPixels - margin;
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = width;
                        lp.height = width * bitmap.getHeight() / bitmap.getWidth();
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }
}
