/*
 * Lists featured collections in a pull-to-refresh list that loads one page at a time. A refresh
 * resets pageIndex to 0 and a load-more increments it, and each sends a request to
 * FeaturePresenter. When a page arrives, showFeature and hideProgress check pageIndex to decide
 * whether to replace or append rows, and which loading indicator to stop. Tapping a row opens
 * FeatureContentActivity with that row's bean.
 */
package com.java.letao.home.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.FeatureBean;
import com.java.letao.home.presenter.FeaturePresenter;
import com.java.letao.home.presenter.FeaturePresenterImpl;
import com.java.letao.home.view.FeatureView;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 *
 */
public class FeatureFragment extends Fragment implements FeatureView, AdapterView.OnItemClickListener{
	private static final String TAG = "ChoiceFragment";
	public 	String mTitle;
	/**
	 * Static, so it is shared by every instance; it decides whether initView starts an automatic
	 * refresh.
	 */
	private static boolean	isFirstEnter   = true ;
	private RecyclerView mRecyclerView;
	private BaseRecyclerAdapter<FeatureBean> mAdapter;
	private FeaturePresenter featurePresenter;
	private RefreshLayout refreshLayout;
	private View view;
	/**
	 * 0 means the next response replaces the list; any higher value means it is appended.
	 */
	private int pageIndex = 0;
	private List<FeatureBean> mFeatureBeanList=new ArrayList<>();
	private String uid;
	/**
	 * Sets mTitle directly on the new instance rather than through arguments.
	 */
	public static FeatureFragment getInstance(String title) {
		FeatureFragment sf = new FeatureFragment();
		sf.mTitle = title;
		return sf;
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is kept and reused, so initView runs only the first time this fragment
		// creates its view.
		if(view==null) {
			view = inflater.inflate(R.layout.fragment_feature, null);
			initView();
		}
		// A view can have only one parent, so it is detached from any earlier container before it
		// is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView() {
		// Falls back to "1" when no UID is stored.
		uid= SPUtils.get(getContext(),"UID","1").toString();
		featurePresenter=new FeaturePresenterImpl(this);
		refreshLayout=(RefreshLayout)view.findViewById(R.id.swipe_refresh_widget);
		//自动刷新
		if(isFirstEnter) refreshLayout.autoRefresh();
		mRecyclerView=(RecyclerView)view.findViewById(R.id.recycle_view);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Adds a 15 spacing gap in a light grey colour between rows.
		mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext()).setSpace(15).setSpaceColor(0xFFECECEC));
		mRecyclerView.setAdapter(mAdapter=new BaseRecyclerAdapter<FeatureBean>(mFeatureBeanList,R.layout.item_feature, this)
		{
			@Override
			protected void onBindViewHolder(SmartViewHolder holder, FeatureBean model, int position) {
				holder.image(FeatureFragment.this.getContext(),R.id.feature_img,model.getCoverimage());
				holder.text(R.id.title,model.getTitle());
				holder.text(R.id.content,model.getContent());
			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resets to the first page so that showFeature replaces the list.
				pageIndex=0;
				featurePresenter.loadFeature(uid, "1", "5", pageIndex+"");
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// The index is increased before the request, so the response is treated as an
				// appended page.
				pageIndex++;
				featurePresenter.loadFeature(uid, "1", "5", pageIndex+"");
			}
		});

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void showFeature(List<FeatureBean> beans) {
        // Example: after two load-mores pageIndex is 2, so the beans are appended; after a refresh
        // it is 0, so they replace the list.
        if(pageIndex==0){
            mAdapter.refresh(beans);
        }else{
            mAdapter.loadMore(beans);
        }
	}

	@Override
	public void hideProgress() {
		if(pageIndex==0){
			refreshLayout.finishRefresh();
			// Clears any no-more-data state after a refresh so that load-more works again.
			refreshLayout.setNoMoreData(false);
		}else{
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void showLoadFailMsg() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Checks that the list is not empty first, so a click cannot read before any data has
		// loaded.
		if(!mAdapter.getmList().isEmpty()){
			FeatureBean bean=mAdapter.getmList().get(position);
			Intent intent=new Intent(getActivity(), FeatureContentActivity.class);
			// FeatureContentActivity reads this extra under the same "Feature" key.
			intent.putExtra("Feature",bean);
			ActivityCompat.startActivity(getActivity(),intent,null);
		}
	}

}
