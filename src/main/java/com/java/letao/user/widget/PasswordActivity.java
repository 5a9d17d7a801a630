/*
 * Lets the user change their password. The submit button checks the three fields on the device,
 * hashes them, and passes them with the stored UID to UpPasswordPresenter. The reply arrives in
 * showUpPassword: "1" closes the screen, while "10" shows a message and keeps it open for another
 * try.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.R;
import com.java.letao.user.presenter.UpPasswordPresenter;
import com.java.letao.user.presenter.UpPasswordPresenterImpl;
import com.java.letao.user.view.UpPasswordView;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;

public class PasswordActivity extends AppCompatActivity implements UpPasswordView {

    private TextView balance;
    private EditText password , newPassword , oonceNewPassword;
    private String openId, uid, passwordStr , newPasswordStr , oonceNewPasswordStr;
    private UpPasswordPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_password);
        // The translucent status flag lets the layout draw behind the system status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }


    private void initView() {
        ImageView title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setBackgroundResource(R.drawable.fh);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        balance = (TextView) findViewById(R.id.balance);
        title.setText("修改密码");
        password = (EditText)findViewById( R.id.password );
        newPassword = (EditText)findViewById( R.id.newPassword );
        oonceNewPassword = (EditText)findViewById( R.id.oonceNewPassword );
        mPresenter = new UpPasswordPresenterImpl(this);
        openId = (String) SPUtils.get(this,"openId","");
        // Falls back to "1" when no UID is stored.
        uid = SPUtils.get(this,"UID","1").toString();
        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordStr = password.getText().toString();
                newPasswordStr = newPassword.getText().toString();
                oonceNewPasswordStr = oonceNewPassword.getText().toString();
                // The checks run in order (old, new, confirm, then match), each returning after
                // its toast, so one tap shows at most one message and sends nothing until all
                // pass; a field holding only spaces counts as filled.
                if (passwordStr.equals("")){
                    Toast.makeText( getApplication(),"请输入原始密码",Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (newPasswordStr.equals("")){
                    Toast.makeText( getApplication(),"请输入新密码",Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (oonceNewPasswordStr.equals("")){
                    Toast.makeText( getApplication(),"请输入确认密码",Toast.LENGTH_SHORT ).show();
                    return;
                }
                if (!newPasswordStr.equals(oonceNewPasswordStr)){
                    Toast.makeText( getApplication(),"二次输入密码不一致请核对",Toast.LENGTH_SHORT ).show();
                    return;
                }

                // All three passwords, including the confirmation already known to equal the new
                // one, are sent as UTF-8 MD5 digests rather than as typed.
                mPresenter.loadUpPassword(uid,StringUtils.MD5Encode(passwordStr,"utf-8"),
                        StringUtils.MD5Encode(newPasswordStr,"utf-8"),
                        StringUtils.MD5Encode(oonceNewPasswordStr,"utf-8"));
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showUpPassword(String result) {
        // Only "10" and "1" are handled; any other result shows nothing and leaves the fields as
        // entered.
        if ("10".equals(result)) {
            Toast.makeText( getApplication(),"原始密码错误,请重新输入",Toast.LENGTH_SHORT ).show();
        } else if ("1".equals(result)) {
            Toast.makeText( getApplication(),"修改密码成功",Toast.LENGTH_SHORT ).show();
            finish();
        }
    }

    @Override
    public void hideProgress() {

    }
}
