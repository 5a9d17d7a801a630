/*
 * Shows one web page in a WebView, with the title bar text and the URL both read from the
 * launching intent's "title" and "courseUrl" extras. The title bar's left image acts as a back
 * button that finishes the page.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.java.letao.R;

/**
 * 教程页面：显示 courseUrl 的网页，标题是 title (新手教程，或者横幅广告的名字)
 */
public class CourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before setContentView, so the layout is drawn under a translucent
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_course);
        initView();
    }

    private void initView() {
        ImageView title_left_img = (ImageView) findViewById(R.id.title_left_img);
        // The left image is made visible here and closes the page when tapped.
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        WebView webView = (WebView) findViewById(R.id.course_webview);
        // JavaScript is switched on so pages that build their content with scripts render.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("courseUrl"));
    }
}
