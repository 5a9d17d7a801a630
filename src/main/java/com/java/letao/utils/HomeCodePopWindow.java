/*
 * Asks a visitor for an invitation code and registers it, acting as the RegisterView for a
 * RegisterPresenterImpl created in the constructor. OK trims the input and rejects an empty code.
 * It then passes the code, together with openId, unionId, nickname and userPicture read from
 * SPUtils, to loadRegister. The presenter reports back through showRegister, which on code 8
 * stores UID, invitationCode and agency and closes the dialog. A login link opens LoginActivity,
 * and show and dismiss set background alpha to 0.5 and back to 1.
 */
package com.java.letao.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.R;
import com.java.letao.beans.RegisterBean;
import com.java.letao.user.presenter.RegisterPresenterImpl;
import com.java.letao.user.view.RegisterView;
import com.java.letao.user.widget.LoginActivity;

public class HomeCodePopWindow extends ProgressDialog implements RegisterView {


    private View okBtn,cancelBtn;

    private EditText invitationCode;

    private final RegisterPresenterImpl mRegisterPresenter;

    private TextView login;

    private Context context;

    /**
     * Public and refreshed on every OK tap, so it holds the last trimmed code submitted.
     */
    public String invitationCodeStr;

    public HomeCodePopWindow(Context context, int theme) {
        super(context, theme);
        this.context = context;
        mRegisterPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initalize();
    }


    private void initalize(){
        // Runs from onCreate, so these views exist only after the first show.
        View view = LayoutInflater.from(context).inflate(R.layout.home_code_dialog, null);
        setContentView(view);
        initWindow();

        okBtn = view.findViewById(R.id.btn_ok);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        invitationCode = view.findViewById(R.id.invitationCode);

        login = view.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Starts LoginActivity without closing this dialog.
                intent.setClass(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                invitationCodeStr = invitationCode.getText().toString().trim();
                // Because the input is trimmed first, text made only of spaces counts as empty and
                // is rejected with a toast.
                if (invitationCodeStr.equals("")){
                    Toast.makeText(context,"邀请码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each value defaults to an empty string when nothing is stored; uid and the last
                // argument are always sent empty.
                String openId = (String) SPUtils.get(context,"openId","");
                String unionId = (String) SPUtils.get(context,"unionId","");
                String nickname = (String) SPUtils.get(context,"nickname","");
                String userPicture = (String) SPUtils.get(context,"userPicture","");
                String uid = "";

                mRegisterPresenter.loadRegister(openId,unionId,uid,nickname,userPicture,invitationCodeStr,"");
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // This flag is set during onCreate inside the first super.show(), then cleared by show()
        // right after it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void show() {
        super.show();
        // 允许输入法弹出，以便输入邀请码
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // This toast appears on every show, not only the first.
        Toast.makeText(context,"当前为游客模式，请登陆",Toast.LENGTH_SHORT).show();
        StringUtils.setBackgroundAlpha(0.5f, context);
    }

    @Override
    public void dismiss() {
        StringUtils.setBackgroundAlpha(1f, context);
        super.dismiss();
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void showRegister(RegisterBean bean) {
        // Only codes 8 and 3 are handled; any other code leaves the dialog open with no message.
        if (bean.getCode() == 8) {
            Toast.makeText(context, "绑定邀请码成功", Toast.LENGTH_SHORT).show();
            SPUtils.put(context,"UID",bean.getData().getUid());
            SPUtils.put(context,"invitationCode",bean.getData().getInvitationCode());
            SPUtils.put(context,"agency",bean.getData().getAgency());
            // dismiss also sets alpha to 1, so this call repeats that step.
            StringUtils.setBackgroundAlpha(1f, context);
            dismiss();
        } else if (bean.getCode() == 3) {
            Toast.makeText(context, "邀请码错误,请获取正确的邀请码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideProgress() {

    }

    public interface OnDialogClickListener {
    }
}
