/*
 * Lets a user request a cash withdrawal to an account and checks the input before sending it.
 * initView reads openId and UID from SPUtils and asks the presenter for the withdrawal data. The
 * presenter answers through showPaymentView, which stores the bean, shows the balance and locks
 * account fields already on record. The payment button checks its input against that stored bean
 * before calling loadpayment. showPayment then shows the returned message and, on code "1",
 * reloads the data and clears the amount field.
 */
package com.java.letao.user.widget;

import android.content.Intent;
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
import com.java.letao.beans.PaymentViewBean;
import com.java.letao.user.presenter.PaymentPresenter;
import com.java.letao.user.presenter.paymentPresenterImpl;
import com.java.letao.user.view.PaymentView;
import com.java.letao.utils.SPUtils;

/**
 * 代理提现的页面
 * 主要功能有：
 *             1.处理用户的现金提现功能
 */
public class PaymentActivity extends AppCompatActivity implements PaymentView {

    private TextView title,text;                 //页面标题
    private EditText money,account,accountName;              //具体的现金金额
    private TextView balance,title_right;        //用户用来提现的金额
    private PaymentPresenter mPresenter;         //提现View的加载

    /**
     * Stays null until the first showPaymentView call; the button handler refuses to submit while
     * it is null, because the balance and limit checks read from it.
     */
    private PaymentViewBean mPaymentViewBean;

    private String moneyStr;
    private String accountStr;
    private String accountNameStr;
    /**
     * uid and openId are read once in initView and reused both for the submit and for the reload
     * after a successful withdrawal.
     */
    private String openId;
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();

    }

    private void initView() {
        ImageView title_left_img = (ImageView)this.findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {//点击图标之后finish当前的activity
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView)findViewById(R.id.title);
        title.setText("提现");

        title_right = (TextView)findViewById(R.id.title_right);
        title_right.setText("提现记录");
        title_right.setOnClickListener(new View.OnClickListener() {//跳转到对应的提现记录的页面
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(),PayrecordActivity.class);
                startActivity(intent);
            }
        });

        balance = (TextView)findViewById(R.id.balance);
        account = (EditText) findViewById(R.id.account);
        accountName = (EditText) findViewById(R.id.accountName);
        money = (EditText) findViewById(R.id.money);

        // The presenter is built with this activity as its view before loadpaymentView is called,
        // so its callbacks land on showPaymentView and showPayment here.
        mPresenter = new paymentPresenterImpl(this);
        // openId falls back to "" and UID to "1" when nothing is stored; openId is cast, so a
        // stored non-String value would throw, while UID goes through toString.
        openId = (String) SPUtils.get(this,"openId","");
        uid = SPUtils.get(this,"UID","1").toString();

        mPresenter.loadpaymentView(uid,openId);//拿到对应的代理用户的提现信息

        text = (TextView)findViewById(R.id.text);

        Button payment = (Button)findViewById(R.id.payment);

        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three fields are re-read on every click, so edits made after a failed check
                // are picked up on the next tap.
                moneyStr = money.getText().toString();
                accountStr = account.getText().toString();
                accountNameStr = accountName.getText().toString();

                // The checks run in a fixed order: account, name, amount format, data loaded,
                // balance, minimum; only the first failing one shows its toast and nothing is
                // submitted.
                if (accountStr.equals("")){
                    Toast.makeText(getApplication(),"请输入支付宝账号",
                            Toast.LENGTH_SHORT).show();
                }else if (accountNameStr.equals("")){
                    Toast.makeText(getApplication(),"请输入姓名",
                            Toast.LENGTH_SHORT).show();
                }else if (!moneyStr.matches("\\d+\\.?\\d*|\\.\\d+")){//空的或不是数字(如单独的小数点)
                    Toast.makeText(getApplication(),"请输入现金额",
                            Toast.LENGTH_SHORT).show();
                }else if (mPaymentViewBean == null){//可提现余额还没有加载到(或加载失败)
                    Toast.makeText(getApplication(),"可提现余额未加载,请稍后重试",
                            Toast.LENGTH_SHORT).show();
                 }else if (Double.valueOf(moneyStr) > Double.valueOf(mPaymentViewBean.getBalance())){
                     Toast.makeText(getApplication(),"提现余额不足，请核对",
                             Toast.LENGTH_SHORT).show();
                 }else if (Double.valueOf(moneyStr) < Double.valueOf(mPaymentViewBean.getMoneyLimit())){
                     Toast.makeText(getApplication(),"提现余额必须大于"+mPaymentViewBean.getMoneyLimit()+"元",
                             Toast.LENGTH_SHORT).show();
                }else {
                      //如果没有潜在的错误，则可以用户点击具体的提现按钮即可执行具体的提现动作
                    mPresenter.loadpayment(uid, moneyStr,openId,accountStr,accountNameStr);
                }
            }
        });
    }

    @Override
    public void showProgress() {//显示加载进度的progressBar

    }

    /**
     * Called back by the presenter with the loaded data; it also serves as the refresh after a
     * successful withdrawal.
     */
    @Override
    public void showPaymentView(PaymentViewBean bean) {
       //显示对应的具体的PaymentView的界面的UI

        mPaymentViewBean = bean;

        balance.setText("可提现余额 : " + bean.getBalance() + "元"); //可提现余额

        // An account already on record is filled in and made unfocusable both by key and by touch,
        // so it cannot be edited; a null or empty value leaves the field open for input.
        if (bean.getAccount() != null && !bean.getAccount().equals("")){
            account.setText(bean.getAccount());
            account.setFocusable(false);
            account.setFocusableInTouchMode(false);//不可编辑
        }
        if (bean.getAccountName() != null && !bean.getAccountName().equals("")){
            accountName.setText(bean.getAccountName());
            accountName.setFocusable(false);
            accountName.setFocusableInTouchMode(false);//不可编辑
        }
        // The minimum amount in the help text comes from the same bean value the button compares
        // against.
        text.setText("提现说明 (为保护个人隐私，已屏蔽个人信息)\n" +
                "提现金额：每月可提现余额为上月已经确认收货的订单收入\n\n"
                + "例如：1月份购买并确认收货的订单，2月可提现" + "\n"
                + "1月底购买的订单，但2月份才确认收货，3月可提现" + "\n\n"
                + "提现时间：每月21—25号可提现，金额大于" + bean.getMoneyLimit() + "可以申请提现"
                +"，乐淘工作人员会在3个工作日内处理完毕"+ "\n\n"
                +"注意事项：请输入正确的支付宝账号和姓名，错误信息将会拒绝申请。"+"\n");
    }

    @Override
    public void showPayment(String code,String msg) {
        //显示具体的是否提现成功的界面UI
        Toast.makeText(getApplication(),msg,Toast.LENGTH_SHORT).show();
        // Only code "1" counts as success; any other code just shows msg and keeps the entered
        // amount.
        if ("1".equals(code)) {
            // Reloading refreshes the shown balance and the stored bean, so the next balance check
            // uses the reduced amount.
            mPresenter.loadpaymentView(uid, openId);
            money.setText("");
        }
    }

    @Override
    public void hideProgress() {//隐藏提现进度条开始的动作

    }
}
