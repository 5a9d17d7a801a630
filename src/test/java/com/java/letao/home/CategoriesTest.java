/*
 * Starts the main screen and checks that the home strip shows the five categories, with page 0 a
 * HomeCardFragment and every later page a HomeGoodsCardFragment whose cid equals its position.
 * Page changes are then checked two ways: a click on a strip tab, and a pick in the popup grid
 * that the arrow opens. That grid marks the current page's entry in white and closes once an entry
 * is picked.
 */
package com.java.letao.home;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.R;
import com.java.letao.home.widget.HomeCardFragment;
import com.java.letao.home.widget.HomeGoodsCardFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** getGoodsCategory fills the 首页 tab strip; the arrow's list switches the tab. */
public class CategoriesTest extends HomeTestBase {

    @Test
    public void categoriesFillTheStripAndTheListSwitchesTabs() {
        View home = homeView(startMain());
        ViewPager pages = (ViewPager) home.findViewById(R.id.vp);
        ViewGroup strip = (ViewGroup) home.findViewById(R.id.tabLayout);
        List<String> names = Arrays.asList("全部", "女装", "美食", "居家", "数码");
        assertEquals(names, texts(strip));
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        assertTrue(adapter.getItem(0) instanceof HomeCardFragment);
        // Starts at 1 because page 0 is checked as HomeCardFragment above; pages 1 to 4 carry cids
        // "1" to "4".
        for (int i = 1; i < names.size(); i++) {
            assertEquals(String.valueOf(i), ((HomeGoodsCardFragment) adapter.getItem(i)).mGoodsCategoryBean.getCid());
        }

        // a tap on a tab shows its page
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pages.getCurrentItem());

        // the arrow lists the categories, the current one marked; picking one switches the tab
        home.findViewById(R.id.arrow).performClick();
        settle();
        // The popup is not in the activity's views, so it is found through the application's
        // Robolectric shadow, which records the latest PopupWindow shown; settle lets it show
        // first.
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv_home);
        assertEquals(names, texts(grid));
        int white = context().getResources().getColor(R.color.white);
        // Page 2 is current after the tab click above, so grid entry 2 is white and entry 1 is
        // not.
        assertEquals(white, ((TextView) grid.getChildAt(2).findViewById(R.id.home_itme)).getCurrentTextColor());
        assertNotEquals(white, ((TextView) grid.getChildAt(1).findViewById(R.id.home_itme)).getCurrentTextColor());
        // The click goes to the entry's text view rather than to the grid item; it moves the pager
        // to 3 and dismisses the popup.
        grid.getChildAt(3).findViewById(R.id.home_itme).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertFalse(popup.isShowing());
    }
}
