/*
 * Lists the goods of one topic under one sort order, as a page of AdMotionActivity's pager. When
 * its view is built, it reads the sort code from its arguments and the current topic from
 * AdMotionActivity.AdWindowBean(), then starts a refresh. Pull-to-refresh and load-more call the
 * presenter with the user id, topic type, action address, sort code, page size 20 and page index.
 * The presenter answers through showAdMotion and hideProgress, and pageIndex tells both callbacks
 * whether the answer replaces the list or extends it. Item taps open GoodDetailActivity, and each
 * item's share button passes that item's goods data to Logged.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.presenter.AdMotionPresenter;
import com.java.letao.home.presenter.AdMotionPresenterImpl;
import com.java.letao.home.view.AdMotionView;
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
 * 专题内容
 */
public class AdMotionFragment extends Fragment implements AdMotionView, AdapterView.OnItemClickListener{
    private View view;
    private SharePopWindow popWindow;
    private RecyclerView mGoodsRecyclerView;
    private BaseRecyclerAdapter mGoodAdapter;
    private AdMotionPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private WXShare wxShare;
    private String uid;
    private static AdWindowBean mAdWindowBean;


    /**
     * This is the sort code sent to loadAdMotion. getInstance maps a tab title to a code, for
     * example "销量" to "3", and keeps it in the arguments for a fragment the system re-creates.
     * Unknown titles keep "0".
     */
    private  String data = "0";
    /**
     * Page requested last: 0 after a refresh, raised by one on each load-more. showAdMotion and
     * hideProgress read it when the answer arrives to choose between the replace and append
     * branches.
     */
    private int pageIndex = 0;
    /**
     * Backing list given to the adapter when it is built. Later data enters through the adapter's
     * refresh and loadMore.
     */
    private List<GoodsBean> goodList = new ArrayList<>();

    /**
     * title must not be null, since equals is called on it. The code is stored on the instance and
     * also as the "data" argument, which intoView reads back.
     */
    static public AdMotionFragment getInstance(String title){
        AdMotionFragment sf = new AdMotionFragment();
        if (title.equals("综合")){
            sf.data  = "0";
        }else if (title.equals("销量")){
            sf.data  = "3";
        }else if (title.equals("券后价")){
            sf.data  = "4";
        }else if (title.equals("超优惠")){
            sf.data  = "5";
        }
        Bundle args = new Bundle();
        args.putString("data", sf.data);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // intoView runs on every view creation, including when the pager reattaches this fragment
        // after a topic switch. So each new view reloads from page 0.
        view = inflater.inflate(R.layout.fragment_home_goods,null);
        intoView();
        return  view;
    }


    private void  intoView(){
        // The user id falls back to "1" when no "UID" preference is stored.
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        // Read from the arguments rather than the field, because a fragment the system re-creates
        // keeps only its arguments, not the value set in getInstance.
        data = getArguments().getString("data");
        presenter = new AdMotionPresenterImpl(this);
        // Fetched once per view creation. Refreshes and load-mores reuse this topic until the view
        // is rebuilt.
        mAdWindowBean = AdMotionActivity.AdWindowBean();
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());

        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // Two goods per row.
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);

        mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_goods, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsBean model, int position) {
                holder.imagesize(AdMotionFragment.this.getContext(),R.id.good_img,2);
                holder.image(AdMotionFragment.this.getContext(), R.id.good_img, model.getPicUrl());
                holder.text(R.id.good_after,"券后:¥"+ model.getAfterCouponMoney());
                holder.text(R.id.good_coupon,"券"+ model.getCouponMoney());
                holder.text(R.id.good_salesNum,"已售"+ model.getSalesNum());
                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        // For example, a coupon price 9.9, an original price 29.9 and a title T
                        // give "【券后9.9/原价29.9】T".
                        String title = "【券后"+model.getAfterCouponMoney()+"/原价"+model.getPrice()+"】"+model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        logged.Logged(AdMotionFragment.this.getActivity(),AdMotionFragment.this.view.findViewById(R.id.fragment_home_goods),title,descroption,model.getGid(),model.getPicUrl());
                    }
                });
                TextView title = (TextView) holder.findViewById(R.id.good_title);
                title.setText(model.getTitle());
                // Shop types "1" to "4" each put their own icon left of the title. Any other value
                // clears it.
                if ("1".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                }else if ("2".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                }else if ("3".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                }else if ("4".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                }else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Read from preferences on every bind. Only agency "1" replaces the share label
                // with the share earnings.
                String agency = SPUtils.get(AdMotionFragment.this.getActivity(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share,"分享赚"+ model.getSharemoney());
                }
            }
        };
        mGoodsRecyclerView.setAdapter(mGoodAdapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());
        // Runs last because it leads to onRefresh, which needs presenter, mAdWindowBean and data
        // from the steps above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showAdMotion(List<GoodsBean> list) {
        // 0 means the answer belongs to a refresh and replaces the whole list. Any higher page is
        // appended after the goods already shown.
        if (pageIndex==0){
            mGoodAdapter.refresh(list);
        }else {
            mGoodAdapter.loadMore(list);
        }
    }

    @Override
    public void hideProgress() {
        if (pageIndex==0){
            // Closes the refresh with no delay. Clearing the no-more-data state lets load-more run
            // again after a refresh.
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        }else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void showLoadFailMsg() {

    }

    class mOnRefreshListener implements OnRefreshListener{

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Reset before the request so the answer replaces the list and hideProgress closes the
            // refresh state.
            pageIndex = 0;
            presenter.loadAdMotion(uid,mAdWindowBean.getType(),mAdWindowBean.getActionAddress(),data,"20",pageIndex+"");
        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener{
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Raised before the request. The first load-more after a refresh asks for page "1",
            // the next for "2", and so on.
            pageIndex++;
            presenter.loadAdMotion(uid,mAdWindowBean.getType(),mAdWindowBean.getActionAddress(),data,"20",pageIndex+"");
        }
    }

    /**
     * The empty check ignores taps while nothing has loaded. Every detail screen opened from here
     * gets type "1" with the goods id.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (!mGoodAdapter.getmList().isEmpty()){
            GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);
            Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
            intent.putExtra("gid",good.getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(getActivity(), intent, null);
        }
    }
}
