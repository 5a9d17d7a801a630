/*
 * Binds recommended goods to grid cells, showing the picture, title, after-coupon price, coupon
 * amount and a struck-through original price. getView reuses recycled cells through a ViewHolder
 * stored in the view's tag. Each new holder sizes its image and title to a third of a width
 * derived from the screen. The adapter keeps the caller's list rather than a copy, so addData and
 * clearData change that list and then redraw.
 */
package com.java.letao.home;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.RecommenGoodBean;
import com.java.letao.utils.ImageLoaderUtils;
import com.java.letao.utils.ToolsUtil;

import java.util.List;

class ItemRecommendGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private RecommenGoodBean good;
    private List<RecommenGoodBean> data;

    public ItemRecommendGoodsAdapter(Context context, List<RecommenGoodBean> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addData(List<RecommenGoodBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public List<RecommenGoodBean> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with the parent but attachToRoot false gives the cell the grid's layout
            // params without adding it to the grid here.
            view = inflater.inflate(R.layout.item_recommend_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Overwritten on every bind, so it only holds the current row's bean during this call.
        this.good = data.get(i);
        ImageLoaderUtils.display(context, holder.img ,good.getPicUrl());
        holder.title.setText(good.getTitle());
        holder.after.setText("券后:¥"+good.getAfterCouponMoney());
        holder.coupon.setText("券"+good.getCouponMoney());
        holder.price.setText("原价:¥"+good.getPrice());
        // ORing in the strike-through flag keeps the paint's other flags, and setting it again on
        // a recycled cell changes nothing.
        holder.price.getPaint().setFlags(holder.price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return view;
    }
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView after;
        TextView coupon;
        public ViewHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.recommend_img);
            title = (TextView) itemView.findViewById(R.id.recommend_title);
            price = (TextView) itemView.findViewById(R.id.recommend_price);
            after = (TextView) itemView.findViewById(R.id.recommend_after);
            coupon = (TextView) itemView.findViewById(R.id.recommend_coupon);

            // three square items per row
            int widthInDp= ToolsUtil.getWidthInDp(context);
            int widthInPx=ToolsUtil.dip2px(context,widthInDp-38);
            // Example: if the converted width is 966 px, each image is 322 px square and the title
            // is exactly as wide.
            int imgWidth=widthInPx/3;
            img.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,imgWidth));
            title.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
