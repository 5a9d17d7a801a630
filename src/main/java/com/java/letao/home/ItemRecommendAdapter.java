/*
 * Fills one page of a paged banner with a grid of goods and handles taps on that grid. createView
 * inflates the grid and keeps the context, and it must run before UpdateUI, which uses both.
 * UpdateUI turns the page's items into a typed list and attaches the matching grid adapter. The
 * mode and column count given at construction decide the item type and what a tap does: open an ad
 * screen, open a goods detail screen, or mark one ad item as selected. The constructor's list
 * holds the items of all pages, while UpdateUI sees only the current page.
 */
package com.java.letao.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.java.letao.R;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.commons.Casual;
import com.java.letao.home.widget.AdMotionActivity;
import com.java.letao.home.widget.GoodDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemRecommendAdapter implements Holder<List<Object>>, AdapterView.OnItemClickListener {
    private int numColumns;
    private Context mContext;
    private GridView gv_recommend_goods;

    private List<RecommenGoodBean> mDataRecommen;
    private List<AdWindowBean> mDataWindow;
    private List<GoodDetailBean.GuessGuess> mDataGood;

    /**
     * Compared with the Casual constants; a value that matches none of them leaves the grid
     * without an adapter.
     */
    private int mJudge;
    private List<Object> mObject;
    private View rootview;
    /**
     * Set by UpdateUI and used by taps to turn a cell index into a position in the full list.
     */
    private int mPagePosition;
    private ItemWindowGoodsAdapter mAdapter;

    public ItemRecommendAdapter(List<Object> object, int numColumns, int judge) {
        this.numColumns = numColumns;
        this.mJudge = judge;
        this.mObject = object;
    }

    @Override
    public View createView(Context context) {
        LayoutInflater mInf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview=mInf.inflate(R.layout.item_recommend, null);
        gv_recommend_goods = (GridView) rootview.findViewById(R.id.gv_recommend_goods);
        gv_recommend_goods.setNumColumns(numColumns);
        mContext=context;
        return rootview;
    }

    @Override
    public void UpdateUI(Context context, int position, List<Object> data) {
        this.mPagePosition=position;
        // Five columns means AdWindowBean items and three means RecommenGoodBean items; an item of
        // another type throws ClassCastException, and any other column count attaches no adapter.
        if (mJudge == Casual.GOOD || mJudge == Casual.AD_MOTION) {
            if (numColumns == 5) {
                mDataWindow = new ArrayList<>();
                for (Object itme : data) {
                    AdWindowBean readData = (AdWindowBean) itme;
                    mDataWindow.add(readData);
                }
                mAdapter = new ItemWindowGoodsAdapter(context, mDataWindow);
                gv_recommend_goods.setAdapter(mAdapter);
            }
            if (numColumns == 3) {
                mDataRecommen = new ArrayList<>();
                for (Object itme : data) {
                    RecommenGoodBean readData = (RecommenGoodBean) itme;
                    mDataRecommen.add(readData);
                }
                gv_recommend_goods.setAdapter(new ItemRecommendGoodsAdapter(context, mDataRecommen));
            }
        }else{
            if (mJudge == Casual.GOOD_DETAIL) {
                mDataGood = new ArrayList<>();
                for (Object itme : data) {
                    GoodDetailBean.GuessGuess readData = (GoodDetailBean.GuessGuess) itme;
                    mDataGood.add(readData);
                }
                gv_recommend_goods.setAdapter(new ItemGoodDeatailAdapter(context, mDataGood));
            }
        }
        gv_recommend_goods.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Assumes each page holds numColumns items: on page 2 with 5 columns, the fourth cell (i =
        // 3) gives 2*5+3 = 13.
        int mPosition=mPagePosition*numColumns+i;
        // Throws ClassCastException unless createView got an Activity, though only the GOOD_DETAIL
        // branch uses it.
        Activity activity= (Activity) mContext;
        if (mJudge == Casual.GOOD) {
            if (numColumns == 5) {
                Intent intent = new Intent(mContext, AdMotionActivity.class);
                intent.putExtra("position", mPosition);
                // The cast needs the constructor's list to be Serializable, as ArrayList is.
                intent.putExtra("AdWindowBean", (Serializable) mObject);
                ActivityCompat.startActivity(mContext, intent, null);
            }
            if (numColumns == 3) {
                List<RecommenGoodBean> mData=new ArrayList<>();
                for (Object itme : mObject) {
                    RecommenGoodBean readData = (RecommenGoodBean) itme;
                    mData.add(readData);
                }
                Intent intent = new Intent(mContext, GoodDetailActivity.class);
                // A position at or past the list size throws IndexOutOfBoundsException.
                intent.putExtra("gid",mData.get(mPosition).getGid());
                intent.putExtra("type","1");
                ActivityCompat.startActivity(mContext, intent, null);
            }
        }else if (mJudge == Casual.GOOD_DETAIL) {
            List<GoodDetailBean.GuessGuess> mData=new ArrayList<>();
            for (Object itme : mObject) {
                GoodDetailBean.GuessGuess readData = (GoodDetailBean.GuessGuess) itme;
                mData.add(readData);
            }
            Intent intent = new Intent(mContext, GoodDetailActivity.class);
            intent.putExtra("gid",mData.get(mPosition).getGid());
            intent.putExtra("type","1");
            ActivityCompat.startActivity(mContext, intent, null);
            // Closes the current screen so the new detail screen replaces it rather than stacking
            // on top of it.
            activity.finish();
        }else if (mJudge == Casual.AD_MOTION) {
            for (int j=0;j<mObject.size();j++){
                AdWindowBean bean= (AdWindowBean) mObject.get(j);
                bean.setIndexPosition(0);
            }
            // Uses the cell index i because mDataWindow holds only this page's items, and relies
            // on the five-column branch of UpdateUI having set mDataWindow and mAdapter;
            // notifyDataSetChanged redraws the grid with the new flags.
            mDataWindow.get(i).setIndexPosition(1);
            mAdapter.notifyDataSetChanged();
        }
    }
}
