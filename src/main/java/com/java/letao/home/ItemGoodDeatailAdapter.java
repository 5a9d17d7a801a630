/*
 * Feeds an AdapterView with GuessGuess items, each row showing an image, a title and the
 * after-coupon price. The adapter works on the list passed to its constructor, which addData and
 * clearData change in place before notifying. Rows are recycled through the view tag, and each new
 * holder sizes the image as a square with the title set to the same width.
 */
package com.java.letao.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.GoodDetailBean;
import com.java.letao.utils.ImageLoaderUtils;
import com.java.letao.utils.ToolsUtil;

import java.util.List;

class ItemGoodDeatailAdapter extends BaseAdapter {

    private GoodDetailBean.GuessGuess good;
    private List<GoodDetailBean.GuessGuess> data;
    private LayoutInflater inflater;
    private Context context;

    public ItemGoodDeatailAdapter(Context context, List<GoodDetailBean.GuessGuess> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addData(List<GoodDetailBean.GuessGuess> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public List<GoodDetailBean.GuessGuess> getData() {
        return data;
    }
    public void clearData(){
        this.data.clear();
        this.notifyDataSetChanged();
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
        // The position serves as the id, so an item's id changes whenever rows before it are added
        // or cleared.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder stored as the tag only when no recycled view is
        // offered; otherwise the holder is taken back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_detail_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        good = data.get(i);
        ImageLoaderUtils.display(context, holder.img, good.getPicUrl());
        holder.title.setText(good.getTitle());
        holder.after.setText("券后:¥"+good.getAfterCouponMoney());
        return view;
    }

    class ViewHolder {

        ImageView img;
        TextView title,after;


        public ViewHolder(View itemView) {
            img = (ImageView) itemView.findViewById(R.id.good_img);
            title = (TextView) itemView.findViewById(R.id.good_title);
            after = (TextView) itemView.findViewById(R.id.good_after);

            // The side is a third of the screen width less 50 dp, converted with ToolsUtil.dip2px
            // and then divided as integers. For example, if getWidthInDp gives 360 and dip2px
            // gives 620 for 310, the side is 206. The title gets the same width so it lines up
            // under the image.
            int withInDp = ToolsUtil.getWidthInDp(context);

            int imgWith = ToolsUtil.dip2px(context, withInDp - 50) / 3;
            img.setLayoutParams(new LinearLayout.LayoutParams(imgWith, imgWith));
            title.setLayoutParams(new LinearLayout.LayoutParams(imgWith, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

}
