/*
 * Shows one ranking page as a two-column grid of goods, loaded in pages of 20 through
 * GoodsPresenter. The fragment is the GoodsView, so the presenter reports back through showGoods
 * and hideProgress. pageIndex is shared by the refresh and load-more listeners and those
 * callbacks: at 0 the results replace the list, above 0 they are appended. The sort code comes
 * from the title argument and decides both the request and which sales figure each row shows. The
 * back key first gives a playing video the chance to handle it.
 */
package com.java.letao.single.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.presenter.GoodsPresenter;
import com.java.letao.home.presenter.GoodsPresenterImpl;
import com.java.letao.home.view.GoodsView;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SharePopWindow;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.WXShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SingleGoodsFragment extends Fragment implements GoodsView, AdapterView.OnItemClickListener {
    private View view;
    private BaseRecyclerAdapter mGoodAdapter;
    private RecyclerView mGoodsRecyclerView;

    private String uid;
    private String mTitle;
    private String mSort;
    /**
     * Ensures autoRefresh runs only on the first build of the cached view.
     */
    private boolean isFirstEnter = true;
    /**
     * 0 means a refresh; load-more increments it before each request.
     */
    private int pageIndex = 0;
    private List<GoodsBean> goodList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private GoodsPresenter presenter;
    private SharePopWindow popWindow;
    private WXShare wxShare;

    /**
     * The title is kept in the arguments Bundle, so an instance that the system rebuilds with the
     * no-arg constructor reads it back into mTitle in initView as well.
     */
    public static Fragment getInstance(String title) {
        SingleGoodsFragment sf = new SingleGoodsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_single_goods, null);//加载布局
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);//将view从parent中移除
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused in touch mode, or its OnKeyListener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back key-down is consumed only when backPress handled it for a video; all videos
                // are then also released. Otherwise back goes on to the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (JZVideoPlayer.backPress()) {
                        JZVideoPlayer.releaseAllVideos();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    private void initView() {
        // Unlike the search screen, this falls back to "1" when no user id is stored.
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        mTitle = getArguments().getString("title");
        // The two tab titles map to sort codes "1" and "2"; the title must match the strings in
        // SingleFragment exactly.
        if (mTitle.equals("近两小时")) {
            mSort = "1";
        } else if (mTitle.equals("全天疯枪")) {
            mSort = "2";
        }
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());
        presenter = new GoodsPresenterImpl(this);
        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置RecyclerView item动画
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // This replaces the linear manager set above, so the list is laid out as a two-column
        // grid.
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_single_good, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsBean model, int position) {

                holder.imagesize(getContext(), R.id.good_img, 2);
                holder.image(getContext(), R.id.good_img, model.getPicUrl());//展示图片
                holder.text(R.id.good_after, "券后:" + "¥" + model.getAfterCouponMoney());
                holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                holder.text(R.id.good_salesNum, "已售" + model.getSalesNum());
                // Sort "1" shows the itemsale2 figure; any other sort relabels the row and puts
                // todaysale in the same field.
                if (mSort.equals("1")) {
                    holder.text(R.id.good_itemsale2, model.getItemsale2());
                } else {
                    holder.text(R.id.good_single_day, "全天成交");
                    holder.text(R.id.good_itemsale2, model.getTodaysale());
                }

                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        logged.Logged(getActivity(), view.findViewById(R.id.fragment_single_goods), title, descroption, model.getGid(), model.getPicUrl());
                    }
                });
                // A row with a video id shows a play button that opens fullscreen playback; both
                // branches set visibility, so a recycled row never keeps a stale button.
                if (!"".equals(model.getVideoid())) {
                    ImageView play = (ImageView) holder.findViewById(R.id.fast_good_play);
                    play.setVisibility(View.VISIBLE);
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JZVideoPlayerStandard.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, model.getVideoid());
                        }
                    });
                } else {
                    holder.findViewById(R.id.fast_good_play).setVisibility(View.GONE);
                }
                TextView title = (TextView) holder.findViewById(R.id.good_title);
                title.setText(model.getTitle());
                if ("1".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                } else if ("2".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                } else if ("3".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                } else if ("4".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                }
                // The agency flag is read per bind; only "1" puts the share amount on the share
                // button.
                String agency = SPUtils.get(getActivity(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());

        // autoRefresh triggers onRefresh, which loads page 0 through the presenter.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showGoods(List<GoodsBean> beans) {
        // Page 0 replaces the adapter's list, and later pages are appended to it.
        if (pageIndex == 0)
            mGoodAdapter.refresh(beans);//赋值
        else
            mGoodAdapter.loadMore(beans);
    }

    @Override
    public void hideProgress() {
        // After a refresh, the no-more-data flag is cleared so load-more works again; other pages
        // only end the load-more animation, with no delay.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        } else
            refreshLayout.finishLoadMore(0);

    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Guards the list lookup when nothing is loaded yet.
        if (!mGoodAdapter.getmList().isEmpty()) {
            GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);//获取当前所选商品
            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
            intent.putExtra("gid", good.getGid());
            intent.putExtra("type", "1");
            ActivityCompat.startActivity(getActivity(), intent, null);
        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Incremented before the request, so after a refresh at 0 the next loads ask for "1",
            // then "2".
            pageIndex++;
            // The page size is fixed at "20", and the page index is sent as a string.
            presenter.loadGoods(uid, "1", "0", mSort, "", "", "", "20", String.valueOf(pageIndex));
        }
    }

    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resetting to 0 makes showGoods replace the list and hideProgress finish the refresh.
            pageIndex = 0;
            presenter.loadGoods(uid, "1", "0", mSort, "", "", "", "20", String.valueOf(pageIndex));
        }
    }
}
