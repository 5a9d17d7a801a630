/*
 * Settings screen whose visible rows depend on values stored in SPUtils. A non-empty UID reveals
 * the share-type row, and agency "1" reveals change-password and logout while hiding the login
 * row. All four rows send their clicks to the single onClick handler, which either opens a
 * share-type popup or starts another activity. Logout clears the stored values through SPUtils
 * before opening MainActivity with the extra value "4".
 */
package com.java.letao.user.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.ShareTypePopWindow;

/**
 * 设置个人信息的页面（主要是判断用户是否登陆，登陆的话显示推广方式，隐私设置，退出登陆
 * 否则用户可以进行登陆而已）
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener{
    private RelativeLayout upPassword;                      //获取的是修改密码的按钮
    private RelativeLayout exit;                            //退出当前用户的登陆信息
    private RelativeLayout setting_share_type;              //推广方式的显示
    private TextView title;
    private ImageView title_left_img;
    private Intent intent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_setting);

        initView();

    }

    private void initView()  {
        title_left_img = (ImageView)this.findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {//点击图标之后finish当前的activity
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView)findViewById(R.id.title);
        title.setText("设置");
        upPassword = (RelativeLayout)this.findViewById(R.id.upPassword);
        exit = (RelativeLayout)this.findViewById(R.id.exit);
        exit.setOnClickListener(this);
        upPassword.setOnClickListener(this);
        setting_share_type = (RelativeLayout)this.findViewById(R.id.setting_share_type);
        setting_share_type.setOnClickListener(this);
        findViewById(R.id.setting_login).setOnClickListener(this);

        // With "" as the default, the share-type row stays in its layout state when no UID is
        // stored.
        if(!SPUtils.get(this,"UID","").equals(""))
        {
            setting_share_type.setVisibility(View.VISIBLE);
        }

        // agency is compared as text, so only the exact value "1" switches the screen to the
        // logged-in layout.
        if (SPUtils.get(this,"agency","").toString().equals("1")){
            upPassword.setVisibility(View.VISIBLE);
            exit.setVisibility(View.VISIBLE);
            findViewById(R.id.setting_login).setVisibility(View.GONE);
        }
    }


    //在settingAvtivity所做的一些跳转
    @Override
    public void onClick(View view) {
        // A new Intent is built on each click, so extras set by one branch never reach another.
        intent =  new Intent();

        switch (view.getId()){
            case R.id.setting_share_type:                        //选择以何种方式进行的推广
                // The popup is anchored to the root layout and opens at the bottom.
                ShareTypePopWindow popWindow = new ShareTypePopWindow(this);
                popWindow.showAsLocation(this.findViewById(R.id.activity_setting), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.exit:                                     //退出当前的登陆用户
                // SPUtils.clear runs before MainActivity starts, so the next screen reads the
                // cleared values rather than the old login.
                SPUtils.clear(this);
                // MainActivity receives the extra "value" set to "4".
                intent.putExtra("value","4");
                intent.setClass(this,MainActivity.class);
                startActivity(intent);
                break;
            case R.id.upPassword:                             //跳转到修改密码的具体的对应的页面
                intent.setClass(this,PasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_login:                           //跳转到用户登陆的
                intent.setClass(this,LoginActivity.class);
                startActivity(intent);
                break;
        }
    }
}
