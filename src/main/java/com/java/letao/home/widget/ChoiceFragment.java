/*
 * Shows a pull-to-refresh, paged feed of recommended items. Each row has a title, an advised send
 * time, a share count, an optional share-money label, a three-column image grid and a list of
 * comment lines that can be copied. Refresh and load-more set pageIndex and call ChoicePresenter,
 * whose replies arrive in showChoice and hideProgress. The buy, share and per-line copy buttons
 * can call CouponUrlPresenterImpl, whose reply comes back in showCouponUrl. There, a coupon URL is
 * opened through ShareUtils; failing that, a returned code is written into the last chosen comment
 * line and copied. The buy and share buttons act only when Logged returns 1.
 */
package com.java.letao.home.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.ChoiceBean;
import com.java.letao.beans.CouponUrlBean;
import com.java.letao.home.presenter.ChoicePresenter;
import com.java.letao.home.presenter.ChoicePresenterImpl;
import com.java.letao.home.presenter.CouponUrlPresenterImpl;
import com.java.letao.home.view.ChoiceView;
import com.java.letao.home.view.CouponUrlView;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.java.letao.utils.StringUtils;
import com.java.letao.wxapi.Logged;
import com.java.letao.wxapi.ShareUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFragment extends Fragment implements ChoiceView, AdapterView.OnItemClickListener, CouponUrlView {
    private static final String TAG = "ChoiceFragment";
    /**
     * Static, so every instance shares it; initView starts an automatic refresh while it is true,
     * and nothing here ever changes it.
     */
    private static boolean isFirstEnter = true;
    public String mTitle;
    private ChoicePresenter choicePresenter;
    private String uid;
    private List<ChoiceBean> mChoiceBeanList = new ArrayList<>();
    private BaseRecyclerAdapter<ChoiceBean> mAdapter;
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based page counter, reset by a refresh and incremented by load-more. showChoice and
     * hideProgress read it to choose between replacing and appending, and between finishing a
     * refresh and finishing a load-more.
     */
    private int pageIndex = 0;
    /**
     * Root view kept across onCreateView calls so that initView runs once per fragment instance.
     */
    private View view;
    /**
     * Comment line last chosen by a copy or share click. showCouponUrl substitutes the returned
     * code into it, so it has to be assigned before the request whose reply should fill it.
     */
    private String mModelComment;
    /**
     * Written only by showCouponUrl, holding the rewritten coupon URL last opened.
     */
    private String stringPath;
    private CouponUrlPresenterImpl mCouponUrlPresenter;

    public static ChoiceFragment getInstance(String s) {
        ChoiceFragment sf = new ChoiceFragment();
        sf.mTitle = s;
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            initView();
        }
// 缓存 的view 需要判断是否已经被加入parent， 如果有则直接删除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    private void initView() {
        // User id from shared preferences, with "1" as the fallback when none is stored; it goes
        // into every feed and coupon request.
        uid = SPUtils.get(getContext(), "UID", "1").toString();
        choicePresenter = new ChoicePresenterImpl(this);
        // Both presenters report back to this fragment, which implements ChoiceView and
        // CouponUrlView.
        mCouponUrlPresenter = new CouponUrlPresenterImpl(this);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        if (isFirstEnter) {
            refreshLayout.autoRefresh();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext()).setSpace(1).setSpaceColor(0xffececec));
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<ChoiceBean>(mChoiceBeanList, R.layout.item_choice, this) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final ChoiceBean model, int position) {
                holder.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        Logged logged = new Logged();
                        if (logged.Logged(getActivity(), view.findViewById(R.id.swipe_refresh_widget)) == 1) {
                            // This request differs from the ones the copy paths send only in its
                            // third argument, "2" instead of "1"; it does not assign
                            // mModelComment.
                            mCouponUrlPresenter.loadCouponUrl(uid, model.getGid(), "2", "1");
                        }
                    }
                });
                holder.findViewById(R.id.choice_sharemoney).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View views) {
                        Logged logged = new Logged();
                        if (logged.Logged(getActivity(), view.findViewById(R.id.swipe_refresh_widget)) == 1) {
                            // Every comment line containing the $淘口令$ placeholder sets
                            // mModelComment and sends its own request. A reply handled after this
                            // loop ends therefore uses the last matching line. With no matching
                            // line, no request is sent.
                            for (int i = 0; i < model.getComment().size(); i++) {
                                if (model.getComment().get(i).contains("$淘口令$")) {//如果文案中有淘口令则先复制淘口令
                                    mModelComment = model.getComment().get(i);
                                    mCouponUrlPresenter.loadCouponUrl(uid, model.getGid(), "1", "1");
                                }
                            }
                            ShareUtils shareUtils = new ShareUtils(getActivity(), "");
                            // The images are shared right after the requests are sent; this call
                            // does not wait for showCouponUrl.
                            shareUtils.shareImages(SendMessageToWX.Req.WXSceneTimeline, model.getImages(), "");
                        }
                    }
                });
                holder.text(R.id.choice_title, model.getTitle());
                // The agency flag is read from preferences on each bind. Only the value "1" fills
                // the share-money label; any other value leaves that text as the layout or an
                // earlier bind set it.
                String agency = SPUtils.get(getContext(), "agency", "").toString();
                if ("1".equals(agency)) {
                    holder.text(R.id.good_share, "分享赚" + model.getShareMoney());
                }
                holder.text(R.id.adviseTime, "建议发送时间  " + DateUtil.getStrTime(model.getAdviseTime()));
                holder.text(R.id.share_count, "已分享" + model.getShareCount() + "次");

                RecyclerView mImgRecyclerView = (RecyclerView) holder.findViewById(R.id.recyclerview_choice_images);
                // A fresh three-column grid and adapter are installed on every bind, and nested
                // scrolling is off so that only the outer list scrolls.
                mImgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                mImgRecyclerView.setHasFixedSize(true);
                mImgRecyclerView.setNestedScrollingEnabled(false);
                mImgRecyclerView.setAdapter(new BaseRecyclerAdapter<String>(model.getImages(), R.layout.itme_choice_img) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, final String image, final int position) {
                        holder.image(getContext(), R.id.choice_img, image);
                        holder.findViewById(R.id.choice_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A preview entry is built for every image of the model, so the
                                // viewer can swipe through all of them starting at the tapped
                                // position; thumbnail URLs are left empty.
                                List<ImageInfo> imageInfoList = new ArrayList<>();
                                for (String originImage : model.getImages()) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setOriginUrl(originImage);
                                    imageInfo.setThumbnailUrl("");
                                    imageInfoList.add(imageInfo);
                                }
                                ImagePreview
                                        .getInstance()
                                        // 上下文，必须是activity
                                        .setContext(getActivity())
                                        // 设置从第几张开始看（索引从0开始）
                                        .setIndex(position)
                                        .setImageInfoList(imageInfoList)
                                        // 显示下载按钮
                                        .setShowDownButton(true)
                                        // 设置加载方式：加载原图
                                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                        // 指定下载的图片路径文件夹
                                        .setFolderName("BigImageViewDownload")
                                        // 设置堆栈式动画的滑动比例，参数分别为：左边缩放百分比、中间缩放百分比、右边缩放百分比
                                        .setScaleLevel(1, 3, 8)
                                        // 设置放大缩小动画时长
                                        .setZoomTransitionDuration(300)
                                        // 开始预览
                                        .start();
                            }
                        });
                    }

                });
                RecyclerView mLRecyclerView = (RecyclerView) holder.findViewById(R.id.recyclerview_choice_kouling);
                mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mLRecyclerView.setHasFixedSize(true);
                mLRecyclerView.setNestedScrollingEnabled(false);
                // One row per comment line, in the order getComment returns them, rebuilt on every
                // bind.
                mLRecyclerView.setAdapter(new BaseRecyclerAdapter<String>(model.getComment(), R.layout.itme_chocie_kouling) {
                    @Override
                    protected void onBindViewHolder(SmartViewHolder holder, final String modelComment, int position) {
                        holder.text(R.id.kouling, modelComment);
                        holder.findViewById(R.id.copy_text).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //复制文案里的口令
                                mModelComment = modelComment;
                                // A line with the placeholder needs a code from the server first,
                                // so its copy happens later in showCouponUrl; a plain line is
                                // copied at once.
                                if (modelComment.contains("$淘口令$")) {
                                    mCouponUrlPresenter.loadCouponUrl(uid, model.getGid(), "1", "1");
                                } else {
                                    StringUtils.copyText(getActivity(), "复制成功", modelComment);
                                }
                            }
                        });
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                // A refresh always requests page 0; the page index is the last argument here.
                choicePresenter.loadChoice(uid, "0", "5", pageIndex + "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callbacks see a page above 0 and append.
                pageIndex++;
                choicePresenter.loadChoice(uid, "0", "5", pageIndex + "");
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showCouponUrl(CouponUrlBean bean) {
        // A non-empty coupon URL takes precedence over a code. A reply with neither does nothing.
        if (bean.getCouponUrl() != null && !bean.getCouponUrl().equals("")) {
            stringPath = bean.getCouponUrl().replace("https://", "taobao://");
            ShareUtils.toTaoBao(getContext(), stringPath);
        } else if (bean.getTbCode() != null && !bean.getTbCode().equals("")) {

            // Every placeholder in mModelComment is replaced with the returned code before the
            // text is copied. This relies on mModelComment already holding a line chosen by a copy
            // or share click.
            StringUtils.copyText(getActivity(), "复制成功", mModelComment.replace("$淘口令$", bean.getTbCode()));

        }
    }
    @Override
    public void showChoice(List<ChoiceBean> choiceList) {
        if (pageIndex == 0) {
            // Page 0 replaces all rows; any later page is appended through loadMore.
            mAdapter.refresh(choiceList);
        } else {
            mAdapter.loadMore(choiceList);
        }
    }

    @Override
    public void hideProgress() {
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
            // Clears the no-more-data state after a refresh, so load-more works again on the fresh
            // list.
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


}
