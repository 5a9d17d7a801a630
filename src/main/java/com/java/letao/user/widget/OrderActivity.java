/*
 * Shows a "更多" screen with four swipeable tabs, one OrderFragment per entry in mTitles, linked to
 * a SlidingTabLayout strip. intoView builds the fragments, gives them to MyPagerAdapter, sets that
 * adapter on the ViewPager and only then attaches the tab strip. That order lets the strip read
 * the page count and titles from the pager's adapter.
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

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity {
    /**
     * Tab titles. Their order fixes the page positions 0 to 3. Each title is also passed to the
     * fragment at the same index.
     */
    private final String[] mTitles = {"今日", "昨日", "本月", "上月"};
    private MyPagerAdapter mAdapter;
    /**
     * Filled once per activity instance. The isEmpty guard keeps a repeated intoView call from
     * adding duplicate fragments.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    private ImageView title_left;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        //实现透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intoView();
    }

    private void intoView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageView) findViewById(R.id.title_left_img);
        title.setText("更多");
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        if (mFragments.isEmpty()) {
            for (String title : mTitles) {
                mFragments.add(OrderFragment.getInstance(title));
            }
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
    }

    /**
     * getCount reads mFragments while getPageTitle reads mTitles. They line up because each
     * fragment is built from the title at the same index. For example, position 2 is the fragment
     * for "本月" and shows that title.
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
