/*
 * Builds a pop-up from aboutus_dialog that is 80% of the screen wide. It has an optional title, an
 * OK button that can be hidden and a cancel button. Each constructor stores its arguments and then
 * calls initalize, which inflates the layout, sizes the window and wires both buttons to an
 * optional OnDialogClickListener. showAsLocation sets background alpha to 0.5 before showing, and
 * the dismiss listener sets it back to 1.
 */
package com.java.letao.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.R;

public class AboutUsPopWindow extends PopupWindow {

    private Context context;
    private View okBtn,cancelBtn;

    private OnDialogClickListener dialogClickListener;

    /**
     * Defaults to true, so the two-argument constructor, which never sets it, keeps the OK button
     * visible.
     */
    private Boolean ok = true;
    private String title = "";

    public AboutUsPopWindow(Context context) {
        super(context);
        this.context = context;
        this.ok = true;
        this.title = "";
        initalize();
    }

    public AboutUsPopWindow(Context context,Boolean ok,String title) {
        super(context);
        this.context = context;
        this.ok = ok;
        this.title = title;
        initalize();
    }

    public AboutUsPopWindow(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
        initalize();
    }


    /**
     * 初始化
     */
    private void initalize(){
        View view = LayoutInflater.from(context).inflate(R.layout.aboutus_dialog, null);

        setContentView(view);
        initWindow();

        TextView title_name = view.findViewById(R.id.title_name);
        if (title != ""){
            title_name.setText(title);
            title_name.setTextSize(16);
        }

        okBtn = view.findViewById(R.id.btn_ok);
        cancelBtn = view.findViewById(R.id.btn_cancel);

        // When ok is false, the OK button and the divider are both removed with GONE, which leaves
        // only cancel.
        if (!ok){
            okBtn.setVisibility(View.GONE);
            View divider = view.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);
        }

        // OK does not close the window itself; closing after OK is left to the listener.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.onOKClick();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the window first and then notifies the listener, if one is set.
                dismiss();
                if (dialogClickListener != null)
                    dialogClickListener.onCancelClick();
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initWindow() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen width, truncated to int: a 1080 px wide screen gives 864 px.
        setWidth((int) (dm.widthPixels * 0.8));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new BitmapDrawable());

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setBackgroundAlpha(1f, context);
                dismiss();
            }
        });

    }


    /**
     * With no listener set, OK does nothing and cancel only closes the window.
     */
    public void setOnDialogClickListener(
            OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }


    /**
     * The alpha of 0.5 set here pairs with the reset to 1 in the dismiss listener; calling
     * showAtLocation directly skips this step.
     */
    public void showAsLocation(View parent, int gravity, int x, int y) {
        StringUtils.setBackgroundAlpha(0.5f, context);
        showAtLocation(parent, gravity, x, y);
    }


    public interface OnDialogClickListener {
        void onOKClick();

        void onCancelClick();
    }
}
