/*
 * Binds flash-sale comment entries to list rows that show each entry's text and image, with three
 * tap actions. Tapping the image opens a full-screen preview over every entry's image, starting at
 * that row. The copy-image action runs only after Logged reports a login; it downloads the image
 * with Glide, saves it to the gallery and passes the saved path to ShareUtils. The copy-text
 * action puts the row's shown text on the clipboard. Rows are recycled through a ViewHolder kept
 * in the view tag, so each bind sets the listeners and copy label again.
 */
package com.java.letao.fast;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.R;
import com.java.letao.beans.FastBean;
import com.java.letao.utils.ImageLoaderUtils;
import com.java.letao.utils.ToolsUtil;
import com.java.letao.wxapi.ImgFileUtils;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class FastAdapter extends BaseAdapter {

    private Context context;
    private List<FastBean.FastBuyGoodsBean.CommentList> list;
    /**
     * Shared by every row for saving downloaded images.
     */
    private final ImgFileUtils fileUtils;
    /**
     * Built once in the constructor, with entry i holding the image of list entry i, so a row's
     * position doubles as the preview's start index.
     */
    private final List<ImageInfo> imageInfoList;
    /**
     * Gallery path of the most recently saved image; each save overwrites it.
     */
    private String path;
    private List<String> listImage = new ArrayList<>();

    public FastAdapter(Context context, List<FastBean.FastBuyGoodsBean.CommentList> list) {
        this.context = context;
        this.list = list;
        fileUtils = new ImgFileUtils(context);
        imageInfoList = new ArrayList<>();
        // Thumbnails are left empty, so the preview has only original URLs to load, which matches
        // the AlwaysOrigin strategy used on tap.
        for (int i = 0; i < list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(list.get(i).getImg());
            imageInfo.setThumbnailUrl("");
            imageInfoList.add(imageInfo);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A null convertView means a new row, so it is inflated and its child views are cached in
        // the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_fast_goods_detail, null, true);
            mHolder.img = (ImageView) convertView.findViewById(R.id.fast_img);
            mHolder.text = (TextView) convertView.findViewById(R.id.fast_text);
            mHolder.copy_img = (TextView) convertView.findViewById(R.id.copy_img);
            mHolder.copy_text = (TextView) convertView.findViewById(R.id.copy_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Server text carries line breaks as the literal escaped "&lt;br&gt;"; they are turned
        // into real newlines.
        mHolder.text.setText(list.get(position).getText().replace("&lt;br&gt;","\n"));


        // 80dp converted to pixels for this screen's density, handed to displayWidth as the
        // margin.
        final int margin = ToolsUtil.dip2px(context, 80);
        ImageLoaderUtils.displayWidth(context, mHolder.img, list.get(position).getImg(),margin);
        mHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zoom steps are 1, 3 and 8, the zoom animation lasts 300 ms, and the download
                // button saves into the BigImageViewDownload folder.
                ImagePreview.getInstance()
                        .setContext(context)
                        .setIndex(position)
                        .setImageInfoList(imageInfoList)
                        .setShowDownButton(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setFolderName("BigImageViewDownload")
                        .setScaleLevel(1, 3, 8)
                        .setZoomTransitionDuration(300)
                        .start();
            }
        });

        mHolder.copy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logged logged = new Logged();
                // Inflated without a parent only to hand Logged.Logged a view; this adapter does
                // not attach it anywhere.
                View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_goods,null);

                View goodsView = view.findViewById(R.id.fragment_home_goods);

                // context must be an Activity for this cast, and only a return of 1 goes on to
                // save the image.
                int isLogin = logged.Logged((Activity) context,goodsView);
                if(isLogin==1){
                    //将图片进行处理
                    Glide.with(context).asBitmap().load(list.get(position).getImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //将图片保存到本地，并记录path
                            path = fileUtils.saveImageToGallery(context, resource);
                            // A new ShareUtils is built for each save and given only the new path.
                            ShareUtils shareUtils = new ShareUtils(context,"");
                            shareUtils.setPath(path);
                        }
                    });
                }
            }
        });

        // A final copy, so the click listener below can reach this row's views.
        final ViewHolder holder = mHolder;
        // A reused row shows the copy label again until its own text is copied.
        mHolder.copy_text.setText("复制文案");
        mHolder.copy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text as it is displayed, with line breaks already converted, then
                // relabels only this row's button.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cmb.setText(holder.text.getText().toString());
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                holder.copy_text.setText("已复制");
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views so that reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView img;
        TextView copy_img;
        TextView copy_text;
        TextView text;
    }
}
