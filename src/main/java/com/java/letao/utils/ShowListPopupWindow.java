/*
 * Shows a full-width drop-down grid of goods categories under an anchor view, drawing the category
 * at index currentTab in the highlight colours. While it is open, the screen behind is dimmed to
 * half alpha through StringUtils.setBackgroundAlpha and the given ImageView turns to 180 degrees.
 * Dismissing restores full alpha and turns the image back to 0. Tapping a cell hands that cell's
 * position in the list to HomeFragment.setCurrentTab and closes the window, so the list position
 * is the tab index that is passed on.
 */
package com.java.letao.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.beans.GoodsCategoryBean;
import com.java.letao.home.widget.HomeFragment;

import java.util.List;

public class ShowListPopupWindow extends PopupWindow{
    private Context context;
    private List<GoodsCategoryBean> list;
    private ImageView imageView;
    /**
     * Index of the category drawn as selected; it is set only in the constructor, so showing a
     * different selection needs a new window.
     */
    private int currentTab;
    public ShowListPopupWindow(Context context, List<GoodsCategoryBean> list, ImageView imageView, int currentTab) {
        super(context);
        this.context = context;
        this.list = list;
        this.imageView = imageView;
        this.currentTab = currentTab;
        initialize();
    }

    /**
     * The window settings are applied after the content view is set, and the grid is looked up in
     * that same inflated view, so the adapter fills the grid that is actually shown.
     */
    private void initialize() {
        View view = LayoutInflater.from(context).inflate(R.layout.showlistpop, null);
        //加载菜单视图
        setContentView(view);
        //初始化弹出窗口的属性
        initWindow();
        GridViewAdapter adapter = new GridViewAdapter();
        GridView gridView = (GridView) view.findViewById(R.id.gv_home);
        gridView.setAdapter(adapter);
    }
    /**
     * 初始化弹出窗口的属性
     */
    private void initWindow() {
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is the full screen width in pixels; height follows the grid's content.
        setWidth(d.widthPixels);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background drawable set below, let
        // the back key or a touch outside close the window, and that runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.style_pop_animation); //设置PopupWindow进出动画
        setBackgroundDrawable(new ColorDrawable(0x00000000)); //设置PopupWindow背景透明
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void	onDismiss() {
                StringUtils.setBackgroundAlpha(1.0f,context);
                imageView.animate().setDuration(500).rotation(0).start();
                dismiss();
            }
        });
    }
    /**
     * Dims the background to half alpha, shows the window directly below parent, then turns the
     * image to 180 degrees over 500 ms; the dismiss listener reverses both.
     */
    public void showAsLocation(View parent, int gravity, int x, int y) {
        StringUtils.setBackgroundAlpha(0.5f,context);
        showAsDropDown(parent);
        imageView.animate().setDuration(500).rotation(180).start();
    }
    /**
     * Serves the categories list by position, using the position itself as the item id.
     */
    public class GridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled cell keeps its ViewHolder in the tag, so inflation and the findViewById
            // lookup happen only when no cell is passed in.
            if (view == null) {
                view = View.inflate(context, R.layout.showlistpop_itme, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final GoodsCategoryBean bean = list.get(i);
            // Both branches set both colours because a recycled cell may still carry the highlight
            // from another position; for example, with currentTab 2 only position 2 gets the
            // highlight text colour and background.
            if (i == currentTab) {
                viewHolder.name.setBackgroundColor(context.getResources().getColor(R.color.AdMotionTextColors));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.name.setBackgroundColor(context.getResources().getColor(R.color.background));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.primary_text));
            }
            viewHolder.name.setText(bean.getName());
            // A new listener is attached on every bind, so the captured position i always matches
            // the item the cell is now showing.
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment.setCurrentTab(i);
                    dismiss();
                }
            });
            return view;
        }
        class ViewHolder {
            protected TextView name;

            public ViewHolder(View convertView) {
                name = (TextView) convertView.findViewById(R.id.home_itme);
            }
        }
    }
}
