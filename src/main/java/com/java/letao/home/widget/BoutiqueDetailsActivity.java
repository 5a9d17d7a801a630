/*
 * Shows a fixed list of goods handed over in the intent, in a two-column grid under an optional
 * title, and opens GoodDetailActivity for a tapped item. Nothing is fetched here: the list comes
 * from the "BoutiqueGoods" extra and is loaded into the adapter once, at the end of initView. The
 * back arrow in the title bar closes the screen.
 */
package com.java.letao.home.widget;

import android.content.Intent;
import android.os.Bundle;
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
import com.java.letao.utils.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表商品详情
 */

public class BoutiqueDetailsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    private String titleStr;
    private BaseRecyclerAdapter mGoodAdapter;
    private List<GoodsBean> goodList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void  initView(){
        ImageView title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        // The title is set only when the extra is present and non-empty; otherwise the layout's
        // own text stays.
        titleStr =  getIntent().getStringExtra("title");
        if (titleStr != null && !titleStr.equals("")){
            title.setText(titleStr);
        }

        RecyclerView mGoodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mGoodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on the still-empty goodList, and the goods arrive afterwards
        // through refresh.
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_single_good, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GoodsBean model, int position) {
                // The item layout's good_single view is hidden for every item on this screen.
                holder.findViewById(R.id.good_single).setVisibility(View.GONE);
                holder.imagesize(getApplicationContext(), R.id.good_img, 2);
                holder.image(getApplicationContext(), R.id.good_img, model.getPicUrl());
                holder.text(R.id.good_after,"券后:¥"+ model.getAfterCouponMoney());
                holder.text(R.id.good_coupon,"券"+ model.getCouponMoney());
                holder.text(R.id.good_salesNum,"已售"+ model.getSalesNum());
                holder.text(R.id.good_title, model.getTitle());
            }
        });
        // goodList is reassigned to the intent's list after the adapter took the empty one. The
        // goods therefore reach the adapter only through the refresh call below.
        goodList = (ArrayList) getIntent().getSerializableExtra("BoutiqueGoods");
        mGoodAdapter.refresh(goodList);
    }

    /**
     * Reads the tapped goods from the adapter's own list, and the empty check ignores taps when no
     * goods are shown. Each detail screen opened from here gets type "1".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (!mGoodAdapter.getmList().isEmpty()){
            GoodsBean good = (GoodsBean) mGoodAdapter.getmList().get(position);
            Intent intent = new Intent(this, GoodDetailActivity.class);
            intent.putExtra("gid",good.getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(this, intent, null);
        }
    }
}
