package com.java.letao.wxapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.FastBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.ImagePiece;

import java.util.ArrayList;
import java.util.List;

/**
 * 发圈分享：把一组图片(和文字)经 WXShare 发给微信；scene 是场景，调用者传 WXSceneTimeline(朋友圈)。
 * Also opens Taobao links and cuts a picture into pieces for the nine-image grid.
 */
public class ShareUtils {

    private Context context;
    /**
     * Path of an image saved with ImgFileUtils (FastAdapter sets it); nothing reads it yet.
     */
    private String path;

    public ShareUtils(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 好货专场：九张图片，文字是标题
     */
    public void shareImages(int scene, BoutiqueBean bean) {
        new WXShare(context).shareImageUrls(scene, bean.getImages(), bean.getTitle(), "wchat");
    }

    /**
     * 精选单品：商品图片和文字
     */
    public void shareImages(int scene, List<String> images, String text) {
        new WXShare(context).shareImageUrls(scene, images, text, "wchat");
    }

    /**
     * 趣味发圈：每件商品带着 split 切出的一块图片，按顺序拼成九宫格
     */
    public void shareImages(int scene, List<GoodsBean> goods) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (GoodsBean good : goods) {
            // Goods without a piece are skipped, so the grid then has fewer images; the order
            // follows the goods list.
            if (good.getSplit() != null) {
                bitmaps.add(good.getSplit().getBitmap());
            }
        }
        // An empty caption is sent; if no goods had a piece, WXShare.shareImages returns without
        // sending because the list is empty.
        new WXShare(context).shareImages(scene, bitmaps, "");
    }

    /**
     * 快抢商品：素材里的图片，文字是商品描述
     */
    public void shareImages(int scene, FastBean.FastBuyGoodsBean bean) {
        List<String> images = new ArrayList<>();
        // One image per comment, in comment order; shareImageUrls drops any that fail to load.
        for (FastBean.FastBuyGoodsBean.CommentList comment : bean.getCommentList()) {
            images.add(comment.getImg());
        }
        new WXShare(context).shareImageUrls(scene, images, bean.getDesc(), "wchat");
    }

    /**
     * 用淘宝打开 url("taobao://...")。url 在领券链接返回前是 null，这时什么也不做。
     */
    public static void toTaoBao(Context context, String url) {
        if (url == null) {
            return;
        }
        // Whichever app is registered for the link's scheme receives it; with none, startActivity
        // throws and only a toast is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您还未安装淘宝客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 把图片切成 rows 行 cols 列，按行从左到右返回
     */
    public static List<ImagePiece> split(Bitmap bitmap, int rows, int cols) {
        List<ImagePiece> pieces = new ArrayList<>();
        // Integer division drops the remainder: a 1000 by 1000 bitmap cut 3 by 3 gives 333 by 333
        // pieces, leaving out the last pixel row and column.
        int pieceWidth = bitmap.getWidth() / cols;
        int pieceHeight = bitmap.getHeight() / rows;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                ImagePiece piece = new ImagePiece();
                // Piece (i, j) starts at column j * pieceWidth and row i * pieceHeight, so with 3
                // columns the list index i * 3 + j follows row-major order.
                piece.setBitmap(Bitmap.createBitmap(bitmap, j * pieceWidth, i * pieceHeight, pieceWidth, pieceHeight));
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
