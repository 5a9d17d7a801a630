/*
 * Hosts three tabs in a ViewPager linked to a SlidingTabLayout: ChoiceFragment, BoutiqueFragment
 * and FeatureFragment, titled from mTitles in that order. MyPagerAdapter serves pages from
 * mFragments and titles from mTitles by the same position, so the two must keep the same length
 * and order.
 */
package com.java.letao.home.widget;

import android.os.Bundle;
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

//朋友圈热卖页面
public class CircleActivity extends AppCompatActivity {
    private SlidingTabLayout tabLayout;
    private TextView title;
    private ImageView title_left;

    private MyPagerAdapter mAdapter;
    private ViewPager vp;
    /**
     * getPageTitle indexes this array with the pager position, so it needs one entry per fragment.
     */
    private final String[] mTitles = {"精选单品", "好货专场", "趣味发圈"};
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        // Lets the layout extend under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        intoView();
    }

    private void intoView() {
        title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("朋友圈热卖");
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        // Clearing first means the isEmpty check below always passes, so the three fragments are
        // built anew on every intoView call.
        mFragments.clear();

        if (mFragments.isEmpty()) {
            mFragments.add(ChoiceFragment.getInstance(mTitles[0]));
            mFragments.add(BoutiqueFragment.getInstance(mTitles[1]));
            mFragments.add(FeatureFragment.getInstance(mTitles[2]));
        }

        // FragmentPagerAdapter calls getItem only for positions its fragment manager holds no
        // fragment for, so after a state restore the restored fragments are shown instead of these
        // new instances.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // Must follow setAdapter, because the tab layout builds its tabs from the pager's adapter
        // count and titles.
        tabLayout.setViewPager(vp);
    }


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
