/*
 * A loading dialog built from load_dialog that shows a message and cannot be cancelled. The layout
 * is applied in onCreate, which runs on the first show. show sets background alpha to 0.5 and
 * dismiss sets it back to 1.
 */
package com.java.letao.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.java.letao.R;

public class CustomDialog extends ProgressDialog {
    private TextView textView;
    private String loadStr;
    private Context context;

    /**
     * loadStr stays null in this constructor, so the text view gets a null text, which TextView
     * shows as empty.
     */
    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int theme,String loadStr) {
        super(context, theme);
        this.loadStr = loadStr;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context){
        // Neither the back key nor a touch outside closes the dialog; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.load_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //动态设置窗体的宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        textView = (TextView) findViewById(R.id.tv_load_dialog);
        textView.setText(loadStr);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        StringUtils.setBackgroundAlpha(0.5f, context);
    }

    @Override
    public void dismiss() {
        // Alpha is restored before the window is removed.
        StringUtils.setBackgroundAlpha(1f, context);
        super.dismiss();
    }

}
