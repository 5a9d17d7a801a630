/*
 * Shows a pull-to-refresh, paged list of curated bundles, each with a title, a push time and a
 * three-column grid of goods pictures. The refresh and load-more listeners set pageIndex and ask
 * BoutiquePresenter for a page. The presenter answers through showBoutique and hideProgress, and
 * both read pageIndex: it decides whether rows are replaced or appended, and whether a refresh or
 * a load-more is finished. The details button asks the presenter for the bundle's goods, which
 * come back in GoodsGather and open BoutiqueDetailsActivity, while the share button posts the
 * bundle once Logged returns 1.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.BoutiqueBean;
import com.java.letao.beans.GoodsBean;
import com.java.letao.home.presenter.BoutiquePresenter;
import com.java.letao.home.presenter.BoutiquePresenterImpl;
import com.java.letao.home.view.BoutiqueView;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoutiqueFragment extends Fragment implements BoutiqueView, AdapterView.OnItemClickListener {
    private static final String TAG = "BoutiqueFragment";
    /**
     * Static, so every instance shares it; initView starts an automatic refresh while it is true,
     * and nothing in this class ever changes it.
     */
    private static boolean isFirstEnter = true;
    /**
     * Tab title stored by getInstance; nothing else in this class reads it.
     */
    public String mTitle;
    private BoutiquePresenter boutiquePresenter;
    private String uid;
    /**
     * Backing list handed to mAdapter when it is built; rows change only through mAdapter.refresh
     * and mAdapter.loadMore.
     */
    private List<BoutiqueBean> mBeanList = new ArrayList<>();
    private BaseRecyclerAdapter<BoutiqueBean> mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page counter that the presenter receives as a string. Both showBoutique and
     * hideProgress read it, so it must not change between a request and the callbacks that answer
     * it.
     */
    private int pageIndex = 0;
    /**
     * Root view kept across onCreateView calls, so inflation and initView run once per fragment
     * instance, and the adapter and listeners survive the view being detached and reattached by
     * the pager.
     */
    private View view;
    /**
     * Only the title is stored, so the fragment needs no arguments bundle before it is shown.
     */
    public static BoutiqueFragment getInstance(String s) {
        BoutiqueFragment sf = new BoutiqueFragment();
        sf.mTitle = s;
        return sf;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null root, so the view is not attached here; the pager attaches it
            // after onCreateView returns.
            view = inflater.inflate(R.layout.fr_simple_card, null);
            initView();
        }
// 缓存 的view 需要判断是否已经被加入parent， 如果有则直接删除
        ViewGroup parent = (ViewGroup) view.getParent(); if (parent != null) { parent.removeView(view); }
        return view;
    }

    private void initView() {
        // User id from shared preferences, with "1" as the fallback when none is stored; it is
        // sent with every page request and goods request.
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        boutiquePresenter = new BoutiquePresenterImpl(this);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Starts the first page load as soon as the view is built, without the user pulling down.
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are separated by a space of 1 drawn in opaque light grey.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext()).setSpace(1).setSpaceColor(0xffececec));
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<BoutiqueBean>(mBeanList, R.layout.item_boutique, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final BoutiqueBean model, int position) {
                // Listeners are set again on every bind, so a recycled holder always acts on the
                // model it currently shows.
                holder.findViewById(R.id.choice_sharemoney).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        Logged logged = new Logged();
                        // Logged gets the fragment's refresh layout as its view argument, not the
                        // tapped button, and sharing goes ahead only when it returns 1.
                        if (logged.Logged(getActivity(), view.findViewById(R.id.swipe_refresh_widget)) == 1) {
                            ShareUtils shareUtils = new ShareUtils(getActivity(), "");
                            shareUtils.shareImages(SendMessageToWX.Req.WXSceneTimeline, model);
                        }
                    }
                });
                holder.findViewById(R.id.check_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The goods list comes back through GoodsGather, which opens the details
                        // screen.
                        boutiquePresenter.loadGoodsGather(uid, model.getGid());
                    }
                });
                holder.text(R.id.choice_title, model.getTitle());
                holder.text(R.id.adviseTime, DateUtil.getStrTime(model.getPushtime()));
                RecyclerView mImgRecyclerView = (RecyclerView) holder.findViewById(R.id.recyclerview_choice_images);
                // Each bind installs a fresh three-column layout manager and adapter, so nine
                // goods fill three full rows. Nested scrolling is off so that only the outer list
                // scrolls.
                mImgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mImgRecyclerView.setHasFixedSize(true);
                mImgRecyclerView.setNestedScrollingEnabled(false);
                mImgRecyclerView.setAdapter(new BaseRecyclerAdapter<BoutiqueBean.Goods>(model.getGoods(), R.layout.itme_choice_img) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, final BoutiqueBean.Goods model, int position) {
                        holder.image(getContext(), R.id.choice_img, model.getPicUrl());
                        holder.findViewById(R.id.choice_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Pictures whose goods have no gid, such as the one showBoutique
                                // inserts, do nothing when tapped.
                                if (model.getGid() != null) {
                                    Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                                    intent.putExtra("gid", model.getGid());
                                    intent.putExtra("type", "1");
                                    ActivityCompat.startActivity(getActivity(), intent, null);
                                }
                            }
                        });
                    }
                });
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                // A refresh always asks for page 0, so showBoutique replaces the rows and
                // hideProgress ends the refresh.
                boutiquePresenter.loadBoutique("1",uid,pageIndex+"","5");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so that the callbacks see the new page and
                // append. After a refresh, the first load-more sends "1" and the second sends "2".
                pageIndex++;
                boutiquePresenter.loadBoutique("1",uid,pageIndex+"","5");
            }
        });
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showBoutique(List<BoutiqueBean> beans) {
        // Beans with fewer than 9 goods get their own image inserted at index 4 in both images and
        // goods, the centre cell of a 3x3 grid. For example, 8 goods become 9 cells with the main
        // image in the middle. A list with fewer than 4 entries gets it at its end.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getGoods().size() < 9) {
                // The image and goods lists of the presenter's beans are modified in place, so
                // those beans keep the extra entry from here on.
                beans.get(i).getImages().add(Math.min(4, beans.get(i).getImages().size()), beans.get(i).getImage());
                BoutiqueBean.Goods goods = new BoutiqueBean.Goods();
                goods.setPicUrl(beans.get(i).getImage());
                // This goods entry carries only a picture URL, which is all the grid binds for a
                // cell.
                beans.get(i).getGoods().add(Math.min(4, beans.get(i).getGoods().size()), goods);
            }
        }
        if (pageIndex == 0) {
            mAdapter.refresh(beans);
        } else {
            mAdapter.loadMore(beans);
        }
    }
    @Override
    public void GoodsGather(List<GoodsBean> beanList) {
        Intent intent = new Intent();
        intent.setClass(getContext(), BoutiqueDetailsActivity.class);
        // The cast requires the presenter's list to be Serializable; any other list type throws
        // ClassCastException before the activity starts.
        intent.putExtra("BoutiqueGoods", (Serializable) beanList);
        ActivityCompat.startActivity(getContext(), intent, null);
    }
    @Override
    public void hideProgress() {
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            // Clears the no-more-data state after a refresh, so load-more works again on the fresh
            // list.
            refreshLayout.setNoMoreData(false);
        }
        else {
            // Any page above 0 was a load-more, so only that animation is finished.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoadFailMsg() {

    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
