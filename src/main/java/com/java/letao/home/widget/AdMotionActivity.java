/*
 * Shows one topic screen: a five-column grid of all topics passed in the intent, above four sort
 * tabs whose pages are AdMotionFragment instances. The chosen topic is highlighted in the grid and
 * named in the title bar. The current topic lives in the static mAdWindowBean, which the fragments
 * read through AdWindowBean() when they build their views. Tapping another topic moves the
 * highlight flag, swaps mAdWindowBean and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, each page is then detached and reattached, so each fragment rebuilds its view and
 * reloads for the new topic.
 */
package com.java.letao.home.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.AdWindowBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */

public class AdMotionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Copy of the intent's topic list. The grid adapter binds straight from it, so the
     * indexPosition flags set on its elements decide the text colours.
     */
    private List<AdWindowBean> mAdWindowBeans = new ArrayList<>();
    /**
     * Topic currently shown. It is static so AdMotionFragment can fetch it through AdWindowBean()
     * without a reference to this activity. It holds whatever the latest initView or onItemClick
     * of any instance stored.
     */
    private static AdWindowBean mAdWindowBean;
    private TextView title;
    private ImageView title_left;
    private RecyclerView mGoodsRecyclerView;
    private BaseRecyclerAdapter mBaseRecyclerAdapter;
    /**
     * Grid position of the highlighted topic. It is recorded while binding the item whose
     * indexPosition is 1, and onItemClick uses it to clear that item.
     */
    private int mPosition;

    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * Tab titles in display order. getInstance turns each into the sort code its page sends, so
     * editing a title here also changes that tab's code.
     */
    private final String[] mTitles = {
            "综合", "券后价","销量","超优惠"
    };
    private List<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admotion);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    public void  initView(){
        // The extra must hold the topic list. Elements are copied in order, so grid positions
        // match the sender's positions.
        List<AdWindowBean> list = (List<AdWindowBean>) getIntent().getSerializableExtra("AdWindowBean");
        for (Object itme : list) {
            AdWindowBean bean = (AdWindowBean) itme;
            mAdWindowBeans.add(bean);
        }
        // Bundle.getInt gives 0 when "position" is absent, and the index must lie inside the list.
        // Flagging this item before the adapter exists makes its first bind colour it and record
        // mPosition.
        int index = this.getIntent().getExtras().getInt("position");
        mAdWindowBeans.get(index).setIndexPosition(1);
        mAdWindowBean = mAdWindowBeans.get(index);

        title = (TextView) findViewById(R.id.title);
        title.setText( mAdWindowBeans.get(index).getName());
        title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mGoodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);

        mBaseRecyclerAdapter= new BaseRecyclerAdapter<AdWindowBean>(mAdWindowBeans, R.layout.item_windonw_goods, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AdWindowBean model, int position) {
                holder.image(getApplicationContext(), R.id.adwindon_img, model.getImageUrl());
                holder.text(R.id.adwindon_text, model.getName());
                // onItemClick keeps exactly one element flagged at a time. The else branch resets
                // the colour because a holder can be reused for another item.
                if (model.getIndexPosition()==1){
                    holder.textColorId(R.id.adwindon_text, R.color.AdMotionTextColors);
                    mPosition = position;
                }else {
                    holder.textColorId(R.id.adwindon_text, R.color.primary_text);
                }
            }
        };
        mGoodsRecyclerView.setAdapter(mBaseRecyclerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        if (mFragments.isEmpty()) {
            for (String title : mTitles) {
                mFragments.add(AdMotionFragment.getInstance(title));
            }
        }
        // Pages come from the prebuilt mFragments list rather than being built in getItem, so the
        // same four instances are reattached after each topic switch.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tabLayout.setViewPager(vp);
    }

    /**
     * Switches topic. For example, with topic 2 highlighted and topic 4 tapped, item 2 gets flag 0
     * and item 4 flag 1, and both are rebound; binding item 4 sets mPosition to 4. The static
     * topic is replaced before the pager is notified, so the rebuilt fragment views read the new
     * one.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        title.setText( mAdWindowBeans.get(position).getName());
        mAdWindowBeans.get(mPosition).setIndexPosition(0);
        mAdWindowBeans.get(position).setIndexPosition(1);
        mBaseRecyclerAdapter.notifyItemChanged(mPosition);
        mBaseRecyclerAdapter.notifyItemChanged(position);
        mAdWindowBean = mAdWindowBeans.get(position);

        // With POSITION_NONE this makes the pager detach and reattach every page, rerunning each
        // fragment's onCreateView and its automatic refresh. tabLayout is notified so its tab
        // strip matches the pager again.
        mAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


        /**
         * Reports every page as changed on each notifyDataSetChanged, which is what forces the
         * pages to reload after a topic switch.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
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

    /**
     * Returns the static current topic, which is null until some AdMotionActivity has run
     * initView.
     */
    public static AdWindowBean AdWindowBean() {
        return mAdWindowBean;
    }
}
