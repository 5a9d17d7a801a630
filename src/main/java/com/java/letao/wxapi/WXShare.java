/*
 * Sends content to WeChat in two ways. Web pages, single images and videos become a WXMediaMessage
 * with an optional 150 by 150 thumbnail and go out through the SDK's sendReq. Several images are
 * instead stored in the media store and handed to a WeChat screen by an ACTION_SEND_MULTIPLE
 * intent. Entry points that take URLs first load bitmaps with Glide and continue in its callbacks.
 * Every entry point begins with isInstalled, which shows a toast and stops when WeChat is missing.
 */
package com.java.letao.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.App;
import com.java.letao.commons.Urls;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信分享。scene 是 SendMessageToWX.Req 的场景：0 好友(WXSceneSession)，1 朋友圈(WXSceneTimeline)。
 * 网页、图片、视频经 App.mWxApi 发出；多张图片经 Intent 交给微信。没有安装微信时只提示。
 */
public class WXShare {

    /**
     * Side in pixels of the square thumbnail; the picture is stretched to it whatever its aspect
     * ratio.
     */
    private static final int THUMB_SIZE = 150;

    private Context context;
    private IWXAPI api;

    public WXShare(Context context) {
        this.context = context;
        // Read once at construction; isInstalled and send both go through this instance.
        this.api = App.mWxApi;
    }

    /**
     * 分享商品链接：SHARE_HOST 上的商品页，缩略图是商品图片
     */
    public void shareUrl(final int scene, final String title, final String description, String picUrl, String gid) {
        // Checked before the picture is loaded, so nothing is downloaded when WeChat is absent;
        // shareWebPage checks again.
        if (!isInstalled()) {
            return;
        }
        final String url = Urls.SHARE_HOST + "?gid=" + gid;
        // Glide delivers the callbacks later on the main thread, so shareUrl returns before
        // anything is sent.
        Glide.with(context).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                shareWebPage(scene, resource, title, description, url);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Without its picture the link is still shared.
                shareWebPage(scene, null, title, description, url);
            }
        });
    }

    public void shareWebPage(int scene, Bitmap thumb, String title, String description, String url) {
        if (!isInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        setThumb(msg, thumb);
        // The type string only prefixes the transaction id.
        send(msg, "webpage", scene);
    }

    public void shareImage(int scene, Bitmap bitmap) {
        if (!isInstalled()) {
            return;
        }
        // The full bitmap is the image payload, and a scaled copy of it is the thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        setThumb(msg, bitmap);
        send(msg, "img", scene);
    }

    /**
     * thumb is null while the cover has not loaded yet; the video is then sent without one.
     */
    public void shareVideo(int scene, String videoUrl, String title, String description, Bitmap thumb) {
        if (!isInstalled()) {
            return;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        setThumb(msg, thumb);
        send(msg, "video", scene);
    }

    /**
     * 分享多张图片和文字(文字只用于朋友圈)。type 是目标应用，调用者只传 "wchat"(微信)。
     * The images are loaded first; they are handed over in list order once every load has ended.
     */
    public void shareImageUrls(final int scene, final List<String> imageUrls, final String text, String type) {
        if (!isInstalled()) {
            return;
        }
        // Slots indexed by URL position keep the list order even though loads finish in any order.
        final Bitmap[] bitmaps = new Bitmap[imageUrls.size()];
        // A one-element array lets the anonymous callbacks change a shared count; Glide runs them
        // all on the main thread, so the increments do not overlap.
        final int[] ended = {0};
        for (int i = 0; i < imageUrls.size(); i++) {
            final int index = i;
            Glide.with(context).asBitmap().load(imageUrls.get(i)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmaps[index] = resource;
                    onEnded();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    onEnded();
                }

                private void onEnded() {
                    ended[0]++;
                    // Only the last callback to end, success or failure, sees the count reach the
                    // list size: with three URLs where the second fails, the third ending makes
                    // the count 3 and shares two bitmaps, first then third.
                    if (ended[0] == bitmaps.length) {
                        List<Bitmap> loaded = new ArrayList<>();
                        for (Bitmap bitmap : bitmaps) {
                            if (bitmap != null) {
                                loaded.add(bitmap);
                            }
                        }
                        shareImages(scene, loaded, text);
                    }
                }
            });
        }
    }

    /**
     * 把图片存进相册，再用 Intent 发给微信的好友或朋友圈页面；text 是朋友圈的文字。
     */
    void shareImages(int scene, List<Bitmap> bitmaps, String text) {
        // For an empty list nothing is stored and no screen is started.
        if (!isInstalled() || bitmaps.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            // Each bitmap is written into the device media store with the title letaojie, and its
            // content URI is what the receiving app gets.
            uris.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "letaojie", null)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The timeline scene opens the moments screen and carries the caption in the Kdescription
        // extra; any other scene, such as session 0, opens the friend screen without the caption.
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            intent.putExtra("Kdescription", text);
        } else {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        }
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Needed because context may not be an Activity, and starting an activity from elsewhere
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isInstalled() {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void setThumb(WXMediaMessage msg, Bitmap bitmap) {
        if (bitmap != null) {
            // With a null bitmap the message has no thumbnail; the scaled copy leaves the source
            // bitmap unchanged.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type followed by the current time in milliseconds, so requests sent in different
        // milliseconds get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
