/*
 * Shows an about screen with the current cache size and the app version name, and lets the user
 * clear the cache through a confirm popup. intoView wires everything once the layout is set. The
 * popup's OK handler clears the cache, measures it again and writes the new size into the same
 * label, so the label and cachesSize stay in step after each clear.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.R;
import com.java.letao.utils.AboutUsPopWindow;
import com.java.letao.utils.DataManager;

/**
 * 类描述：关于界面
 */
public class AboutUsActivity extends AppCompatActivity {
    private ImageView title_left_img;//标头返回
    private RelativeLayout clear;
    /**
     * Holds the text from DataManager.getTotalCacheSize. It stays null if the first measurement
     * throws.
     */
    private String cachesSize;
    private TextView textView;
    /**
     * Confirm popup that is created once in intoView and reused for every tap on the clear row.
     */
    private AboutUsPopWindow popWindow;
    private LinearLayout linearLayout;
    private TextView tvVersions;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        //实现透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intoView();
    }

    private void intoView() {
        textView = (TextView) findViewById(R.id.caches_size);
        // A failed measurement is only logged, so the screen still opens. In that case cachesSize
        // keeps its earlier value, which is null on the first open.
        try {
            cachesSize = DataManager.getTotalCacheSize(AboutUsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setText(cachesSize);
        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("关于乐淘街");

        tvVersions = (TextView) findViewById(R.id.versions);
        tvVersions.setText("当前版本" + DataManager.getVerName(this));
        linearLayout = (LinearLayout) findViewById(R.id.about_us);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        clear = (RelativeLayout) findViewById(R.id.clear);
        popWindow = new AboutUsPopWindow(this);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored to the about_us layout, centered, with zero x and y offsets.
                popWindow.showAsLocation(linearLayout, Gravity.CENTER, 0, 0);
            }
        });
        popWindow.setOnDialogClickListener(new AboutUsPopWindow.OnDialogClickListener() {
            @Override
            public void onOKClick() {
                // The cache is cleared and then measured again, so the label shows what is left
                // after clearing. An exception from either call goes to the catch, which shows a
                // retry toast. The popup then stays open, because dismiss is only reached on
                // success.
                try {
                    DataManager.clearAllCache(getApplicationContext());
                    cachesSize = DataManager.getTotalCacheSize(getApplicationContext());
                    textView.setText(cachesSize);
                    Toast.makeText(getApplication(), "清除缓存成功", Toast.LENGTH_SHORT).show();
                    popWindow.dismiss();
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "清除缓存失败,请重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {

            }


        });
    }

}
