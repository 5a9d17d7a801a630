/*
 * Builds the quick-buy screen: one ViewPager page, a FastbuyGoodsFragment, per hour slot, with a
 * TabLayout strip above. The first onCreateView inflates the layout and calls intoView, which
 * reads the stored UID and asks FastBuyHourPresenterImpl for the slots with type "1". The answer
 * arrives in showFastbuyHour. That method fills mFastHourList and mFragments, which MyPagerAdapter
 * reads, and attaches the pager to the tabs. It then lets selectRunningSlot set the current page
 * and runningIndex, and finally swaps every tab for a custom view from getTabView.
 */
package com.java.letao.fast.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.presenter.FastBuyHourPresenter;
import com.java.letao.fast.presenter.FastBuyHourPresenterImpl;
import com.java.letao.fast.view.FastbuyView;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FastFragment extends Fragment implements FastbuyView {
    private TextView title;
    private List<Fragment> mFragments = new ArrayList<>();
    private ViewPager vpFast;
    private TabLayout tlFast;
    /**
     * Replaced on each showFastbuyHour call, while pages are built only while mFragments is empty;
     * the adapter reads titles and tab labels from here by page index.
     */
    private List<FastBean.FastbByHourBean> mFastHourList = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private FastBuyHourPresenter mPresenter;
    private String uid;
    /**
     * Current hour as two digits from the HH pattern, written by selectRunningSlot and passed to
     * nearNum.
     */
    private String time;
    private int runningIndex = 0;

    @Override
    public void showProgress() {

    }

    /**
     * Inflated once and kept, so later onCreateView calls reuse it without a second intoView or
     * hour request.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_fast,null);
            intoView();
        }
        // A kept view can still be attached to the previous container, and a view that has a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    private void intoView(){
        // With no stored UID, the request goes out as user "1".
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        title = view.findViewById(R.id.title);
        title.setText("快抢");
        vpFast = view.findViewById(R.id.vp_fast);
        tlFast = view.findViewById(R.id.tl_fast);
        // The adapter is created empty and is set on the pager only once slots arrive.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mPresenter = new FastBuyHourPresenterImpl(this);
        mPresenter.loadFastbuyHour(uid,"1");
    }

    @Override
    public void showFastbuyHour(List<FastBean.FastbByHourBean> bean) {
        mFastHourList = bean;
        // An empty slot list adds no pages, so a later call can still build them.
        if (mFragments.isEmpty()){
            for (FastBean.FastbByHourBean hourBean :bean){
                mFragments.add(FastbuyGoodsFragment.getInstance(hourBean));
            }
            vpFast.setAdapter(mAdapter);
            // setupWithViewPager makes one tab per adapter page, titled by getPageTitle.
            tlFast.setupWithViewPager(vpFast);
            // runningIndex must be known before the tab views are built, so getTabView can label the
            // running slot.
            selectRunningSlot();
            for (int i = 0; i < tlFast.getTabCount(); i++) {
                TabLayout.Tab tab = tlFast.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(mAdapter.getTabView(i));
                }
            }
        }

    }

    // selects the page of today's slot nearest to the current hour
    private void selectRunningSlot() {
        // runningIndex marks the page of the running slot. It stays 0 when no entry is for "今天".
        runningIndex = 0;
        SimpleDateFormat sDateFormat=new SimpleDateFormat("HH");
        time = sDateFormat.format(new Date());
        // Holds the hours of today's entries only. nearNum is called only inside the second loop,
        // after such an entry has been found, so this list is never empty when it is used.
        List<Integer> list = new ArrayList<>();
        for (int i =0;i<mFastHourList.size();i++){
            if (mFastHourList.get(i).getDay().equals("今天")){
               list.add(Integer.valueOf(mFastHourList.get(i).getHour().substring(0,2)));
            }

        }
        for (int i =0;i<mFastHourList.size();i++){
            if (mFastHourList.get(i).getDay().equals("今天")){
                // The hours are compared as numbers ("08" is 8). If several entries match the nearest hour, the last one wins.
                if (Integer.parseInt(mFastHourList.get(i).getHour().substring(0,2)) == StringUtils.nearNum(list,Integer.valueOf(time))){
                    // This int shadows the time field. Example: today's hours are 8, 10 and 12 at
                    // pages 0 to 2, and the clock reads 11. If nearNum gives 12, page 2 matches,
                    // and since 12 is later than 11, page 1 is shown and runningIndex is 1.
                    int time = Integer.parseInt(mFastHourList.get(i).getHour().substring(0,2));
                    // When the matching slot has not started yet, the page before it is chosen. At
                    // index 0 this gives -1: ViewPager clamps the page to 0, but runningIndex stays -1.
                    if (time > Integer.parseInt(DateUtil.getCurrentHour())){
                        vpFast.setCurrentItem(i-1);
                        runningIndex = i-1;
                    }else {
                        vpFast.setCurrentItem(i);
                        runningIndex = i;
                    }

                }

            }

        }



    }


    @Override
    public void hideProgress() {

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
            return mFastHourList.get(position).getHour();
        }
        public View getTabView(int position) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
            TextView fast_hour = view.findViewById(R.id.fast_hour);
            TextView fast_day = view.findViewById(R.id.fast_day);
            fast_hour.setText(mFastHourList.get(position).getHour());
            if (mFastHourList.get(position).getDay().equals("今天")){
                // Example at hour 11: a today slot starting "10" reads 已开抢 or 正在开抢, and one
                // starting "12" reads 即将开抢; when runningIndex is -1, no tab reads 正在开抢.
                int time = Integer.parseInt(mFastHourList.get(position).getHour().substring(0,2));
               if (time <= Integer.parseInt(DateUtil.getCurrentHour())) {
                    // Only the page picked by selectRunningSlot gets "正在开抢". Other slots that have started
                    // get "已开抢".
                    if (runningIndex == position) {
                        fast_day.setText("正在开抢");
                    } else {
                        fast_day.setText("已开抢");
                    }
                }else {
                    fast_day.setText("即将开抢");
                }


            }else {
                // Slots of other days show their day text instead of a status.
                fast_day.setText(mFastHourList.get(position).getDay());
            }
            return view;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
