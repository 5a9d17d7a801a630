/*
 * Shows one period's order totals in a header and a paged list of order rows, and opens
 * OrderDetailsActivity from a row or from the header. A refresh asks the presenter for both the
 * totals and page 0 of the rows, while loading more asks only for the next page. Replies come back
 * through showMoreOrderCount, showMoreOrder and hideProgress. The list callbacks read pageIndex,
 * set by the listener before its request, to choose between replacing and appending rows. The
 * period comes from getInstance through data, and subscript is copied onto each bean sent to
 * OrderDetailsActivity under "MoreOrde".
 */
package com.java.letao.user.widget;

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
import com.java.letao.beans.OrderBean;
import com.java.letao.user.presenter.OrderPresenter;
import com.java.letao.user.presenter.OrderPresenterImpl;
import com.java.letao.user.view.OrderView;
import com.java.letao.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements AdapterView.OnItemClickListener, OrderView {
    private View view;
    private List<OrderBean.MoreOrderBean> mListOrder = new ArrayList<>();
    private BaseRecyclerAdapter mOrderAdapter;
    private RecyclerView mOrderRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private boolean isFirstEnter = true;
    /**
     * Zero-based page of the latest row request; 0 marks a refresh.
     */
    private int pageIndex =0;
    private String uid;
    private TextView mOrderCount;
    private TextView mOrderCommissionCount;
    private TextView mOrdeSubordinateCount;
    private TextView mOrderSubordinate;
    private OrderPresenter mOrderPresenter;
    private LinearLayout layout_order_count;
    private String data;
    private TextView mOrderSubordinateCommissionCount ,mOrderCopartner;
    private int subscript;   // 下标 // 0 = 今日    1 = 昨日   2 =  本月  3 = 上月

    /**
     * The title sets both the period key and its index, e.g. "本月" gives "month" and 2; any other
     * title leaves data null and subscript 0.
     */
    public static OrderFragment getInstance(String title) {
        OrderFragment sf = new OrderFragment();
        if (title.equals("今日")) {
            sf.data = "today";
            sf.subscript = 0;
        } else if(title.equals("昨日")){
            sf.data = "yesterday";
            sf.subscript = 1;
        }else if(title.equals("本月")){
            sf.data = "month";
            sf.subscript = 2;
        }else if (title.equals("上月")){
            sf.data = "upmonth";
            sf.subscript = 3;
        }
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and wiring happen once per instance; repeated calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order,null);
            initView();
        }
        // The cached view may still be attached to its old container, and a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        mOrderPresenter = new OrderPresenterImpl(this);
        layout_order_count = (LinearLayout)view.findViewById( R.id.layout_order_count );
        // Falls back to "1" when no UID is stored.
        uid = SPUtils.get(getContext(),"UID","1").toString();
        mOrderCopartner = (TextView)view.findViewById( R.id.order_copartner );          //合伙人总数
        mOrderCount = (TextView)view.findViewById( R.id.order_count );                  // 订单总数
        mOrderCommissionCount = (TextView)view.findViewById( R.id.order_commission_count );   // 我的佣金总数
        mOrderSubordinate = (TextView)view.findViewById( R.id.order_subordinate );         //合伙人总数 买家数
        mOrderSubordinateCommissionCount = (TextView) view.findViewById( R.id.order_subordinate_commission_count );  // 合伙人佣金
        mOrdeSubordinateCount = (TextView)view.findViewById( R.id.order_subordinate_order_count );  //下级总订单数
        mOrderRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerview_order);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOrderRecyclerView.setAdapter(mOrderAdapter = new BaseRecyclerAdapter<OrderBean.MoreOrderBean>(mListOrder, R.layout.order_more_itme, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, OrderBean.MoreOrderBean model, int position) {
                holder.text(R.id.oder_more_name,model.getName());
                holder.text(R.id.order_orderCount,model.getOrderCount());
                holder.text(R.id.order_commission,model.getCommission());
                holder.text(R.id.order_myComission,model.getMycommission());
            }
        });
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());//设置刷新监听器
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());
        // The listeners are already in place, so this first automatic refresh loads both the
        // totals and page 0.
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showMoreOrder(List<OrderBean.MoreOrderBean> list) {
        // A reply to a refresh (pageIndex 0) replaces the rows; a later page is appended.
        if (pageIndex == 0) {//刷新
            mOrderAdapter.refresh(list);
        } else {
            mOrderAdapter.loadMore(list);
        }
    }

    @Override
    public void showMoreOrderCount(OrderBean.MoreOrderCountBean bean) {
        // The order total is shown in parentheses, e.g. a count of 12 shows "(12)".
        mOrderCount.setText("("+bean.getOrder_count()+")");
        // The header opens details only when the total is not "0". The bean it sends is new and
        // holds the stored UID (or "" if none) and this tab's subscript, so OrderDetailsFragment
        // gets the user's own UID as its second request argument.
        if (!bean.getOrder_count().equals("0")){
            layout_order_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderBean.MoreOrderBean bean = new OrderBean.MoreOrderBean();
                    bean.setUid(SPUtils.get(getActivity(),"UID","").toString());
                    bean.setSubscript(subscript);

                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    intent.putExtra("MoreOrde",bean);
                    ActivityCompat.startActivity(getActivity(), intent, null);
                }
            });
        }
        mOrderCommissionCount.setText("("+bean.getCommission_count()+")");
        // Partner and buyer counts share one line, e.g. 3 and 5 show (3人) and (5人) after their
        // labels.
        mOrderSubordinate.setText("合伙人总数("+bean.getCopartner()+"人)  买家数("+bean.getDirect_user()+"人)");
        mOrderSubordinateCommissionCount.setText( "("+bean.getSubordinate_commission_count()+")" );
        mOrdeSubordinateCount.setText( "("+bean.getSubordinate_order_count()+")" );
    }

    @Override
    public void hideProgress() {
        // Ends the refresh or load-more gesture at once; after a refresh, setNoMoreData(false)
        // allows loading more again.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the adapter's current list, and setSubscript changes that listed bean
        // in place before it is sent under "MoreOrde", the key OrderDetailsFragment reads.
        OrderBean.MoreOrderBean mMoreOrder = (OrderBean.MoreOrderBean) mOrderAdapter.getmList().get(i);
        mMoreOrder.setSubscript(subscript);

        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("MoreOrde",mMoreOrder);
        ActivityCompat.startActivity(getActivity(), intent, null);
    }

    /**
     * 下拉刷新监听器
     */
    class mOnRefreshListener implements OnRefreshListener {
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
            // A refresh resets to page 0 and sends two requests: the header totals and the first
            // 20 rows.
            pageIndex = 0;
            //请求
            mOrderPresenter.loadMoreOrderCount(uid,data); //查询OrderCount
            mOrderPresenter.loadMoreOrder(uid,data,"20",pageIndex+"","");
        }
    }

    /**
     * 上拉加载监听器
     */
    class mOnLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
            // Only the rows are paged; the totals stay as the last refresh set them. Pages go "1",
            // "2" and so on with 20 rows each, and here the size comes before the page number in
            // the argument order.
            pageIndex = pageIndex+1;
            mOrderPresenter.loadMoreOrder(uid,data,"20",pageIndex+"","");
        }
    }
}
