/*
 * Builds the home screen: a search box, three platform labels, and a tab strip over a pager with
 * one page per goods category. On first view creation it inflates the layout and wires the views.
 * It asks for storage permission when write access is missing. If an openId is stored, it starts a
 * WeChat login. It also asks HomePresenter for the category list. When the list arrives in
 * showGoodsCategory, one fragment per category is built into mFragments, and MyPagerAdapter serves
 * pages and tab titles from the two lists by matching index. showWxLogin stores the login result
 * and may open an invitation-code popup.
 */
package com.java.letao.home.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.java.letao.R;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.beans.LoginBean;
import com.java.letao.home.presenter.HomePresenter;
import com.java.letao.home.presenter.HomePresenterImpl;
import com.java.letao.home.view.HomeView;
import com.java.letao.user.presenter.WxLoginPresenter;
import com.java.letao.user.presenter.WxLoginPresenterImpl;
import com.java.letao.user.view.WxloginView;
import com.java.letao.user.widget.SysMessageActivity;
import com.java.letao.utils.HomeCodePopWindow;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.ShowListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页
 */

public class HomeFragment extends Fragment implements HomeView, WxloginView {


    private HomePresenter homePresenter;
    private ViewPager vp;
    private TextView title;
    private TextView title_right;
    /**
     * Replaced as a whole by showGoodsCategory. Tab titles and the category popup both read from
     * it, by the same index as mFragments.
     */
    private List<GoodsCategoryBean> mGoodsCategory = new ArrayList<>();
    /**
     * Kept parallel to mGoodsCategory: page i shows mFragments.get(i) under the name of category
     * i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private ImageView arrowImageView;
    /**
     * Root view, inflated once and reused, so initView and initOnClick run at most once per
     * fragment instance.
     */
    private View view;
    private EditText search;
    private TextView home_tb;
    private TextView home_jd;
    private TextView home_mgj;
    /**
     * Both permissions are requested together under REQUEST_EXTERNAL_STORAGE whenever write access
     * is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = "HomeFragment";
    private TextView circle;
    /**
     * Static, so all instances share it and setCurrentTab acts on the layout stored by the latest
     * initView.
     */
    private static SlidingTabLayout tabLayout;
    private WxLoginPresenter wxLoginPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires listeners; later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            initView();
            initOnClick();
        }
        //缓存的veiw需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个veiw已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    private void initOnClick() {
        //点击淘宝
        home_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resource id 0 removes a background, so only the Taobao label keeps a highlight.
                select(R.drawable.tb_bj, 0, 0);
            }
        });
        //点击京东
        home_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "此模块暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
        //点击美购
        home_mgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "此模块暂未开放", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each argument is a drawable resource id for one platform label; 0 clears that label's
     * background.
     */
    private void select(int tb, int jd, int mgj) {
        home_tb.setBackgroundResource(tb);
        home_jd.setBackgroundResource(jd);
        home_mgj.setBackgroundResource(mgj);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Any exception from the permission check or request is printed, and initView goes on
        // wiring the views.
        try {
            int permission = ActivityCompat.checkSelfPermission(getActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the stored openId with an empty default. An empty value skips the WeChat login,
        // whose result comes back through showWxLogin.
        String openId = SPUtils.get(getContext(), "openId", "").toString();
        if (openId != null && ! openId.equals("")) {
            wxLoginPresenter = new WxLoginPresenterImpl(this, getContext());
            wxLoginPresenter.loadWxLogin(openId);
        }
        arrowImageView = (ImageView) view.findViewById(R.id.arrow);
        //平台
        home_tb = (TextView) view.findViewById(R.id.home_tb);
        home_jd = (TextView) view.findViewById(R.id.home_jd);
        home_mgj = (TextView) view.findViewById(R.id.home_mgj);


        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        vp = (ViewPager) view.findViewById(R.id.vp);
        // The adapter is attached while both lists are empty, so the pager has zero pages until
        // showGoodsCategory fills them.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);

        //title
        title = (TextView) view.findViewById(R.id.title);
        title.setText("乐淘街");
        title_right = (TextView) view.findViewById(R.id.title_right);
        title_right.setBackgroundResource(R.drawable.xtxx);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SysMessageActivity.class);
                startActivity(intent);
            }
        });
        //圈子
        circle = (TextView) view.findViewById(R.id.circle);
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                getActivity().startActivity(intent);
            }
        });
        homePresenter = new HomePresenterImpl(this);
        // Sends the stored UID, or an empty string if none is stored, together with "1"; the
        // answer arrives in showGoodsCategory.
        homePresenter.loadGoodsCategory(SPUtils.get(getContext(), "UID", "").toString(), "1");
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new popup is built on each tap from the current category list and the selected
                // tab index, then shown at the bottom of the tab strip.
                ShowListPopupWindow listPopupWindow = new ShowListPopupWindow(getContext(),
                        mGoodsCategory, arrowImageView, tabLayout.getCurrentTab());
                listPopupWindow.showAsLocation(tabLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        //搜索
        initSearch();
    }

    /**
     * Needs initView to have run on some instance first; until then tabLayout is null.
     */
    public static void setCurrentTab(int currentTab) {
        tabLayout.setCurrentTab(currentTab);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearch() {
        search = (EditText) view.findViewById(R.id.editText_search);
        search.addTextChangedListener(new TextWatcher() {
            //编辑框的内容发生改变之前的回调方法
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            //编辑框的内容正在发生改变时的回调方法 >>用户正在输入
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            //编辑框的内容改变以后,用户没有继续输入时的回调方法
            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed first, so whitespace-only input counts as empty and hides
                // the clear icon.
                if (!search.getText().toString().trim().equals("")) {
                    search.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ss_gb, 0);
                } else {
                    search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
        //点击右侧清除图标时清空编辑框内容
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of the compound drawables is the right-hand one, which is where the
                // clear icon sits.
                Drawable drawable = search.getCompoundDrawables()[2];
                //如果右边没图片，不再处理  此处注意，编辑框如果没有设置setCompoundDrawables，就会返回null
                if (drawable == null)
                    return false;
                // Only the finger-lift ends a tap; down and move events pass through untouched.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP)
                    return false;

                //此处解释用getWidth() - getPaddingRight() - d.getIntrinsicWidth()可能有点不好理解。意思应该是这样，getWidth()减去右边的内边距为（以下称为X）
                // 这个坐标，如果用户点击的坐标比该坐标还要大。（是大，因为图标在右边内边距外边）那就表示用户点击到图标
                if (motionEvent.getX() > search.getWidth() - search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    search.setText("");
                }
                // Returning false lets the EditText still handle the touch itself, such as focus
                // and cursor placement.
                return false;
            }
        });
        // Every editor action is treated as a search, whatever its action id, and is reported as
        // handled. An Enter sent as key events searches on its key-down only, not again on key-up.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    toSearch();
                }
                return true;
            }
        });
        // The separate search button runs the same check and launch as the keyboard action.
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearch();
            }
        });
    }

    /**
     * Empty or whitespace-only text shows a hint and stops. Otherwise the trimmed text goes to
     * SearchActivity as KEYWORD, so "  shoes " is sent as "shoes".
     */
    private void toSearch() {
        if (search.getText().toString().trim().equals("")) {
            Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchActivity.class);
        intent.putExtra("KEYWORD", search.getText().toString().trim());
        startActivity(intent);
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void showWxLogin(LoginBean bean) {
        // UID, invitation code and agency are saved only when the code equals 1. The other
        // fragments read these saved values back.
        if (bean.getCode() == 1)
        {
            //保存 getUid,getInvitationCode,getAgency
            SPUtils.put(getContext(),"UID", bean.getData().getUid());
            SPUtils.put(getContext(),"invitationCode", bean.getData().getInvitationCode());
            SPUtils.put(getContext(),"agency", bean.getData().getAgency());
        }
        // Checked after any saving. A stored openId with a still-empty UID opens the
        // invitation-code popup, for example when the code was not 1 and no UID was saved earlier.
        if (!"".equals(SPUtils.get(getContext(), "openId", "").toString())) {
            if ("".equals(SPUtils.get(getContext(), "UID", "").toString())) {
                //弹窗 绑定邀请码
                HomeCodePopWindow mPopWindow = new HomeCodePopWindow(getContext(),
                        R.style.CustomDialog);
                mPopWindow.show();
            }
        }
    }

    @Override
    public void showGoodsCategory(List<GoodsCategoryBean> goodsCategoryList) {
        // Fragments are rebuilt in the list's order, which keeps index i of mFragments matched to
        // index i of mGoodsCategory.
        mGoodsCategory = goodsCategoryList;
        mFragments.clear();
        for (GoodsCategoryBean categoryBean : goodsCategoryList) {
            // The category named "全部" gets a HomeCardFragment; every other category gets a
            // HomeGoodsCardFragment.
            if (categoryBean.getName().equals("全部")) {
                mFragments.add(HomeCardFragment.getInstance(categoryBean));
            } else {
                mFragments.add(HomeGoodsCardFragment.getInstance(categoryBean));
            }
            // Both notifications run inside the loop, so the tabs and pager refresh once per
            // fragment added.
            tabLayout.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Reads mFragments and mGoodsCategory at call time, so it follows their current contents after
     * each notifyDataSetChanged.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes mGoodsCategory has at least as many entries as mFragments; showGoodsCategory
            // builds both to the same length.
            return mGoodsCategory.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
