/*
 * Shows a ranking screen with a segmented tab bar and a ViewPager that are kept in step with each
 * other. Each page is a SingleGoodsFragment built from one entry of mTitles. Choosing a tab moves
 * the pager, and swiping the pager moves the tab highlight. Of three shop selector labels, only
 * the first reacts by swapping backgrounds; the other two show a toast.
 */
package com.java.letao.single.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.java.letao.R;

import java.util.ArrayList;

public class SingleFragment extends Fragment {

    private View view;
    private TextView title;

    private TextView home_tb, home_jd, home_mgj;

    private SegmentTabLayout mSingle_tl;
    private ViewPager mSingle_vp;
    /**
     * These titles drive the tab labels, the page titles and the pages themselves;
     * SingleGoodsFragment maps each exact string to a sort code.
     */
    private final String[] mTitles = {"近两小时", "全天疯枪"};

    /**
     * Filled once in initView, in the same order as mTitles, so a list index equals the tab
     * position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated against the container for correct layout params, with attachToRoot false so
            // the fragment manager attaches it later.
            view = inflater.inflate(R.layout.fragment_single, container,false);//加载布局
            initView();
            initOnClick();
        }
        // The cached view is detached from any earlier parent before it is returned, so it can be
        // attached again without an exception.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);//将view从parent中移除
        }

        return view;
    }

    private void initOnClick() {
        home_tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first label gets the selected background; passing 0 to setBackgroundResource
                // clears the others.
                select(R.drawable.tb_bj, 0, 0);
            }
        });

        home_jd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "此模块暂未开放", Toast.LENGTH_SHORT).show();
            }
        });

        home_mgj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "此模块暂未开放",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each argument is a drawable resource id, or 0 to remove that label's background.
     */
    private void select(int tb, int jd, int mgj) {
        home_tb.setBackgroundResource(tb);
        home_jd.setBackgroundResource(jd);
        home_mgj.setBackgroundResource(mgj);
    }

    private void initView() {
        title = (TextView) view.findViewById(R.id.title);
        title.setText("疯抢榜单");

        home_tb = (TextView) view.findViewById(R.id.home_tb);
        home_jd = (TextView) view.findViewById(R.id.home_jd);
        home_mgj = (TextView) view.findViewById(R.id.home_mgj);
        mSingle_tl = (SegmentTabLayout) view.findViewById(R.id.single_tl);
        mSingle_vp = (ViewPager) view.findViewById(R.id.single_vp);


        // One page fragment per title, built in title order.
        for (String title : mTitles) {
            mFragments.add(SingleGoodsFragment.getInstance(title));
        }

        // The child fragment manager is used because the pages are nested inside this fragment.
        mSingle_vp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        mSingle_tl.setTabData(mTitles);
        mSingle_tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab selection drives the pager; the page-change listener below drives the tabs
                // back, which keeps both in step.
                mSingle_vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mSingle_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mSingle_tl.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Serves pages and titles by position from mFragments and mTitles, so both must stay the same
     * length.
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
