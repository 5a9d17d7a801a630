/*
 * Binds ChoiceBean entries to item_choice rows, showing each title and share amount. The adapter
 * keeps the list given to its constructor instead of a copy, so refresh and loadMore change the
 * caller's list and then redraw every row.
 */
package com.java.letao.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.ChoiceBean;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.MyViewHolder> {

    private List<ChoiceBean> mChoiceList;
    private Context mContext;
    /**
     * Looks up the row's views once, when the holder is made, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mText ;
        TextView mShareMoney ;
        RecyclerView recyclerview_choice_images;
        MyViewHolder(View itemView) {
            super(itemView) ;
            mText = (TextView) itemView.findViewById(R.id.choice_title) ;
            mShareMoney = (TextView) itemView.findViewById(R.id.choice_sharemoney);
            recyclerview_choice_images = (RecyclerView)itemView.findViewById(R.id.recyclerview_choice_images);
        }
    }

    public ChoiceAdapter(Context context, List<ChoiceBean> list) {
        this.mChoiceList = list;
        this.mContext = context;
    }

    // 创建新View,被LayoutManager所调用
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choice,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.mText.setText(mChoiceList.get(i).getTitle());
        // Concatenating with "" always gives setText a CharSequence; an int passed directly would
        // be read as a string resource id.
        myViewHolder.mShareMoney.setText(""+mChoiceList.get(i).getShareMoney());

    }

    @Override
    public int getItemCount() {
        return mChoiceList.size();
    }

    public ChoiceAdapter refresh(List<ChoiceBean> collection) {
        // Clears before adding, so passing this adapter's own list empties it and adds nothing
        // back.
        this.mChoiceList.clear();
        this.mChoiceList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends after the current rows but still redraws all of them.
     */
    public ChoiceAdapter loadMore(List<ChoiceBean> collection) {
        this.mChoiceList.addAll(collection);
        notifyDataSetChanged();
        return this;
    }
}
