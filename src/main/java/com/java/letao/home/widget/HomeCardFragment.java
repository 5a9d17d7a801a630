/*
 * Shows one category's home page: an ad banner, a category carousel, a two-column grid of ad
 * tiles, a recommended-goods carousel and a paged two-column goods grid, all under a
 * pull-to-refresh layout. A refresh clears the ad lists, resets pageIndex to 0 and asks
 * WindowPresenterImpl for ads, recommended goods and the first goods page. The presenter answers
 * through the WindowView callbacks. showGood and hideProgress check pageIndex to decide whether a
 * goods page replaces the grid or is appended to it. The inflated root view is cached, so the
 * widgets and adapters are built only once for each fragment instance.
 */
package com.java.letao.home.widget;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.commons.Casual;
import com.java.letao.home.GlideImageLoader;
import com.java.letao.home.presenter.WindowPresenter;
import com.java.letao.home.presenter.WindowPresenterImpl;
import com.java.letao.home.view.WindowView;
import com.java.letao.user.widget.CourseActivity;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SharePopWindow;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.WXShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the WindowView that the presenter reports to, and as the click listener that the ad-tile
 * adapter calls with a tile position.
 */
public class HomeCardFragment extends Fragment implements WindowView, AdapterView.OnItemClickListener {
    /**
     * onActivityResult refreshes the page only when a result for this request code comes back with
     * result code 2.
     */
    private static final int REQUESTCODE = 1;
    /**
     * The root view is inflated once and kept. Later onCreateView calls return this same view, so
     * initView and its auto-refresh do not run again.
     */
    private View view;

    private Banner banner;
    private ConvenientBanner vp_recommend, vp_recommendGoods;
    private RecyclerView mRecyclerView, mGoodsRecyclerView;
    private BaseRecyclerAdapter mWindowAdapter, mGoodAdapter;
    private SmartRefreshLayout refreshLayout;

    private WindowPresenter presenter;
    /**
     * Holds the ads whose position is "1" (banner) and "2" (category carousel). Lists are added to
     * on each showAdWindow call and emptied only by a refresh.
     */
    private List<AdWindowBean> bannerLsit = new ArrayList<>();
    private List<AdWindowBean> homeClassList = new ArrayList<>();
    // 分类图列表
    private List<AdWindowBean> windowList = new ArrayList<>();
    // 商品列表
    private List<GoodsBean> goodList = new ArrayList<>();
    // null in a fragment the system re-creates with the no-arg constructor: it then loads category "0"
    private GoodsCategoryBean mGoodsCategoryBean;

    private WXShare wxShare;
    private SharePopWindow popWindow;
    private String uid;
    /**
     * 0 means the current request is a refresh, so results replace the grid. Each load-more raises
     * it by one, and those results are appended.
     */
    private int pageIndex = 0;
    //标记首次进入刷新
    private Boolean isFirstEnter = true;

    /**
     * The fragment loads goods for the given bean's category id. isFirstEnter is set so that
     * initView starts a refresh.
     */
    public static HomeCardFragment getInstance(GoodsCategoryBean bean) {
        HomeCardFragment sf = new HomeCardFragment();
        sf.isFirstEnter = true;
        sf.mGoodsCategoryBean = bean;
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the layout is inflated and wired up. On later calls the cached view is
        // reused as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homecard, null);
            initView();
        }

        //缓存的view需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root must be focusable and hold focus, or the key listener below never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // On a back key-down the video player gets the first chance to leave fullscreen;
                // back is consumed only then, and any other key is passed on.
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
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());
        // The user id comes from preferences under "UID" and falls back to "1" when none is
        // stored. It is sent with every presenter request.
        uid = SPUtils.get(getContext(), "UID", "1").toString();

        banner = (Banner) view.findViewById(R.id.banner);
        vp_recommend = (ConvenientBanner) view.findViewById(R.id.vp_recommend);

        vp_recommendGoods = (ConvenientBanner) view.findViewById(R.id.vp_recommendGoods);
        vp_recommendGoods.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
        vp_recommendGoods.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_window);
        presenter = new WindowPresenterImpl(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加自定义分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // This second setLayoutManager call replaces the linear manager set above, so the ad tiles
        // are laid out in two columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Passing this fragment as the listener routes tile taps to onItemClick below. The adapter
        // is backed by windowList.
        mRecyclerView.setAdapter(mWindowAdapter = new BaseRecyclerAdapter<AdWindowBean>(windowList, R.layout.item_windonw, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, AdWindowBean model, int position) {
                holder.image(HomeCardFragment.this.getContext(), R.id.adwindon_img, model.getImageUrl());
            }
        });


        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // As with the ad tiles, this grid manager replaces the linear one, giving two columns of
        // goods.
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //关闭嵌套滑动
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_goods, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's own list. The empty check stops a tap
                // arriving while the list is empty from indexing into nothing.
                if (!mGoodAdapter.getmList().isEmpty()) {
                    GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("gid", good.getGid());
                    intent.putExtra("type", "1");
                    ActivityCompat.startActivity(getActivity(), intent, null);
                }
            }
        }) {
            // These fields are scratch references, reassigned on every bind. Each bind works only
            // on the holder it was given.
            private ImageView play;
            private TextView title;

            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsBean model, int position) {
                holder.imagesize(HomeCardFragment.this.getContext(), R.id.good_img, 2);
                holder.image(HomeCardFragment.this.getContext(), R.id.good_img, model.getPicUrl());
                holder.text(R.id.good_after, "券后:¥" + model.getAfterCouponMoney());
                holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                holder.text(R.id.good_salesNum, "已售" + model.getSalesNum());
                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        // The share title puts the after-coupon price and the original price in
                        // brackets before the item title. Logged receives it with the description,
                        // goods id, picture URL and the page's root container view.
                        String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        logged.Logged(HomeCardFragment.this.getActivity(), HomeCardFragment.this.view.findViewById(R.id.fragment_homecard), title, descroption, model.getGid(), model.getPicUrl());
                    }
                });

                //播放按钮
                if (!"".equals(model.getVideoid())) {
                    // A non-empty video id shows the play button. Tapping it plays that video
                    // fullscreen.
                    play = (ImageView) holder.findViewById(R.id.fast_good_play);
                    play.setVisibility(View.VISIBLE);
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JZVideoPlayerStandard.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, model.getVideoid());
                        }
                    });
                } else {
                    // Holders are recycled, so the button must be hidden explicitly. Otherwise a
                    // holder last bound to a video item would keep showing it.
                    holder.findViewById(R.id.fast_good_play).setVisibility(View.GONE);
                }

                title = (TextView) holder.findViewById(R.id.good_title);
                title.setText(model.getItemshorttitle());
                // Shop type "1" to "4" picks the icon drawn left of the title; any other value
                // clears it.
                if ("1".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                } else if ("2".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                } else if ("3".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                } else if ("4".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The agency flag is read from preferences on every bind. When it is "1", the
                // share button's text shows this item's share earnings.
                String agency = SPUtils.get(HomeCardFragment.this.getActivity(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                }
            }
        });


        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());
        // isFirstEnter starts true and nothing in this class sets it to false, so every initView
        // triggers an automatic refresh.
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == REQUESTCODE) {
            // The page reloads from scratch: pageIndex goes back to 0 and all lists are emptied,
            // through the refresh listener.
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Builds the banner pages from the position-"1" ads, using one image URL per ad in list order.
     */
    private void initBanner() {
        List<String> images = new ArrayList<>();
        // The pages and their taps use this copy, since a refresh clears the field before the new
        // ads arrive.
        final List<AdWindowBean> bannerLsit = new ArrayList<>(this.bannerLsit);

        for (int i = 0; i < bannerLsit.size(); i++) {
            images.add(bannerLsit.get(i).getImageUrl());
        }

        // Glide loads the images, and the banner moves to the next page every 3000 ms.
        banner.setImages(images).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Action "1" opens a course page using the ad's address as the URL. Action "2"
                // opens a goods list with the whole ad. Action "3" opens goods detail using the
                // address as the goods id. Any other action does nothing.
                if (bannerLsit.get(position).getAction().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CourseActivity.class);
                    intent.putExtra("courseUrl", bannerLsit.get(position).getActionAddress());
                    intent.putExtra("title", bannerLsit.get(position).getName());
                    startActivity(intent);
                } else if (bannerLsit.get(position).getAction().equals("2")) {
                    Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                    intent.putExtra("adMotion", bannerLsit.get(position));
                    ActivityCompat.startActivity(getActivity(), intent, null);
                } else if (bannerLsit.get(position).getAction().equals("3")) {
                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                    intent.putExtra("gid", bannerLsit.get(position).getActionAddress());
                    intent.putExtra("type", "1");
                    ActivityCompat.startActivity(getActivity(), intent, null);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Auto-play follows the fragment's visible lifetime: it starts in onStart and stops in
        // onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void showProgress() {

    }

    /**
     * Ads are sorted by their position value into the banner, the category carousel or the tile
     * grid, and other positions are dropped. For example, positions 1, 3, 3 give a one-image
     * banner, a hidden category block and a grid of two tiles.
     */
    @Override
    public void showAdWindow(List<AdWindowBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getPosition().equals("1")) {
                bannerLsit.add(beans.get(i));
            } else if (beans.get(i).getPosition().equals("2")) {
                homeClassList.add(beans.get(i));
            } else if (beans.get(i).getPosition().equals("3")) {
                windowList.add(beans.get(i));
            }
        }

        //banner轮播图
        if (bannerLsit.size() == 0) {  //没有轮播图时不显示
            // When there are no banner ads, the banner is hidden instead of being left empty.
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            initBanner();
        }

        //首页分类模块
        if (homeClassList.size() == 0) {
            view.findViewById(R.id.home_divider).setVisibility(View.GONE);
            view.findViewById(R.id.home_class).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.home_divider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.home_class).setVisibility(View.VISIBLE);
            // The items are copied into a List<Object> because a List<AdWindowBean> cannot be
            // passed where List<Object> is expected.
            List<Object> list = new ArrayList<Object>();
            list.addAll(homeClassList);
            Casual.setHandledData(list, 5, vp_recommend, Casual.GOOD);
        }

        //分类广告图
        if (windowList.size() == 0) {
            view.findViewById(R.id.recyclerview_window).setVisibility(View.GONE);
            view.findViewById(R.id.recyclerview_window_divider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.recyclerview_window).setVisibility(View.VISIBLE);
            view.findViewById(R.id.recyclerview_window_divider).setVisibility(View.VISIBLE);
            // The tile adapter is given the same list that onRefresh clears. Each refresh
            // therefore shows only the newly received tiles.
            mWindowAdapter.refresh(windowList);
        }
    }

    @Override
    public void showRecommenGood(List<RecommenGoodBean> beans) {
        // An empty recommendation list hides the heading, the carousel and the divider together,
        // so no empty block is left on the page.
        if (beans.size() == 0) {
            view.findViewById(R.id.recommendGoods).setVisibility(View.GONE);
            view.findViewById(R.id.vp_recommendGoods).setVisibility(View.GONE);
            view.findViewById(R.id.recommendGoods_divider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.recommendGoods).setVisibility(View.VISIBLE);
            view.findViewById(R.id.vp_recommendGoods).setVisibility(View.VISIBLE);
            view.findViewById(R.id.recommendGoods_divider).setVisibility(View.VISIBLE);
            List<Object> list = new ArrayList<Object>();
            list.addAll(beans);
            Casual.setHandledData(list, 3, vp_recommendGoods, Casual.GOOD);
        }
    }

    @Override
    public void showGood(List<GoodsBean> goodsBeanList) {
        // The field now points to the latest page's list. The next refresh clears that list.
        this.goodList = goodsBeanList;


        // The load-more spinner stops at once. Page 0 replaces the grid's contents, and any later
        // page is added to the end.
        refreshLayout.finishLoadMore(0);
        if (pageIndex == 0) {
            mGoodAdapter.refresh(goodsBeanList);
        } else {
            mGoodAdapter.loadMore(goodsBeanList);
        }
    }

    @Override
    public void hideProgress() {
        // Only a refresh ends the pull-down spinner. It also clears the no-more-data state so that
        // load-more works again after the reload.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void showLoadFailMsg() {
        // A failed load-more page ends its spinner here, as showGood does for a loaded one.
        refreshLayout.finishLoadMore(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped ad tile opens a goods list and passes it the whole ad as "adMotion".
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        // Positions index the adapter's list, the tiles shown, which a refresh does not clear.
        intent.putExtra("adMotion", (AdWindowBean) mWindowAdapter.getmList().get(position));
        ActivityCompat.startActivity(getActivity(), intent, null);
    }


    @Override
    public void onPause() {
        super.onPause();
        super.onPause();
        // Any playing video is released when the fragment pauses, so playback does not go on while
        // the page is not in the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Handles pull-to-refresh. It resets paging, empties the local lists and sends the three
     * presenter requests. Each result then comes back through its own show callback.
     */
    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageIndex = 0;
            bannerLsit.clear();
            homeClassList.clear();
            windowList.clear();
            goodList.clear();
            presenter.loadAdWindow(uid, "1", "0");
            presenter.loadRecommenGoods(uid, "1");

            // If the fragment was built without a category, it falls back to category id "0". This
            // bean is also what later load-more requests use.
            if (mGoodsCategoryBean == null) {
                mGoodsCategoryBean = new GoodsCategoryBean();
                mGoodsCategoryBean.setCid("0");
            }

            presenter.loadGoods(uid, "1", mGoodsCategoryBean.getCid(), "6", "", "", "", "20", pageIndex + "");
        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page number is raised before the request. For example, after a refresh that
            // loaded page 0, the first load-more requests page "1" and showGood appends it.
            pageIndex = ++pageIndex;
            presenter.loadGoods(uid, "1", mGoodsCategoryBean.getCid(), "6", "", "", "", "20", pageIndex + "");
        }
    }
}
