/*
 * Binds each AdWindowBean in the list to one grid cell, recycling cells through a ViewHolder kept
 * in the view's tag so the two child views are looked up only once per cell. getView loads the
 * bean's image URL through ImageLoaderUtils and sets its name, then picks the text colour from
 * indexPosition.
 */
package com.java.letao.home;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.AdWindowBean;
import com.java.letao.utils.ImageLoaderUtils;

import java.util.List;

/**
 * Grid adapter for the ad-window topics (5 columns): image and name; the topic whose
 * indexPosition is 1 gets the highlight colour, as in AdMotionActivity.
 */
class ItemWindowGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<AdWindowBean> data;

    public ItemWindowGoodsAdapter(Context context, List<AdWindowBean> data) {
        this.context = context;
        this.data = data;
        // The inflater is fetched once here and reused for every cell that getView creates.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so it must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Passing the parent with attachToRoot false gives the cell the grid's layout params
            // without attaching it; the grid attaches the returned view itself.
            view = inflater.inflate(R.layout.item_windonw_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AdWindowBean bean = data.get(i);
        ImageLoaderUtils.display(context, holder.img, bean.getImageUrl());
        holder.text.setText(bean.getName());
        // Both branches set a colour because a recycled cell keeps the colour of the bean it last
        // showed. Without the else, a highlighted cell reused for another topic would stay
        // highlighted.
        if (bean.getIndexPosition() == 1) {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.AdMotionTextColors));
        } else {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.primary_text));
        }
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView text;

        public ViewHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.adwindon_img);
            text = (TextView) itemView.findViewById(R.id.adwindon_text);
        }
    }
}
