/*
 * Runs the "my" tab: it shows the signed-in user's profile, commissions, order counts and
 * invitation code, and opens other screens on tap. Its view is inflated once and reused each time
 * the fragment's view is recreated. A pull-to-refresh, started automatically on first set-up,
 * reads openId, UID and deposit from SPUtils and asks the presenter for the user only when openId
 * is set. showUser fills the views, keeps the bean in mUserBean and writes UID and agency back to
 * SPUtils. The share, course and waiter actions need both a bean and a stored UID.
 */
package com.java.letao.user.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.R;
import com.java.letao.beans.UserBean;
import com.java.letao.user.presenter.UserPresenter;
import com.java.letao.user.presenter.UserPresenterImpl;
import com.java.letao.user.view.UserView;
import com.java.letao.utils.ContactPopWindow;
import com.java.letao.utils.HomeCodePopWindow;
import com.java.letao.utils.ImageLoaderUtils;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;
import com.java.letao.wxapi.Logged;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment extends Fragment implements UserView, View.OnClickListener {

    private View view;
    private TextView title;
    private TextView title_left;
    private TextView title_right;
    private TextView nickName;
    private CircleImageView userPicture;
    private TextView okCommission, checkCommission;
    private TextView userDesc;
    private TextView userOrderMoney, goodOderCount, goodMonthCount, goodTomonthCount;
    private TextView goodInvitationCode;
    private TextView agency_text;
    private TextView copy_text;

    private LinearLayout goodOrdermore;
    private LinearLayout commission;
    private LinearLayout login;

    /**
     * Never assigned in the code shown here; the agency value goes straight from the bean to
     * SPUtils.
     */
    private String agency;
    /**
     * Set only in onRefresh; it stays null until the first refresh runs.
     */
    private String deposit;
    private String uid;

    private HomeCodePopWindow mPopWindow;

    /**
     * Starts true and is cleared in initView, so the automatic refresh fires there at most once
     * per fragment instance.
     */
    private Boolean isFirstEnter = true;
    private SmartRefreshLayout refreshLayout;
    private UserPresenter userPresenter;
    private UserBean mUserBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the same instance with its
        // data intact.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, null);
            initView();
        }

        // A View can have only one parent; when the fragment's view is recreated, the cached view
        // is detached first, or adding it to the new container would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initView() {
        userPresenter = new UserPresenterImpl(this);

        nickName = (TextView) view.findViewById(R.id.nickName);
        userPicture = (CircleImageView) view.findViewById(R.id.userPicture);
        title = (TextView) view.findViewById(R.id.title);
        title_left = (TextView) view.findViewById(R.id.title_left);
        title_right = (TextView) view.findViewById(R.id.title_right);
        okCommission = (TextView) view.findViewById(R.id.okCommission);
        checkCommission = (TextView) view.findViewById(R.id.checkCommission);
        userDesc = (TextView) view.findViewById(R.id.user_desc);
        userOrderMoney = (TextView) view.findViewById(R.id.user_ordermoney);
        goodOderCount = (TextView) view.findViewById(R.id.good_ordercount);
        goodMonthCount = (TextView) view.findViewById(R.id.good_monthcount);
        goodTomonthCount = (TextView) view.findViewById(R.id.good_tomonthcount);
        goodInvitationCode = (TextView) view.findViewById(R.id.good_invitationcode);
        goodOrdermore = (LinearLayout) view.findViewById(R.id.good_ordermore);

        title.setText(R.string.title_my);
        title_left.setText("设置");
        title_left.setOnClickListener(this);
        agency_text = (TextView) view.findViewById(R.id.agency);
        commission = (LinearLayout) view.findViewById(R.id.commission);

        title_right.setOnClickListener(this);
        goodOrdermore.setOnClickListener(this);

        RelativeLayout about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        RelativeLayout share_app = (RelativeLayout) view.findViewById(R.id.share_app);
        share_app.setOnClickListener(this);
        RelativeLayout course = (RelativeLayout) view.findViewById(R.id.course);
        course.setOnClickListener(this);
        RelativeLayout waiter = (RelativeLayout) view.findViewById(R.id.waiter);
        waiter.setOnClickListener(this);

        copy_text = (TextView) view.findViewById(R.id.copy_text);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());

        if(isFirstEnter){
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    public void showProgress() {

    }

    public void showUser(UserBean userBean) {
        mUserBean = userBean;

        // Only an agency value of "1" turns these views visible; nothing in this method hides them
        // again.
        if ("1".equals(userBean.getAgency())) {
            agency_text.setVisibility(View.VISIBLE);
            commission.setVisibility(View.VISIBLE);
            goodOrdermore.setVisibility(View.VISIBLE);
            title_right.setText("提现");
        }

        nickName.setText(userBean.getNickName());
        ImageLoaderUtils.displayCircleImageView(getContext(), userPicture, userBean.getUserPicture());
        okCommission.setText(userBean.getOkCommission());
        checkCommission.setText(userBean.getCheckCommission());
        userDesc.setText(userBean.getDesc());
        // getOrder() must be non-null, or all four order fields fail with a NullPointerException.
        userOrderMoney.setText(userBean.getOrder().getOrderMoney());
        goodOderCount.setText(userBean.getOrder().getOrderCount());
        goodMonthCount.setText(userBean.getOrder().getMonthCount());
        goodTomonthCount.setText(userBean.getOrder().getTomonthCount());
        goodInvitationCode.setText(userBean.getInvitationCode());

        // The copy action is attached only here, so it works only once a user has loaded.
        copy_text.setOnClickListener(this);

        // Stores the UID that onRefresh and the click checks read later, in this same call as the
        // mUserBean assignment.
        SPUtils.put(getContext(), "UID", userBean.getUid());
        SPUtils.put(getContext(), "agency", userBean.getAgency());
    }

    public void hideProgress() {
        // 刷新完成
        refreshLayout.finishRefresh(0);
        // Ends the refresh animation started by the listener; this is the path taken when the
        // presenter answers.
        refreshLayout.setNoMoreData(false);
    }

    class mOnRefreshListener implements OnRefreshListener{
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // An empty openId, the default when none is stored, is treated as signed out.
            String openId = (String) SPUtils.get(getActivity(), "openId", "");
            uid = SPUtils.get(getContext(), "UID", "").toString();
            deposit = SPUtils.get(getActivity(), "deposit", "").toString();
            login = (LinearLayout) view.findViewById(R.id.login);

            // A deposit of "2" only shows the frozen-account toast here; the refresh still
            // continues.
            if (deposit.equals("2")) {
                Toast.makeText(getContext(), "你的账号已冻结,请联系导师。", Toast.LENGTH_SHORT).show();
            }

            // When signed out, no presenter call is made and hideProgress is never called back, so
            // the refresh must be ended here or the spinner would stay.
            if (openId.equals("")) {
                //未登录，直接结束刷新
                refreshLayout.finishRefresh(0);
                refreshLayout.setNoMoreData(false);
            } else {
                //已登录，加载用户信息
                userPresenter.loadUser(openId);
            }

            // The login row gets a click handler only when no UID is stored, so a signed-in user's
            // taps on it do nothing.
            if (uid.equals("")) {
                login.setOnClickListener(UserFragment.this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // One Intent serves every case; each case sets its own target class.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.share_app:
                // mUserBean is assigned in showUser, the same call that stores UID. A UID kept from
                // an earlier run is there before (or without) any load, so both are checked before
                // mUserBean is read below.
                if (mUserBean == null || "".equals(SPUtils.get(getActivity(), "UID", "").toString())) {
                    Toast.makeText(getContext(), "请登陆", Toast.LENGTH_SHORT).show();
                    return;
                }

                intent.setClass(getActivity(), ShareAppActivity.class);
                // ShareAppActivity reads this extra when the user taps a share option.
                intent.putExtra("shareAppUrl", mUserBean.getShareAppUrl());
                startActivity(intent);
                break;

            case R.id.title_left:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.login:
                Logged logged = new Logged();
                // Passes the activity and the fragment's root view to Logged.
                logged.Logged(getActivity(), this.view.findViewById(R.id.fragment_my));
                break;

            case R.id.title_right:
                // Comparing from the literal handles a null deposit: before any refresh it is
                // null, the test is false, and the payment screen opens.
                if ("2".equals(deposit)) {
                    Toast.makeText(getContext(), "你的账号已冻结,请联系导师。", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.setClass(getContext(), PaymentActivity.class);
                startActivity(intent);
                break;

            case R.id.about_us:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;

            case R.id.copy_text:
                // Copies whatever the invitation code view shows; the message is the success text
                // to show.
                StringUtils.copyText(getActivity(), "复制邀请码成功", goodInvitationCode.getText().toString());
                break;

            case R.id.course:
                // Same check as for sharing: a bean must have loaded and a UID must be stored
                // before the course URL is read.
                if (mUserBean == null || "".equals(SPUtils.get(getActivity(), "UID", "").toString())) {
                    Toast.makeText(getContext(), "请登陆", Toast.LENGTH_SHORT).show();
                    return;
                }

                intent.setClass(getActivity(), CourseActivity.class);
                intent.putExtra("courseUrl", mUserBean.getCourseUrl());
                intent.putExtra("title", "新手教程");
                startActivity(intent);
                break;

            case R.id.good_ordermore:
                intent.setClass(getActivity(), OrderActivity.class);
                startActivity(intent);
                break;

            case R.id.waiter:
                if (mUserBean == null || "".equals(SPUtils.get(getActivity(), "UID", "").toString())) {
                    Toast.makeText(getContext(), "请登陆", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The popup gets the waiter value from the loaded bean and is centred over the
                // fragment's root view.
                ContactPopWindow contactPopWindow = new ContactPopWindow(getContext(), mUserBean.getWaiter());
                contactPopWindow.showAsLocation(this.view.findViewById(R.id.fragment_my), Gravity.CENTER, 0, 0);
                break;
        }

    }
}
