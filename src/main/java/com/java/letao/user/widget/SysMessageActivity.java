/*
 * Shows the stored user's system messages in a paged list with pull-to-refresh and load-more. Both
 * gestures ask the presenter for a page of 20. The presenter answers through showSysMessage and
 * hideProgress, which read the shared pageIndex to choose between replacing and appending rows.
 * They also use it to pick which animation to end, so each reply must arrive before the next
 * gesture changes pageIndex.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.SysMessageBean;
import com.java.letao.user.presenter.SysMessagePresenterImpl;
import com.java.letao.user.presenter.SysMessagePresentr;
import com.java.letao.user.view.SysMessageView;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SysMessageActivity extends AppCompatActivity implements SysMessageView, AdapterView.OnItemClickListener{

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseRecyclerAdapter mAdapter;

    private ImageView title_left_img;

    private SysMessagePresentr mPresentr;

    private String uid;

    /**
     * Zero-based page number sent to the server; zero also marks a refresh in the callbacks.
     */
    private int pageIndex = 0;
    private boolean isFirstEnter = true;

    private List<SysMessageBean> messageList = new ArrayList<>();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmessage);
        // 这句很关键，申明使用沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
    }

    private void initView() {
        // Falls back to "1" when no UID has been stored, so the request is still sent with that
        // id.
        uid = SPUtils.get(this, "UID", "1").toString();

        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("系统消息");

        mPresentr = new SysMessagePresenterImpl(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_goods);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A 1-pixel light-grey divider between rows.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(1)//分割线宽度
                .setSpaceColor(0xffececec));// 分割线颜色

        // The adapter is built over messageList and kept in mAdapter, so the callbacks can refresh
        // or append through it.
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<SysMessageBean>(messageList,
                R.layout.item_sysmessage, this) {

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, SysMessageBean model, int position) {
                // The raw time value is formatted through DateUtil before display.
                holder.text(R.id.time, DateUtil.getTime(model.getTime()));
                holder.text(R.id.title, model.getTitle());
                holder.text(R.id.content, model.getContent());

            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());

        if(isFirstEnter){
            isFirstEnter = false;
            // Fires the refresh listener at once, so page 0 loads when the screen opens without a
            // pull.
            refreshLayout.autoRefresh();
        }
    }

    public void showProgress() {

    }

    public void showSysMessage(List<SysMessageBean> list) {
        if (pageIndex == 0) {
            // Page 0 replaces the whole list; any later page is appended after the rows already
            // shown.
            mAdapter.refresh(list);
        } else {
            mAdapter.loadMore(list);
        }
    }

    public void hideProgress() {
        if (pageIndex == 0) {
            // 刷新完成
            refreshLayout.finishRefresh(0);
            // Re-enables load-more after a refresh, in case an earlier load had marked the list as
            // complete.
            refreshLayout.setNoMoreData(false);
        } else {
            // 加载完成
            refreshLayout.finishLoadMore(0);
        }
    }

    class mOnRefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resets paging so the reply replaces the list, not appends to it.
            pageIndex = 0;

            mPresentr.loadSysMessage(uid, pageIndex + "", "20");
        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Advanced before the request, so the page sent and the one the callbacks check agree.
            // From 0, the first load-more sends "1" and appends.
            pageIndex++;

            mPresentr.loadSysMessage(uid, pageIndex + "", "20");
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
