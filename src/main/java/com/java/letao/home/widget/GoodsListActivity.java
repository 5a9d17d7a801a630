/*
 * Lists the goods behind an ad entry, passed in as the "adMotion" extra, in a two-column grid with
 * pull-to-refresh and load-more. Both listeners set pageIndex and then ask the presenter for that
 * page. The presenter answers through showAdMotion and hideProgress, which read the same pageIndex
 * to choose between replacing and appending, and between finishing a refresh and finishing a
 * load-more. Each cell offers a share action through Logged, and item clicks open
 * GoodDetailActivity.
 */
package com.java.letao.home.widget;

import android.content.Context;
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

public class GoodsListActivity extends AppCompatActivity implements AdMotionView, AdapterView.OnItemClickListener{
    /**
     * Guards the automatic refresh at the end of initView.
     */
    private boolean isFirstEnter = true;
    private BaseRecyclerAdapter mGoodAdapter;
    private List<GoodsBean> goodList = new ArrayList<>();
    private RecyclerView mGoodsRecyclerView;
    /**
     * Shared paging state. 0 means a refresh is in flight and any higher value means load-more.
     * Only the listeners write it, and the presenter callbacks read it.
     */
    private int pageIndex = 0;
    private String uid;
    private AdMotionPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private String param;
    private AdWindowBean windowBean;
    /**
     * Holds the activity itself and is used for the share popup, the share helper and the agency
     * lookup in each bind.
     */
    private Context context = GoodsListActivity.this;
    private WXShare wxShare;
    private SharePopWindow popWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        //设置透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView(){
        uid = SPUtils.get(this,"UID","1").toString();
        //intent获取的值
        windowBean = (AdWindowBean)getIntent().getSerializableExtra("adMotion");
        ImageView title_left = (ImageView)findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsListActivity.this.finish();
            }
        });
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(windowBean.getName());
        popWindow = new SharePopWindow(context);
        wxShare = new WXShare(context);
        presenter = new AdMotionPresenterImpl(this);
        //商品适配器
        mGoodsRecyclerView = (RecyclerView)findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        //设置两列
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Turns off nested scrolling, so the list does not pass scroll events to enclosing
        // scrolling parents.
        mGoodsRecyclerView.setHasFixedSize(true);
        //禁用控件嵌套滑动
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The adapter gets goodList, the single-good cell layout and this activity as its item
        // click listener.
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_single_good,this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final GoodsBean model, int position) {
                // Hides the good_single view in every cell and sizes the image with factor 2
                // before loading picUrl into it.
                holder.findViewById(R.id.good_single).setVisibility(View.GONE);
                holder.imagesize(GoodsListActivity.this, R.id.good_img, 2);
                holder.image(GoodsListActivity.this,R.id.good_img,model.getPicUrl());
                holder.text(R.id.good_after,"券后:¥"+model.getAfterCouponMoney());
                holder.text(R.id.good_coupon,"券"+model.getCouponMoney());
                holder.text(R.id.good_salesNum,"已售"+model.getSalesNum());

                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        // For example, an after-coupon price of 19.9, a price of 39.9 and the
                        // title "Cup" give "【券后19.9/原价39.9】Cup". This is passed with the
                        // description, gid and picture to the Logged overload that also takes the
                        // activity's root view.
                        String title =  "【券后"+model.getAfterCouponMoney()+ "/原价" +model.getPrice()+"】"+ model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        logged.Logged(GoodsListActivity.this,GoodsListActivity.this.findViewById(R.id.activity_goodslist),title,descroption,model.getGid(),model.getPicUrl());


                    }
                });
                TextView title = (TextView)holder.findViewById(R.id.good_title);
                title.setText(model.getTitle());
                //根据shoptype切换shoptitle标题
                if ("1".equals(model.getShoptype())){
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao,0,0,0);
                }else if ("2".equals(model.getShoptype())){
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm,0,0,0);
                }else if ("3".equals(model.getShoptype())){
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd,0,0,0);
                }else if ("4".equals(model.getShoptype())){
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj,0,0,0);
                }
                // Agency is read from preferences on every bind. Only "1" rewrites the share label
                // with the earnings, for example "分享赚2.5".
                String agency = SPUtils.get(GoodsListActivity.this.context,"agency","").toString();
                if ("1".equals(agency)){
                    holder.text(R.id.good_share,"分享赚" + model.getSharemoney());
                }
            }
        });

        //下拉列表刷新融合
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());
        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());

        //自动触发下拉刷新
        if (isFirstEnter) {
            isFirstEnter = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showAdMotion(List<GoodsBean> beanList) {
        // Page 0 replaces the adapter's data, and any later page is appended.
        if (pageIndex == 0){
            mGoodAdapter.refresh(beanList);
        }else {
            mGoodAdapter.loadMore(beanList);
        }
    }


    @Override
    public void hideProgress() {
        if (pageIndex == 0){
            // Ends the refresh with no delay. setNoMoreData(false) clears an earlier no-more state
            // so load-more works again after a refresh.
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
            // Resets to 0 before the request so both callbacks treat the result as a replacement.
            // The fixed arguments shown go along with the page index as a string.
            pageIndex = 0;
            presenter.loadAdMotion(uid,"1",windowBean.getActionAddress(),"0","20",pageIndex+"");

        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener{
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Incremented before the request, so the first load-more asks for page "1".
            pageIndex++;
            presenter.loadAdMotion(uid,"1",windowBean.getActionAddress(),"0","20",pageIndex+"");

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Skips the click while the list is empty. Otherwise position indexes the adapter's list
        // directly, and the gid and type "1" extras are the two that GoodDetailActivity reads.
        if (!mGoodAdapter.getmList().isEmpty()){
            GoodsBean good = (GoodsBean)mGoodAdapter.getmList().get(position);
            Intent intent = new Intent(this,GoodDetailActivity.class);
            intent.putExtra("gid",good.getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(this,intent,null);
        }
    }
}
