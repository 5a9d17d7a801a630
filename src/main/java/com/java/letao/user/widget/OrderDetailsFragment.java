/*
 * Shows a paged list of order detail rows for one period and one user, where the user comes from
 * the host activity's intent. initView builds the presenter, the list and the refresh layout. The
 * pull-to-refresh and load-more listeners send requests through the presenter, and replies come
 * back through the OrderDetailsView callbacks showOrderDetails and hideProgress. pageIndex is the
 * state the listeners and callbacks share: a listener sets it before requesting, and the callbacks
 * read it to decide whether a reply replaces the rows or is appended to them.
 */
package com.java.letao.user.widget;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.OrderBean;
import com.java.letao.beans.OrderDetailBean;
import com.java.letao.user.presenter.OrderDetailsPresentr;
import com.java.letao.user.presenter.OrderDetailsPresentrImpl;
import com.java.letao.user.view.OrderDetailsView;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsFragment extends Fragment implements AdapterView.OnItemClickListener,OrderDetailsView {
    private View view;
    private List<OrderDetailBean> mListOrder = new ArrayList<>();
    private BaseRecyclerAdapter mOrderAdapter;
    private RecyclerView mOrderRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private boolean isFirstEnter = true;
    /**
     * Zero-based page number of the latest request; 0 means the latest request was a refresh.
     */
    private int pageIndex =0;
    private String uid;
    private String orderNo = "";
    private OrderDetailsPresentr mOrderPresenter;
    private OrderBean.MoreOrderBean moreOrderBean;
    /**
     * Period key sent with every request: today, yesterday, month or upmonth, or null when the
     * title matched none of them.
     */
    private String data;

    /**
     * Maps a tab title to a period key, e.g. the this-month title yields "month"; any other title
     * leaves data null, and that null is what goes into the arguments.
     */
    public static OrderDetailsFragment getInstance(String title) {
        OrderDetailsFragment sf = new OrderDetailsFragment();
        if (title.equals("今日订单")) {
            sf.data = "today";
        } else if(title.equals("昨日订单")){
            sf.data = "yesterday";
        }else if(title.equals("本月订单")){
            sf.data = "month";
        }else if (title.equals("上月订单")){
            sf.data = "upmonth";
        }
        //系统重建页面时只保留arguments
        Bundle args = new Bundle();
        args.putString("data", sf.data);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once per fragment instance; a later onCreateView on
        // the same instance reuses it instead of building a second presenter and adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_details,null);
            initView();
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        mOrderPresenter = new OrderDetailsPresentrImpl(this);
        // Falls back to "1" when no UID is stored.
        uid = SPUtils.get(getContext(),"UID","1").toString();
        // Overwrites the field from the arguments so an instance recreated without getInstance
        // still has its period.
        data = getArguments().getString("data");
        // The order chosen in OrderFragment arrives on the host activity's intent under
        // "MoreOrde"; its uid becomes the second argument of every request below.
        moreOrderBean  = (OrderBean.MoreOrderBean) getActivity().getIntent().getSerializableExtra("MoreOrde");
        mOrderRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_order_details);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置Adapter
        mOrderRecyclerView.setAdapter(mOrderAdapter = new BaseRecyclerAdapter<OrderDetailBean>(mListOrder, R.layout.itme_order_details, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, OrderDetailBean model, int position) {
                holder.text(R.id.order_details_title,model.getTitle());
                holder.image(getContext(),R.id.oder_image,model.getPicUrl());
                holder.text(R.id.oder_price,model.getPrice());
                holder.text(R.id.oder_commission,model.getCommission());

                holder.text(R.id.orderNo,"订单号 : "+model.getOrderNo());
                holder.text(R.id.orderTime,"下单时间 : " +DateUtil.getStrTime(model.getOrderTime()));
                holder.text(R.id.desc,"来源 : " +model.getDesc());

                TextView orderStatus = (TextView) holder.findViewById(R.id.orderStatus);
                // mutate gives this row's background its own state, so setColor changes only this
                // badge and not every view inflated from the same drawable.
                GradientDrawable drawable = (GradientDrawable)orderStatus.getBackground().mutate();//各行单独着色
                // Status codes map to a label and badge colour, e.g. "3000" sets the paid label
                // and order_3000; 1000, 2000 and 5000 share order_1000, and an unmatched or null
                // code leaves the recycled view's previous label and colour in place.
                String orderStatusStr = model.getOrderStatus();
                if ("1000".equals(orderStatusStr)){
                    orderStatus.setText("已失效");
                    drawable.setColor(getResources().getColor(R.color.order_1000));
                }else if ("2000".equals(orderStatusStr)){
                    orderStatus.setText("退货订单");
                    drawable.setColor(getResources().getColor(R.color.order_1000));
                }else if("3000".equals(orderStatusStr)){
                    orderStatus.setText("已付款订单");
                    drawable.setColor(getResources().getColor(R.color.order_3000));
                }else if("4000".equals(orderStatusStr)){
                    orderStatus.setText("已收货");
                    drawable.setColor(getResources().getColor(R.color.order_4000));
                }else if("5000".equals(orderStatusStr)){
                    orderStatus.setText("待审核");
                    drawable.setColor(getResources().getColor(R.color.order_1000));
                }else if("6000".equals(orderStatusStr)){
                    orderStatus.setText("已结算");
                    drawable.setColor(getResources().getColor(R.color.order_6000));
                }

            }

        });
        //设置刷新
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());//设置刷新监听器
        //设置加载
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());
        //第一次进入触发自动刷新
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showOrderDetails(List<OrderDetailBean> list) {

        // pageIndex still holds the value set by the listener that sent this request, so a refresh
        // reply replaces the rows and a load-more reply is appended.
        if (pageIndex == 0) {//刷新
            mOrderAdapter.refresh(list);
        } else {
            mOrderAdapter.loadMore(list);
        }
    }

    @Override
    public void hideProgress() {
        // Ends whichever gesture is running with no delay; after a refresh, setNoMoreData(false)
        // lets the user load more again.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 下拉刷新监听器
     */
    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
            // Resetting to 0 before the request makes its reply replace the list.
            pageIndex = 0;
            //请求
            mOrderPresenter.loadOrderDetails(uid,moreOrderBean.getUid(),orderNo,pageIndex+"","20",data);
        }
    }

    /**
     * 上拉加载监听器
     */
    class mOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
            // Advances one page before requesting, so after a refresh two pulls ask for pages "1"
            // then "2", 20 rows each.
            pageIndex = pageIndex+1;
            mOrderPresenter.loadOrderDetails(uid,moreOrderBean.getUid(),orderNo,pageIndex+"","20",data);
        }
    }
}
