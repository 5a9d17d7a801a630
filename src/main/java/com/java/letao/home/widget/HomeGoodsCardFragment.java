/*
 * Shows one category's goods as a two-column grid, filled page by page through GoodsPresenter.
 * Pulling to refresh sets pageIndex to 0, and loading more increments it. The presenter then calls
 * showGoods and hideProgress, which read that shared pageIndex to choose between replacing and
 * appending, and which finish call to make. Each row shows prices, coupon, sales, a shop badge, an
 * optional video button that opens fullscreen, and a share button. Tapping a row opens
 * GoodDetailActivity. onResume hooks the back key so it leaves a fullscreen video first.
 */
package com.java.letao.home.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.home.presenter.GoodsPresenter;
import com.java.letao.home.presenter.GoodsPresenterImpl;
import com.java.letao.home.view.GoodsView;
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

/**
 * The category is handed over through a public field set by getInstance, and its cid also through
 * arguments: a fragment recreated by the system with the no-arg constructor has only that cid.
 */
@SuppressLint("ValidFragment")
public class HomeGoodsCardFragment extends Fragment implements GoodsView, AdapterView.OnItemClickListener {
    /**
     * Public and set by getInstance. When the fragment is recreated without it, intoView rebuilds
     * it holding only the cid from the arguments.
     */
    public GoodsCategoryBean mGoodsCategoryBean;
    /**
     * Makes autoRefresh run only the first time this instance builds its view.
     */
    private boolean isFirstEnter = true;
    /**
     * Read when the view is built, falling back to "1" when no UID is stored; later login changes
     * are not seen by this view.
     */
    private String uid;
    private GoodsPresenter presenter;
    private BaseRecyclerAdapter mGoodAdapter;
    /**
     * 0 means the first page. Each load-more increments it before the request, so the first
     * load-more asks for page 1.
     */
    private int pageIndex = 0;
    private View view;
    /**
     * Initial list handed to the adapter; showGoods later points this field at the latest page
     * received.
     */
    private List<GoodsBean> goodList = new ArrayList<>();
    private RecyclerView mGoodsRecyclerView;
    private WXShare wxShare;
    private SharePopWindow popWindow;
    private SmartRefreshLayout refreshLayout;

    public static HomeGoodsCardFragment getInstance(GoodsCategoryBean bean) {
        HomeGoodsCardFragment sf = new HomeGoodsCardFragment();
        sf.mGoodsCategoryBean = bean;
        Bundle args = new Bundle();
        args.putString("cid", bean.getCid());
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the container.
            view = inflater.inflate(R.layout.fragment_home_goods, null);
            intoView();
        }
        //缓存的veiw需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个veiw已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root must be focusable and focused to receive the key events; the listener is set
        // again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//监听返回监听返回键
                    // Back on key-down is consumed only when backPress returns true (a video left
                    // fullscreen); all videos are released as well.
                    if (JZVideoPlayer.backPress()) {
                        JZVideoPlayer.releaseAllVideos();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    private void intoView() {
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        // Happens only when the fragment was not created through getInstance with a bean, so
        // getArguments is then expected to hold "cid".
        if (mGoodsCategoryBean == null) {
            mGoodsCategoryBean = new GoodsCategoryBean();
            mGoodsCategoryBean.setCid(getArguments().getString("cid"));
        }
        presenter = new GoodsPresenterImpl(this);
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());
        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        //设置item动画
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // Two items per row.
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mGoodsRecyclerView.setHasFixedSize(true);    //防止recycleView嵌套其他控件后，显示时直接跳转到顶部
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The fragment is passed as the adapter's item-click listener, so row taps reach
        // onItemClick with the row position.
        mGoodsRecyclerView.setAdapter(mGoodAdapter =
                new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_goods, this) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, final GoodsBean model, int position) {
                        holder.imagesize(getContext(), R.id.good_img, 2);
                        holder.image(getContext(), R.id.good_img, model.getPicUrl());
                        holder.text(R.id.good_after, "券后:¥" + model.getAfterCouponMoney());
                        holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                        holder.text(R.id.good_salesNum, "已售" + model.getSalesNum());
                        holder.text(R.id.good_title, model.getTitle());
                        holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View views) {
                                // Example: after-coupon 9.9, price 19.9 and title T give
                                // "【券后9.9/原价19.9】T".
                                String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                                String descroption = model.getDesc();
                                Logged logged = new Logged();
                                // The share popup is anchored to the fragment_home_goods view found
                                // in this fragment's root view, not to the row.
                                logged.Logged(getActivity(),HomeGoodsCardFragment.this.view.findViewById(R.id.fragment_home_goods),title,descroption,model.getGid(),model.getPicUrl());
                            }
                        });
                        // The play button is shown only for goods whose video id is not the empty
                        // string; the tap opens that id fullscreen.
                        if (!"".equals(model.getVideoid())) {
                            ImageView play = (ImageView) holder.findViewById(R.id.fast_good_play);
                            play.setVisibility(View.VISIBLE);
                            play.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    JZVideoPlayerStandard.startFullscreen(view.getContext(),
                                            JZVideoPlayerStandard.class, model.getVideoid());
                                }
                            });
                        } else {
                            // Rows are recycled, so the button is hidden explicitly; otherwise it
                            // could stay visible from an earlier binding.
                            holder.findViewById(R.id.fast_good_play).setVisibility(View.GONE);
                        }

                        //商品标题
                        TextView title = (TextView) holder.findViewById(R.id.good_title);
                        // Replaces the text set from getTitle above. The share text still uses the
                        // full title.
                        title.setText(model.getItemshorttitle());
                        //头标
                        if ("1".equals(model.getShoptype())) {
                            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                        } else if ("2".equals(model.getShoptype())) {
                            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                        } else if ("3".equals(model.getShoptype())) {
                            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                        } else if ("4".equals(model.getShoptype())) {
                            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                        }

                        // Read from preferences on every bind. Only agency "1" relabels the share
                        // button with the share money.
                        String agency = SPUtils.get(getContext(), "agency", "").toString();
                        if ("1".equals(agency)) {
                            holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                        }


                    }
                }
        );
        //初始化下拉刷新组件
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());
        // autoRefresh fires onRefresh, so the first view build loads page 0 without a pull
        // gesture.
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
        goodList = beans;
        // Page 0 replaces the adapter's rows; any later page appends to them.
        if (pageIndex == 0) {
            mGoodAdapter.refresh(beans);
        } else {
            mGoodAdapter.loadMore(beans);
        }
    }

    @Override
    public void hideProgress() {
        // A finished refresh also clears the no-more-data flag, so load-more works again after
        // reloading page 0. Both finish calls use no delay.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void showLoadFailMsg() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's own list, which refresh and loadMore keep in display
        // order.
        if (!mGoodAdapter.getmList().isEmpty()) {
            GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);
            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
            intent.putExtra("gid", good.getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(getActivity(), intent, null);
        }
    }

    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageIndex = 0;
            // The page number is sent as a string, such as "0" on refresh; the other arguments
            // stay the same between refresh and load-more.
            presenter.loadGoods(uid,"1",mGoodsCategoryBean.getCid(),"6","", "", "", "20", "" + pageIndex);

        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Incremented before the request, so the value sent also becomes the page that
            // showGoods and hideProgress treat as non-zero.
            pageIndex++;
            presenter.loadGoods(uid,"1", mGoodsCategoryBean.getCid(),"6","", "", "", "20", "" + pageIndex);

        }
    }

}
