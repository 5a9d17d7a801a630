/*
 * Lists the user's withdrawal records in a paged RecyclerView with pull-to-refresh and load-more.
 * A refresh resets pageIndex to 0 and a load-more raises it; both ask the presenter for 20
 * records. The presenter answers through showPayRecord and hideProgress, which read pageIndex to
 * choose between replacing and appending. listPayRecord keeps the records as received, and the
 * setting button switches the adapter between them and masked copies built by getPayRecordBean.
 * Rows whose status counts as a failure get an icon that opens a popup with the record's error
 * text.
 */
package com.java.letao.user.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.adapter.BaseRecyclerAdapter;
import com.java.letao.adapter.SmartViewHolder;
import com.java.letao.beans.PayRecordBean;
import com.java.letao.user.presenter.PayRecordPresenter;
import com.java.letao.user.presenter.PayRecordPresenterImpl;
import com.java.letao.user.view.PayRecordView;
import com.java.letao.utils.AboutUsPopWindow;
import com.java.letao.utils.DateUtil;
import com.java.letao.utils.SPUtils;
import com.java.letao.utils.SpaceItemDecoration;
import com.java.letao.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录的具体的页面
 * 主要功能有：
 *             1.处理用户的提现记录
 */
public class PayrecordActivity extends AppCompatActivity implements PayRecordView{

    private PayRecordPresenter payRecordPresenter;               //获取提现记录报表数据的
    private RecyclerView mRecyclerView;                          //具体的获取数据的recyclerView
    private SmartRefreshLayout refreshLayout;                    //下拉刷新、上拉加载的控件
    private TextView title;
    /**
     * Holds every loaded record unmasked across pages; the adapter starts on this list, and the
     * button reuses it to show the full details again.
     */
    private List<PayRecordBean.Data> listPayRecord = new ArrayList<PayRecordBean.Data>();
    private ImageView title_left_img;
    private Button setting;                                      //隐私设置的按钮
    private LinearLayout linearLayout;                           //主布局View
    private AboutUsPopWindow popWindow;                          //弹出的窗口
    private BaseRecyclerAdapter mAdapter;                        //具体的提现记录具体数据
    /**
     * Read only once in intoView, so the automatic refresh runs once per activity creation.
     */
    private boolean isFirstEnter = true;                        //首次进入时自动刷新
    /**
     * Shared by the two listeners and the callbacks: the listeners set it before requesting, and
     * showPayRecord and hideProgress read it to tell a first page from a further one.
     */
    private int pageIndex = 0;                               //具体的页面的索引
    private String uid,openId;                              //具体的代理用户的方式
    /**
     * Reused buffer for getPayRecordBean; each call clears and refills this same list, so a list
     * returned earlier changes with it.
     */
    List<PayRecordBean.Data> mList = new ArrayList<PayRecordBean.Data>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_payrecord);
        intoView();
    }

    private void intoView() {

        linearLayout = (LinearLayout)findViewById(R.id.activity_payrecord);

        // UID defaults to "" here, whereas the payment screen falls back to "1".
        uid = SPUtils.get(this,"UID","").toString();
        openId = SPUtils.get(this,"openId","").toString();

        title_left_img = (ImageView)this.findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        title_left_img.setOnClickListener(new View.OnClickListener() {//取消当前页面
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView)findViewById(R.id.title);
        title.setText("提现记录");

        payRecordPresenter = new PayRecordPresenterImpl(this);        //view的加载

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView) ;
        mRecyclerView.setHasFixedSize(true) ;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//Item增加或删除时的动画效果
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
        // The adapter starts on listPayRecord, so whatever it holds at this point is shown
        // unmasked until the first load replaces it.
        mRecyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<PayRecordBean.Data>(listPayRecord,
                R.layout.payrecord_itme) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final PayRecordBean.Data model, int position) {

                holder.text(R.id.account,model.getAccountName() + "       "+model.getAccount());
                // The raw creation time is formatted through DateUtil.getTime before display.
                holder.text(R.id.createTime, DateUtil.getTime(model.getCreateTime()));
                holder.text(R.id.money,"￥"+model.getMoney()+"元");
                //页面的具体的显示
                TextView status = (TextView)holder.findViewById(R.id.status);
                // Codes 1, 2, 3, 4 and 6 only set text. "5" and any other value, null included,
                // count as failures and get the icon plus a tap that shows the record's error
                // text. A recycled row first loses the icon and tap of the record it showed before.
                status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                status.setOnClickListener(null);
                if ("1".equals(model.getStatus())){
                    status.setText("已入账");
                }else if ("2".equals(model.getStatus())) {
                    status.setText("已退回");
                }else if ("3".equals(model.getStatus())){
                    status.setText("提现审核中");
                }else if ("4".equals(model.getStatus())){
                    status.setText("等待支付");
                }else if ("6".equals(model.getStatus())){
                    status.setText("已支付");
                }else {
                    if ("5".equals(model.getStatus())){
                        status.setText("审核未通过");
                    }else{
                        status.setText("支付失败");
                    }
                    status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ck, 0);
                    // The popup is created fresh on each tap with this record's error text and
                    // centred over the root layout.
                    status.setOnClickListener(new View.OnClickListener() {//点击后在查看的是否的状态的失败的原因
                        @Override
                        public void onClick(View view) {
                            popWindow = new AboutUsPopWindow(PayrecordActivity.this, false,model.getError());
                            popWindow.showAsLocation(linearLayout, Gravity.CENTER,0, 0);
                        }
                    });
                }
            }
        });

        refreshLayout =(SmartRefreshLayout)findViewById(R.id.swipe_refresh_widget);

        // Refresh and load-more go through the two inner listeners below, which own the pageIndex
        // updates.
        refreshLayout.setOnRefreshListener(new mOnRefreshListener());//下拉刷新的动作

        refreshLayout.setOnLoadMoreListener(new mOnLoadMoreListener());//上拉加载的动作

        // autoRefresh fires the refresh listener, so the first page (index "0", size "20") loads
        // without a pull.
        if(isFirstEnter){
            isFirstEnter = false
            ;refreshLayout.autoRefresh();
        }

        setting =(Button)findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button text "显示" means masked rows are showing; tapping it switches to the
                // unmasked listPayRecord and the text to "隐藏". Tapping "隐藏" masks the adapter's
                // current items.
                if (setting.getText().toString().equals("显示")){
                    setting.setText("隐藏");
                    mAdapter.refresh(listPayRecord);
                }else{
                    setting.setText("显示");
                    mAdapter.refresh(getPayRecordBean(mAdapter.getmList()));
                }
            }
        });

    }

    @Override
    public void showProgress() {
        //加载进度
    }

    @Override
    public void showPayRecord(PayRecordBean bean) {
            // Only code 1 changes the list; any other code leaves both listPayRecord and the
            // adapter as they were.
            if (bean.getCode() == 1){
                // Page 0 replaces both lists, so a pull-to-refresh drops earlier pages instead of
                // duplicating them.
                if (pageIndex == 0){
                    listPayRecord.clear();
                    listPayRecord.addAll(bean.getData());
                    // The button text decides the form: "隐藏" shows raw records, otherwise masked
                    // copies are shown, matching the current toggle.
                    if (setting.getText().toString().equals("隐藏")){
                        mAdapter.refresh(bean.getData());
                    }else{
                        mAdapter.refresh(getPayRecordBean(bean.getData()));
                    }
                }else{//页面添加的时候进行的记录的添加
                    // Later pages are appended to the raw list and to the adapter in the matching
                    // form, so toggling afterwards covers every page loaded so far.
                    listPayRecord.addAll(bean.getData());
                    if (setting.getText().toString().equals("隐藏")){
                        mAdapter.loadMore(bean.getData());
                    }else{
                        mAdapter.loadMore(getPayRecordBean(bean.getData()));
                    }
                }
            }
    }

    @Override
    public void hideProgress() {
        // pageIndex tells which indicator to stop; after a refresh the no-more-data state is reset
        // so load-more works again.
        if (pageIndex == 0){//顶部加载的
            refreshLayout.finishRefresh(0);
            refreshLayout.setNoMoreData(false); //重置没有更多数据的状态
        }else{//底部加载的
            refreshLayout.finishLoadMore(0);
        }
    }

    class mOnRefreshListener implements OnRefreshListener {//在下拉列表的时候执行的动作
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Example: a pull sends page "0" with page size "20".
            pageIndex = 0;
            payRecordPresenter.loadPayrecord(uid,openId,pageIndex+"","20");
        }
    }

    class mOnLoadMoreListener implements OnLoadMoreListener {//在上拉列表的时候执行的动作
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The index advances before the request; after a refresh, the first load-more asks for
            // page "1", the next for page "2".
            pageIndex++;
            payRecordPresenter.loadPayrecord(uid,openId,pageIndex+"","20");
        }
    }

    /**
     * Builds masked copies of the records. The name goes through maskName. An account
     * containing "@" goes through maskEmail, any other account through maskPhone, and a null
     * account is left unset. The other fields are copied unchanged. The result is the shared
     * mList.
     */
    public List<PayRecordBean.Data> getPayRecordBean(List<PayRecordBean.Data> l){

        mList.clear();
        for(int i = 0; i < l.size(); i++){
            PayRecordBean.Data bean = new PayRecordBean.Data();
            bean.setAccountName(StringUtils.maskName(l.get(i).getAccountName()));//姓名的空格的处理
            // Accounts are masked only when present; a null account stays unset on the copy.
            if (l.get(i).getAccount() != null){
                if (l.get(i).getAccount().indexOf("@") == -1){
                    bean.setAccount(StringUtils.maskPhone(l.get(i).getAccount()));
                }else{
                    bean.setAccount(StringUtils.maskEmail(l.get(i).getAccount()));
                }
            }
            // Status and error are copied unmasked, so the status text, icon and error popup
            // behave the same in the masked view.
            bean.setCreateTime(l.get(i).getCreateTime());
            bean.setError(l.get(i).getError());
            bean.setMoney(l.get(i).getMoney());
            bean.setStatus(l.get(i).getStatus());
            bean.setPayNo(l.get(i).getPayNo());
            mList.add(bean);
        }
        return mList;
    }
}
