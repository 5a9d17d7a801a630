/*
 * Shows the goods of one timed-sale slot in a pull-to-refresh list and opens a detail screen for a
 * tapped item. getInstance stores the slot bean in the arguments. onCreateView inflates the layout
 * once, and intoView reads that bean, builds the adapter and starts the first refresh. Each
 * refresh asks the presenter for the slot's goods; the presenter holds this fragment as its
 * FastGoodsView, so showFastbuyGoods replaces the rows and hideProgress closes the refresh header.
 * A tapped row's bean goes with the slot bean to FastGoodsDetailActivity.
 */
package com.java.letao.fast.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.presenter.FastBuyGoodsPresenter;
import com.java.letao.fast.presenter.FastBuyGoodsPresenterImpl;
import com.java.letao.fast.view.FastGoodsView;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SharePopWindow;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.WXShare;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FastbuyGoodsFragment extends Fragment implements FastGoodsView, AdapterView.OnItemClickListener {
    private boolean isFirstEnter = true;
    private BaseRecyclerAdapter mGoodAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mGoodsRecyclerView;
    private List<FastBean.FastBuyGoodsBean> mGoodsList = new ArrayList<>();
    private FastBean.FastbByHourBean mFastHour;
    private FastBuyGoodsPresenter presenter;
    private View view;
    private String uid;
    private SharePopWindow popWindow;
    private WXShare wxShare;

    /**
     * The slot bean is kept in the fragment arguments, so a fragment that the system rebuilds with
     * the no-arg constructor reads it back in intoView as well.
     */
    public static FastbuyGoodsFragment getInstance(FastBean.FastbByHourBean bean) {
        FastbuyGoodsFragment sf = new FastbuyGoodsFragment();
        Bundle args = new Bundle();
        args.putSerializable("FastbByHourBean", bean);
        sf.setArguments(args);
        return sf;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so when the fragment's view is created again the
        // same tree, adapter and loaded rows are reused, and intoView runs only for the first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home_goods, null);
            intoView();
        }
        // A reused view may still be attached to the container it was last returned to. It is
        // detached first because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void intoView() {
        // Read once per inflation, with "1" passed as the default; every later refresh sends this
        // same value to the presenter.
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        // getArguments() is set only when the fragment comes from getInstance, and every refresh
        // and every detail click needs mFastHour.
        mFastHour = (FastBean.FastbByHourBean) getArguments().getSerializable("FastbByHourBean");
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());
        TextView jp = view.findViewById(R.id.jp);
        jp.setVisibility(View.VISIBLE);
        presenter = new FastBuyGoodsPresenterImpl(this);
        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The adapter wraps mGoodsList and gets this fragment as its item click listener, so
        // onItemClick receives the row position that it uses to index getmList().
        mGoodAdapter = new BaseRecyclerAdapter<FastBean.FastBuyGoodsBean>(mGoodsList, R.layout.itme_fast_goods, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, FastBean.FastBuyGoodsBean model, int position) {
                holder.text(R.id.good_itemsale2, model.getSalesNum());
                holder.imagesizewith(getContext(), R.id.good_img, 3.0);
                holder.image(getContext(), R.id.good_img, model.getPicUrl());
                holder.text(R.id.fast_shortdesc, model.getShortdesc());
                holder.text(R.id.good_after, "券后:¥" + model.getAfterCouponMoney());
                holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                // getGrab_type() must not be null here. A reused row first gets the layout's shown
                // sales block and on-sale badge back. "即将开抢" hides the sales block and sets its
                // badge. "已抢光" only swaps the badge. Any other value keeps both.
                holder.findViewById(R.id.purchase_sale_itme).setVisibility(View.VISIBLE);
                holder.findViewById(R.id.kqzt).setBackgroundResource(R.drawable.kqzt_ing);
                if (model.getGrab_type().equals("即将开抢")) {
                    ((LinearLayout) holder.findViewById(R.id.purchase_sale_itme)).setVisibility(View.INVISIBLE);
                    holder.findViewById(R.id.kqzt).setBackgroundResource(R.drawable.jjkq);
                } else if (model.getGrab_type().equals("已抢光")) {
                    holder.findViewById(R.id.kqzt).setBackgroundResource(R.drawable.yqg);
                }
                // A new listener is set on each bind, so sharing uses the model now shown in the
                // row and not the one the recycled row held before. The anchor view passed on is
                // looked up in this fragment's root view, not in the row.
                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        logged.Logged(getActivity(),FastbuyGoodsFragment.this.view.findViewById(R.id.fragment_home_goods),title,descroption,model.getGid(),model.getPicUrl());

                    }
                });
                // The left drawable is chosen by shoptype "1" to "4"; any other value, null
                // included, sets nothing, since "1".equals(null) is false.
                TextView title = (TextView) holder.findViewById(R.id.fast_shorttitle);
                title.setText(model.getItemshorttitle());
                if ("1".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                } else if ("2".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                } else if ("3".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                } else if ("4".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                }

                // The agency flag is read on every bind. Only the value "1" replaces the share
                // button text with the share amount; the empty default leaves the text as it is.
                String agency = SPUtils.get(getContext(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                }
            }
        };

        mGoodsRecyclerView.setAdapter(mGoodAdapter);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        // autoRefresh calls mOnRefreshListener, which does the first load. The flag limits this to
        // the first time intoView runs on this instance.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showFastbuyGoods(List<FastBean.FastBuyGoodsBean> bean) {
        // Hands the whole loaded list to the adapter's refresh; nothing is merged here.
        mGoodAdapter.refresh(bean);
    }

    @Override
    public void hideProgress() {
        // Ends the refresh with no delay and resets the layout's no-more-data flag.
        refreshLayout.finishRefresh(0);
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The empty check stops a click from indexing an empty list. Position comes straight from
        // the adapter and is used as the list index.
        if (!mGoodAdapter.getmList().isEmpty()) {
            Intent mIntent = new Intent(getActivity(), FastGoodsDetailActivity.class);
            FastBean.FastBuyGoodsBean fastBuyGoodsBean = (FastBean.FastBuyGoodsBean) mGoodAdapter.getmList().get(position);
            // Both beans go under their own keys, and the detail screen has to read them by the
            // same names.
            mIntent.putExtra("FastbByHourBean", mFastHour);
            mIntent.putExtra("FastBuyGoodsBean", fastBuyGoodsBean);
            ActivityCompat.startActivity(getActivity(), mIntent, null);
        }
    }


    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Runs on a pull or on autoRefresh. The second argument is the fixed string "1" and
            // the third is the slot's hour type, so mFastHour must be non-null.
            presenter.loadFastGoods(uid, "1", mFastHour.getHour_type());
        }
    }
}
