/*
 * Builds a keyword search screen: the user enters a term, a signed POST request is sent, and the
 * returned goods fill a vertical RecyclerView that replaces a background panel. The layout and all
 * listeners are built once in intoView, and later onCreateView calls reuse the cached view. The
 * editor-action listener and the right-icon touch listener both store the trimmed text in
 * keywordSrt before calling getSearch, which reads that field together with uid. getSearch depends
 * on intoView having run first, because it uses uid, bg and mGoodAdapter. Tapping a row goes
 * through onItemClick and opens GoodDetailActivity for that item's gid.
 */
package com.java.letao.search.widget;

import com.java.letao.commons.Urls;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.FastBean;
import com.java.letao.fast.FastJsonUtils;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.DividerGridItemDecoration;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SharePopWindow;
import com.java.letao.utils.StringUtils;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.WXShare;

import java.util.ArrayList;
import java.util.List;

/*
 *搜索
 * */
public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Inflated only once and cached, so the adapter and listeners are not rebuilt when the
     * fragment's view is created again.
     */
    private View view;
    private TextView title;
    private EditText keyword;
    /**
     * Last trimmed keyword; it is set just before each getSearch call, and getSearch sends
     * whatever value is stored here.
     */
    private String keywordSrt;

    /**
     * Read once in intoView, with an empty-string default; it is sent both as a request parameter
     * and inside the signed list.
     */
    private String uid;
    private BaseRecyclerAdapter mGoodAdapter;
    private RecyclerView mGoodsRecyclerView;
    /**
     * Backing list handed to the adapter; the adapter's refresh replaces its contents with each
     * new search result.
     */
    private List<FastBean.FastBuyGoodsBean> mGoodsList = new ArrayList<>();
;
    private SharePopWindow popWindow;
    private WXShare wxShare;
    /**
     * Panel shown before any results exist; it is hidden on the first successful search and not
     * shown again.
     */
    private LinearLayout bg;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search, null);//加载布局
            intoView();
        }
        // A cached view can still be attached to the old container; it is detached here because
        // adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);//将view从parent中移除
        }

        return view;
    }
    @SuppressLint("ClickableViewAccessibility")
    private void intoView() {

        title = (TextView) view.findViewById(R.id.title);
        title.setText("超级搜");
        bg = (LinearLayout) view.findViewById(R.id.bg);
        // The user id is captured at setup, so a value stored later is only picked up when the
        // view is rebuilt.
        uid = (String) SPUtils.get(getActivity(), "UID", "");
        popWindow = new SharePopWindow(getContext());
        wxShare = new WXShare(getContext());
        mGoodsRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_goods);
        mGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGoodsRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置RecyclerView item动画
        mGoodsRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mGoodsRecyclerView.setHasFixedSize(true);
        mGoodsRecyclerView.setNestedScrollingEnabled(false);
        // The fragment is passed as the AdapterView.OnItemClickListener, and onItemClick indexes
        // into this same adapter's list.
        mGoodsRecyclerView.setAdapter(mGoodAdapter = new BaseRecyclerAdapter<FastBean.FastBuyGoodsBean>(mGoodsList, R.layout.itme_fast_goods, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final FastBean.FastBuyGoodsBean model, int position) {

                holder.imagesizewith(getContext(),R.id.good_img,3.0);
                holder.image(getContext(), R.id.good_img, model.getPicUrl());//展示图片
                holder.text(R.id.fast_shortdesc, model.getShortdesc());
                holder.text(R.id.good_after, "券后:"+ "¥" + model.getAfterCouponMoney());
                holder.text(R.id.good_coupon,"券" +  model.getCouponMoney());
                // Search rows hide the sale area but keep its space, because INVISIBLE still takes
                // part in layout.
                holder.findViewById(R.id.purchase_sale_itme).setVisibility(View.INVISIBLE);
                holder.findViewById(R.id.good_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share title pattern, for example after-coupon 9.9 and price 19.9 give
                        // "【券后9.9/原价19.9】" followed by the item title.
                        String title = "【券后" + model.getAfterCouponMoney() + "/原价" + model.getPrice() + "】" + model.getTitle();
                        String descroption = model.getDesc();
                        Logged logged = new Logged();
                        // The anchor view is looked up in the fragment's cached root view, not in
                        // the row.
                        logged.Logged(getActivity(), view.findViewById(R.id.fragment_search), title, descroption, model.getGid(), model.getPicUrl());
                    }
                });

                TextView title = (TextView) holder.findViewById(R.id.fast_shorttitle);
                title.setText(model.getTitle());

                // Shop types "1" to "4" each set a left icon on the title; any other value sets no
                // icon during this bind.
                if ("1".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tao, 0, 0, 0);
                } else if ("2".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tm, 0, 0, 0);
                } else if ("3".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jd, 0, 0, 0);
                } else if ("4".equals(model.getShoptype())) {
                    title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mgj, 0, 0, 0);
                }
                // The agency flag is re-read on every bind; only "1" changes the share button text
                // to show the share amount.
                String agency = SPUtils.get(getContext(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share, "分享赚" + model.getSharemoney());
                }
            }
        });

        keyword = (EditText) view.findViewById(R.id.keyword);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A non-empty trimmed keyword starts a search and consumes the action; an empty
                // one shows a toast and returns false, so the action is not consumed.
                keywordSrt = keyword.getText().toString().trim();
                if (!keywordSrt.equals("")) {
                    getSearch();
                } else {
                    Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

        });
        keyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; without one, touches
                // are not treated as search taps.
                Drawable drawable = keyword.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // Only the finger-up event counts, so one tap starts one search instead of one per
                // move event.
                if (motionEvent.getAction() != motionEvent.ACTION_UP) {
                    return false;
                }
                // 点击右侧搜索图标
                if (motionEvent.getX() > keyword.getWidth() - keyword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    keywordSrt = keyword.getText().toString().trim();
                    if (!keywordSrt.equals("")) {
                        getSearch();
                    } else {
                        Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                // Returns false so the EditText still handles the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The clicked position indexes the adapter's current list, so it matches the rows on
        // screen.
        FastBean.FastBuyGoodsBean fastBuyGoodsBean = (FastBean.FastBuyGoodsBean) mGoodAdapter.getmList().get(position);
        Intent intent = new Intent(getActivity(), GoodDetailActivity.class);

        intent.putExtra("gid", fastBuyGoodsBean.getGid());
        intent.putExtra("type", "1");
        ActivityCompat.startActivity(getActivity(), intent, null);
    }

    /**
     * Builds the request parameters and a sign made from name+value strings, for example "uid42"
     * and "keywordshoes". The sign list holds the same four values as the parameters, so any
     * change to a parameter needs the matching change here.
     */
    public void getSearch() {
        List<OkHttpUtils.Param> params = new ArrayList<>();
        OkHttpUtils.ResultCallback<String> goodsCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Parses the response, hides the background panel and replaces the list contents
                // instead of appending to them.
                List<FastBean.FastBuyGoodsBean> goodsList = FastJsonUtils.readJsonFastGoodsBeans(response);
                bg.setVisibility(View.GONE);
                mGoodAdapter.refresh(goodsList);
            }

            // A failed request leaves the list and background as they were, and says the search failed.
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(view.getContext(), "搜索失败,请重试", Toast.LENGTH_SHORT).show();
            }
        };
        params.add(new OkHttpUtils.Param("uid", uid));
        params.add(new OkHttpUtils.Param("type", "1"));
        params.add(new OkHttpUtils.Param("keyword", keywordSrt));
        // Captured once, so the timeStamp parameter and the signed entry carry the identical
        // value.
        String timeStamp = DateUtil.getDateTime();
        params.add(new OkHttpUtils.Param("timeStamp", timeStamp));
        List<String> list = new ArrayList<>();
        list.add("timeStamp" + timeStamp);
        list.add("uid" + uid);
        list.add("type" + "1");
        list.add("keyword" + keywordSrt);
        String sign = StringUtils.getSign(list);
        params.add(new OkHttpUtils.Param("sign", sign));
        OkHttpUtils.post(Urls.getSuperSearchUrl, goodsCallback, params);
    }
}
