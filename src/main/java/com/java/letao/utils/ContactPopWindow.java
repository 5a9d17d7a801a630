/*
 * Shows a pop-up with a waiter's name and QR code image, and lets the user copy the name or save
 * the image. The constructor stores the waiter and calls initalize. initalize inflates
 * contact_dialog, sizes the window, fills in the name label and starts an asynchronous Glide load
 * of the QR bitmap. The loaded bitmap is kept in codeImageBitmap for the save button. Showing sets
 * background alpha to 0.5, and the dismiss listener sets it back to 1.
 */
package com.java.letao.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.java.letao.R;
import com.java.letao.beans.UserBean;
import com.java.letao.wxapi.ImgFileUtils;

public class ContactPopWindow extends PopupWindow {

    private Context context;
    private View  cancelBtn,code_copy,code_save;

    private UserBean.Waiter waiter;

    private ImageView code_image;

    private TextView code_name;

    /**
     * Filled only when Glide delivers the bitmap; until then it is null.
     */
    private Bitmap codeImageBitmap;

    public ContactPopWindow(Context context, UserBean.Waiter waiter) {
        super(context);
        this.context = context;
        this.waiter = waiter;
        initalize();
    }

    /**
     * 初始化
     */
    private void initalize(){
        View view = LayoutInflater.from(context).inflate(R.layout.contact_dialog, null);
        setContentView(view);
        initWindow();

        code_image = view.findViewById(R.id.code_image);
        code_name = view.findViewById(R.id.code_name);
        // The label is a fixed prefix followed by waiter.getName(), which is also the text the
        // copy button puts on the clipboard.
        code_name.setText("微信号:" + waiter.getName());

        // Loads the image as a Bitmap so the same object can both fill the ImageView and be saved
        // later.
        Glide.with(context)
                .asBitmap()
                .load(waiter.getQrcode())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> animation) {
                        codeImageBitmap = bitmap;
                        code_image.setImageBitmap(bitmap);
                    }
                });


        cancelBtn = view.findViewById(R.id.btn_cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        code_copy = view.findViewById(R.id.code_copy);

        code_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses android.content.ClipboardManager.setText to put the plain name on the
                // clipboard.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(waiter.getName());
                Toast.makeText(context,"复制微信号成功",Toast.LENGTH_LONG).show();
            }
        });

        code_save = view.findViewById(R.id.code_save);

        code_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whatever codeImageBitmap holds at the moment of the tap, under the fixed
                // name letaojie_wx.
                ImgFileUtils.saveBitmap(context,codeImageBitmap,"letaojie_wx");
            }
        });

    }

    /**
     * 初始化定位
     */
    private void initWindow() {
        // ColorDrawable(0) gives a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 80% of the screen width, truncated: 1080 px gives 864 px.
        setWidth((int) (dm.widthPixels * 0.8));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setBackgroundAlpha(1f, context);
                dismiss();
            }
        });
    }


    /**
     * Sets alpha to 0.5 before showing; the dismiss listener sets it back to 1.
     */
    public void showAsLocation(View parent, int gravity, int x, int y) {
        StringUtils.setBackgroundAlpha(0.5f, context);
        showAtLocation(parent, gravity, x, y);
    }

}
