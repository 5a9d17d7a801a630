/*
 * Shows a two-column grid of goods matching a keyword from the launching Intent, and lets the user
 * reorder or filter it with tabs above the grid. Tab clicks, pull-to-refresh and load-more all
 * update the shared query fields (sort, shoptyp, iscoupon, pageIndex) and then call LoadGoods,
 * which passes them to the goods presenter. The presenter answers through the GoodsView callbacks.
 * showGoods and hideProgress read pageIndex to decide whether to replace or append the list and
 * which refresh animation to finish, so pageIndex must be set before every load. Each cell's share
 * icon builds a price-and-title string and hands it to the Logged helper.
 */
package com.java.letao.home.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.presenter.GoodsPresenter;
import com.java.letao.home.presenter.GoodsPresenterImpl;
import com.java.letao.home.view.GoodsView;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.SPUtils;
import com.java.letao.wxapi.Logged;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements GoodsView, View.OnClickListener,AdapterView.OnItemClickListener {

    private RecyclerView mGoodsRecyclerView;
    private BaseRecyclerAdapter mGoodAdapter;

    private GoodsPresenter goodsPresenter;


    private TextView title;
    private ImageView title_left;
    /**
     * Read from SPUtils under "UID", with an empty string when nothing is stored, and sent as the
     * user id of every goods query.
     */
    private String uid;
    private String keyword;//搜索关键字

    private TextView mPriceText;//收索条件价格
    private TextView mIscouponText;//收索条件是否是优惠券
    private TextView mNewestText;//收索条件是否是最新
    private TextView mSalesText;//收索条件是否是销量
    private TextView mShoptypeText;//收索条件店铺类型
    private TextView mSynthesizeText;//收索条件综合
    private SmartRefreshLayout refreshLayout;//刷新

    /**
     * Cleared just before the first automatic refresh, so the refresh in initView fires once for
     * this instance.
     */
    private boolean isFirstEnter = true;
    /**
     * The four mark fields are written by sortSelect, with 1 for the chosen sort tab and 0 for the
     * others. They start with the composite tab chosen, which matches the empty default sort.
     */
    private int markSynthesize = 1;//标记

    private int markNewest = 0;//标记

    private int markSales = 0;//标记

    private int markPrice = 0;//标记

    private String sort = "";//排序方式.综合:空, 最新:6, 销量:3, 价格:4

    private String shoptyp = "";//店铺类型，空表示全部，选中时为2

    private String iscoupon = "";//空表示全部，1 - 优惠券商品

    /**
     * Page 0 means a fresh query. showGoods replaces the list and hideProgress finishes the
     * pull-down animation; higher pages append and finish the load-more animation instead.
     */
    private int pageIndex = 0;//页数

    /**
     * Initial backing list handed to the adapter; later pages reach the adapter through refresh
     * and loadMore.
     */
    private List<GoodsBean> goodList = new ArrayList<>();//商品列表


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgoodslist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {

        // May be null when the extra is absent. It is shown as the screen title and sent as the
        // search keyword.
        keyword = this.getIntent().getStringExtra("KEYWORD");

        title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(keyword);

        mIscouponText = (TextView) findViewById(R.id.search_iscoupon);
        mIscouponText.setOnClickListener(this);

        mPriceText = (TextView) findViewById(R.id.search_price);
        mPriceText.setOnClickListener(this);

        mShoptypeText = (TextView) findViewById(R.id.search_shoptype);
        mShoptypeText.setOnClickListener(this);

        mSynthesizeText = (TextView) findViewById(R.id.search_synthesize);
        mSynthesizeText.setOnClickListener(this);

        mNewestText = (TextView) findViewById(R.id.search_newest);
        mNewestText.setOnClickListener(this);

        mSalesText = (TextView) findViewById(R.id.search_sales);
        mSalesText.setOnClickListener(this);

        uid = SPUtils.get(this, "UID", "").toString();

        goodsPresenter = new GoodsPresenterImpl(this);


        mGoodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        // Two cells per row; the share code and image sizing below work per cell.
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mGoodsRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the RecyclerView does not pass its scroll to an
        // enclosing scrolling parent.
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The activity is passed as the third argument; it implements
        // AdapterView.OnItemClickListener, so onItemClick below handles taps on cells.
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_single_good, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GoodsBean model, int position) {

                //分享商品小图片
                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, an after-coupon price of 9.9 and a price of 19.9 give
                        // "【券后9.9/原价19.9】" followed by the goods title.
                        String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                        String descroption = model.getDesc();
                        //初始化分享对象
                        Logged logged = new Logged();
                        // Passes the activity's root layout as the anchor view, plus the goods id
                        // and picture URL, to the Logged share helper.
                        logged.Logged(SearchActivity.this, SearchActivity.this.findViewById(R.id.activity_searchgoodslist), title, descroption, model.getGid(), model.getPicUrl());
                    }
                });
                 // Hidden in every cell of this grid.
                 holder.findViewById(R.id.good_single).setVisibility(View.GONE);
                //设置商品区域的大小
                holder.imagesize(SearchActivity.this,R.id.good_img,2);
                //设置商品图片
                holder.image(SearchActivity.this, R.id.good_img, model.getPicUrl());
                //设置券后价格
                holder.text(R.id.good_after, "券后:\u00a5" + model.getAfterCouponMoney());
                //设置优惠券金额
                holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                //设置销售数量
                holder.text(R.id.good_salesNum, "已售" + model.getSalesNum());

                //设置标题和显示图标
                title = (TextView) holder.findViewById(R.id.good_title);
                title.setText(model.getTitle());

                // Shop types "1" to "4" each pick a badge. Any other value clears it.
                if ("1".equals(model.getShoptype())) {
                    //标记图片
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);

                } else if ("2".equals(model.getShoptype())) {
                    //标记图片
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                } else if ("3".equals(model.getShoptype())) {
                    //标记图片
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                } else if ("4".equals(model.getShoptype())) {
                    //标记图片
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                } else {
                    // Holders are recycled, so a cell that showed a badge for an earlier item
                    // would keep it unless it is cleared here.
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Read on every bind. Only the value "1" replaces the share label with the
                // share-earnings amount; otherwise the label keeps its layout text.
                String agency = SPUtils.get(SearchActivity.this, "agency", "").toString();
                if ("1".equals(agency)){
                    //设置分享赚
                    holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());

        //开始自动刷新
        if (isFirstEnter) {
            isFirstEnter = false;
            // autoRefresh runs the refresh listener, which sets pageIndex to 0 and issues the
            // first query with the default filters.
            refreshLayout.autoRefresh();
        }

    }


    /**
     * Does nothing; loading feedback comes from the refresh layout's own animations, which
     * hideProgress ends.
     */
    public void showProgress() {
    }

    /**
     * Page 0 replaces the adapter data; any later page is appended. For example, after two
     * load-mores pageIndex is 2, so the third page is added below the first two.
     */
    public void showGoods(List<GoodsBean> beans) {
        if (pageIndex == 0) {
            mGoodAdapter.refresh(beans);
        } else {
            mGoodAdapter.loadMore(beans);
        }
    }

    public void hideProgress() {//加载完了
        if (pageIndex == 0) {
            // Ends the pull-down animation at once and re-enables load-more for the new result
            // set.
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    /**
     * Does nothing on failure.
     */
    public void showLoadFailMsg() {
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.search_synthesize:
                // Each sort tab calls sortSelect with exactly one flag set to 1, naming the tab
                // that becomes active.
                sortSelect(1, 0, 0, 0);
                break;
            case R.id.search_newest:
                sortSelect(0, 1, 0, 0);
                break;
            case R.id.search_sales:
                sortSelect(0, 0, 1, 0);
                break;
            case R.id.search_price:
                sortSelect(0, 0, 0, 1);
                break;
            case R.id.search_shoptype:
                // Toggles the shop-type filter between all ("") and "2", highlighting the tab
                // while it is active.
                if (shoptyp.equals("")) {
                    mShoptypeText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
                    shoptyp = "2";
                } else if (shoptyp.equals("2")) {
                    mShoptypeText.setTextColor(this.getResources().getColor(R.color.black));
                    shoptyp = "";
                }
                // Filter changes start again from the first page, so the grid is replaced instead
                // of extended.
                pageIndex = 0;
                LoadGoods();
                break;
            case R.id.search_iscoupon:
                // Toggles the coupon filter between all ("") and "1", with the same highlight rule
                // as the shop-type tab.
                if (iscoupon.equals("")) {
                    mIscouponText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
                    iscoupon = "1";
                } else if (iscoupon.equals("1")) {
                    mIscouponText.setTextColor(this.getResources().getColor(R.color.black));
                    iscoupon = "";
                }
                pageIndex = 0;
                LoadGoods();
                break;
            default:
                break;
        }
    }

    /**
     * Paints each sort tab black for 0 or highlighted for 1, and sets sort from each flag that is
     * 1, checked in the order composite, newest, sales, price. For example, sortSelect(0, 0, 1, 0)
     * blacks out three tabs, highlights sales and sets sort to "3". If every flag is 0, sort keeps
     * its previous value.
     */
    public void sortSelect(int synthesize, int newest, int sales, int price) {
        this.markSynthesize = synthesize;
        this.markNewest = newest;
        this.markSales = sales;
        this.markPrice = price;
        //排序方式.综合:空, 最新:6, 销量:3, 价格:4
        if (synthesize == 0) {
            mSynthesizeText.setTextColor(this.getResources().getColor(R.color.black));
        } else if (synthesize == 1) {
            mSynthesizeText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
            sort = "";
        }

        if (newest == 0) {
            mNewestText.setTextColor(this.getResources().getColor(R.color.black));
        } else if (newest == 1) {
            mNewestText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
            sort = "6";
        }

        if (sales == 0) {
            mSalesText.setTextColor(this.getResources().getColor(R.color.black));
        } else if (sales == 1) {
            mSalesText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
            sort = "3";
        }

        if (price == 0) {
            mPriceText.setTextColor(this.getResources().getColor(R.color.black));
        } else if (price == 1) {
            mPriceText.setTextColor(this.getResources().getColor(R.color.AdMotionTextColors));
            sort = "4";
        }
        // A new query starts again at page 0, so showGoods replaces the list.
        pageIndex = 0;
        LoadGoods();

    }

    // 加载商品列表信息
    private void LoadGoods() {
        //    userId, type, goodsType, sort,  keyword,  iscoupon, shoptype, size, page
        goodsPresenter.loadGoods(uid, "1", "0", sort, keyword, iscoupon, shoptyp, "20", pageIndex + "");
    }


    /*
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current list; with an empty list nothing starts.
        if (!mGoodAdapter.getmList().isEmpty()){
            GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);
            Intent intent = new Intent(SearchActivity.this, GoodDetailActivity.class);
            intent.putExtra("gid",good.getGid());
            // Passes the goods id and the fixed type "1" to the detail screen.
            intent.putExtra("type","1");
            ActivityCompat.startActivity(this, intent, null);
        }

    }


    /*
* 下拉刷新
* */
    class mOnRefreshListener implements OnRefreshListener {

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A pull-down restarts at page 0 with the current sort and filters.
            pageIndex = 0;
            LoadGoods();
        }
    }


    /*
* 上拉加载
* */
    class mOnLoadMoreListener implements OnLoadMoreListener {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Increments before loading, so showGoods sees a non-zero page and appends the
            // results.
            pageIndex++;
            LoadGoods();
        }
    }


}
