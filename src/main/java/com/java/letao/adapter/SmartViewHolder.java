package com.java.letao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Row holder of BaseRecyclerAdapter, with short helpers to fill the row's views by id. A tap on
 * the row is passed to the adapter's item click listener.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        if (listener != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public SmartViewHolder textColorId(int id, int colorId) {
        TextView view = (TextView) findViewById(id);
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        return this;
    }

    public SmartViewHolder image(Context context, int id, String url) {
        Glide.with(context).load(url).into((ImageView) findViewById(id));
        return this;
    }

    public SmartViewHolder imageBitmap(int id, Bitmap bitmap) {
        ((ImageView) findViewById(id)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * Makes the view a square one columns-th of the screen width, e.g. 2 for a two-column grid.
     */
    public SmartViewHolder imagesize(Context context, int id, int columns) {
        return square(id, context.getResources().getDisplayMetrics().widthPixels / columns);
    }

    /**
     * Makes the view a square of the screen width divided by part, e.g. 3.0 gives a third.
     */
    public SmartViewHolder imagesizewith(Context context, int id, double part) {
        return square(id, (int) (context.getResources().getDisplayMetrics().widthPixels / part));
    }

    private SmartViewHolder square(int id, int size) {
        View view = findViewById(id);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
        return this;
    }
}
