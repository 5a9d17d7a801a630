/*
 * Shows order details in four tabs, one OrderDetailsFragment per title, and opens on the tab
 * picked by the order item passed in the starting intent. intoView reads the "MoreOrde" extra,
 * builds the fragments and the pager, attaches the tab strip, and only then selects the tab. A tab
 * can be selected only after the strip is linked to a pager whose adapter is set.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.java.letao.R;
import com.java.letao.beans.OrderBean;

import java.util.ArrayList;

public class OrderDetailsActivity extends AppCompatActivity {
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * Positions 0 to 3 in this array are the tab indexes that the incoming item's subscript
     * selects.
     */
    private final String[] mTitles = {"今日订单", "昨日订单", "本月订单", "上月订单"};
    private TextView titleName;
    private ImageView titleImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        //实现透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intoView();
    }

    private void intoView() {
        // 传入的订单条目，决定默认选中的标签页
        OrderBean.MoreOrderBean bean = (OrderBean.MoreOrderBean) getIntent().getSerializableExtra("MoreOrde");
        titleName = (TextView) findViewById(R.id.title);
        titleName.setText("订单详情");
        titleImg = (ImageView) findViewById(R.id.title_left_img);
        titleImg.setVisibility(View.VISIBLE);
        titleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_order_detail);
        vp = (ViewPager) findViewById(R.id.vp_order_detail);
        // The guard makes the fragments one-time per activity instance, so a repeated intoView
        // call does not double the page count.
        if (mFragments.isEmpty()) {
            for (String title : mTitles) {
                mFragments.add(OrderDetailsFragment.getInstance(title));
            }
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
        // Expects a non-null bean whose subscript is a tab index from 0 to 3. For example,
        // subscript 1 opens "昨日订单". If the "MoreOrde" extra is missing, bean is null and this line
        // throws NullPointerException.
        tabLayout.setCurrentTab(bean.getSubscript());
    }

    /**
     * Page count comes from mFragments and titles come from mTitles. The two match because each
     * fragment was created from the title at the same index.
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
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
