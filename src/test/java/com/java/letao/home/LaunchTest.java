/*
 * Drives the launcher activity under Robolectric. It checks the five bottom tab labels in order,
 * taps each tab from last to first and asserts which page fragment is visible. It then opens the
 * screen with the "value" extra "4", both when it is created and through a new intent to the
 * screen already open. The shown helper walks the support fragment manager and fails when more
 * than one fragment is visible, so each check also proves the other pages are hidden.
 */
package com.java.letao.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.java.letao.R;
import com.java.letao.fast.widget.FastFragment;
import com.java.letao.home.widget.HomeFragment;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.search.widget.SearchFragment;
import com.java.letao.single.widget.SingleFragment;
import com.java.letao.user.widget.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher screen's five tabs, and the "value" extra that opens 我的. */
public class LaunchTest extends HomeTestBase {

    @Test
    public void tabsShowTheirPagesAndValueFourOpensMine() {
        MainActivity activity = startMain();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);
        assertEquals(Arrays.asList("首页", "快抢", "超级搜", "疯抢榜单", "我的"), texts(tabs));
        assertEquals(HomeFragment.class, shown(activity));
        Class<?>[] pages = {HomeFragment.class, FastFragment.class, SearchFragment.class, SingleFragment.class, UserFragment.class};
        // Going backwards means the first tap already leaves the initially shown home page, and
        // the last tap checks the return to 首页 after every other page has been created.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // Visibility is read only after settle, so the page change started by the click has
            // run.
            settle();
            assertEquals(pages[i], shown(activity));
        }

        // login, logout and WeChat login start the screen with value "4"
        ActivityController<MainActivity> mine = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "4")).setup();
        assertEquals(UserFragment.class, shown(mine.get()));
        assertTrue(texts(mine.get()).contains("点击登录"));
        // and when the screen is already open
        mine.get().findViewById(R.id.tab_home).performClick();
        settle();
        assertEquals(HomeFragment.class, shown(mine.get()));
        // newIntent delivers the extra to the existing activity rather than building a new one.
        mine.newIntent(new Intent(context(), MainActivity.class).putExtra("value", "4"));
        settle();
        assertEquals(UserFragment.class, shown(mine.get()));
    }

    /** The one page of the bottom tabs that is shown. */
    private static Class<?> shown(MainActivity activity) {
        Class<?> found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // found must still be null when a visible fragment is met, so a second visible
                // page fails here.
                assertEquals("one page shown", null, found);
                found = fragment.getClass();
            }
        }
        // Null when nothing is visible, which fails the caller's equality check.
        return found;
    }
}
