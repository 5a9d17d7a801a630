/*
 * Shows a favourites list: a RecyclerView bound through BaseRecyclerAdapter to goodList, using the
 * item_collect_good row layout. Each row binds one GoodsBean to its image, after-coupon price,
 * coupon amount, sales count and title. initView runs right after the layout is set, because every
 * view lookup depends on it.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private RecyclerView mGoodsRecyclerView;
    private BaseRecyclerAdapter mGoodAdapter;
    /**
     * The list handed to the adapter when it is built. It starts empty.
     */
    private List<GoodsBean> goodList = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        //实现透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {
        ImageView title_left = (ImageView) findViewById(R.id.title_left_img);
        title_left.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("收藏夹");
        mGoodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that item changes don't change its own size, so it can skip a full
        // relayout when rows change.
        mGoodsRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so this list does not pass its scroll to a scrolling
        // parent.
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<GoodsBean>(goodList, R.layout.item_collect_good, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GoodsBean model, int position) {
                holder.imagesize(CollectActivity.this, R.id.good_img,2);
                holder.image(CollectActivity.this, R.id.good_img, model.getPicUrl());
                // Values are joined as they are with fixed labels. For example, a coupon value of
                // "10" renders as "券10", and a sales count of "300" renders as "已售300".
                holder.text(R.id.good_after, "券后:¥" + model.getAfterCouponMoney());
                holder.text(R.id.good_coupon, "券" + model.getCouponMoney());
                holder.text(R.id.good_salesNum, "已售" + model.getSalesNum());
                holder.text(R.id.good_title,model.getTitle());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
