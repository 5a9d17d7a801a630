/*
 * A RadioGroup of five tabs decides which fragment is shown in main_content. Each fragment is
 * created and added the first time its tab is checked; after that it is only hidden or shown, so
 * its state survives tab switches. The starting tab comes from the intent's "value" extra, both at
 * creation and when a new intent arrives. onActivityResult passes results to every fragment
 * created so far and to all of their child fragments.
 */
package com.java.letao.home.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.java.letao.R;
import com.java.letao.fast.widget.FastFragment;
import com.java.letao.search.widget.SearchFragment;
import com.java.letao.single.widget.SingleFragment;
import com.java.letao.user.widget.UserFragment;

/**
 * @Description: 主页，底部五个标签：首页、快抢、超级搜、疯抢榜单、我的
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The index into this array is the tab number everywhere: the position in mFragments, the case
     * in createFragment and the parsed "value" extra.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_fast, R.id.tab_search, R.id.tab_single, R.id.tab_user};
    /**
     * An entry stays null until its tab is first checked.
     */
    private Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private RadioGroup mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener must be set before selectTab. setChecked then fires onCheckedChanged, which
        // adds the first fragment; otherwise nothing would be shown.
        mTabs.setOnCheckedChangeListener(this);
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * 登录、退出和微信登录后带上 value="4" 打开"我的"
     */
    private void selectTab(Intent intent) {
        String value = intent.getStringExtra("value");
        // No extra gives tab 0. A non-numeric value throws NumberFormatException, and a number
        // outside 0..4 throws ArrayIndexOutOfBoundsException. If the tab is already checked,
        // setChecked does not fire a change, so the current fragment stays.
        int index = value == null ? 0 : Integer.parseInt(value);
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction adds or shows the checked tab's fragment and hides every other fragment
        // already created.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                if (mFragments[i] == null) {
                    mFragments[i] = createFragment(i);
                    transaction.add(R.id.main_content, mFragments[i]);
                } else {
                    transaction.show(mFragments[i]);
                }
            } else if (mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // This commit does not throw after the activity's state has been saved, but the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tab 0, and any index not listed, gives HomeFragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new FastFragment();
            case 2:
                return new SearchFragment();
            case 3:
                return new SingleFragment();
            case 4:
                return new UserFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * Logged在本页启动登录页(请求码1)，结果交给各个页面及其子页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only fragments that have been created receive the result.
        for (Fragment fragment : mFragments) {
            if (fragment != null) {
                dispatchResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Depth first: the fragment gets the result before its children, and each child before that
     * child's own children.
     */
    private void dispatchResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            dispatchResult(child, requestCode, resultCode, data);
        }
    }
}
