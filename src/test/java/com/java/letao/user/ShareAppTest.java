/*
 * Drives the share screen the way a user reaches it, using Robolectric, and checks the poster
 * banner, the share popup and the clean-up on close. A logged-in user opens the My tab and waits
 * for the invitation code to load. Tapping 分享APP must start ShareAppActivity with a share URL
 * ending in that code. The test then builds that activity from the same Intent and waits for its
 * three banner pages and the static bitmapList. It shares the current poster and finally destroys
 * the activity to see the list emptied.
 */
package com.java.letao.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.ShareAppActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 分享APP -> ShareAppActivity: getAppImage fills the banner; the current poster is shared. */
public class ShareAppTest extends AppTestBase {

    @Test
    public void postersOfGetAppImageAreShown() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = MyPageTest.openMyTab();
        View my = main.findViewById(R.id.fragment_my);
        TextView code = (TextView) my.findViewById(R.id.good_invitationcode);
        // The share URL carries the invitation code, so the entry is tapped only after the code
        // has loaded; tapping earlier could start the screen without LT1001 in the URL.
        waitFor(() -> code.getText().toString().equals("LT1001"));

        my.findViewById(R.id.share_app).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareAppActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("shareAppUrl").endsWith("page/invite?code=LT1001"));

        // setup() runs create, start and resume, so the banner request is under way when the view
        // lookups below run.
        ActivityController<ShareAppActivity> screen = Robolectric.buildActivity(ShareAppActivity.class, intent).setup();
        ShareAppActivity share = screen.get();
        ViewPager pager = ((MZBannerView) share.findViewById(R.id.banner_normal)).getViewPager();
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Page index 2 is the third of the three posters; the drawable is awaited because images
        // arrive asynchronously.
        pager.setCurrentItem(2);
        ImageView poster = (ImageView) pager.getChildAt(2).findViewById(R.id.banner_image);
        waitFor(() -> poster.getDrawable() != null);
        // the screen shares from the posters it loaded, each under its page: all three
        SparseArray<?> loaded = ReflectionHelpers.getStaticField(ShareAppActivity.class, "bitmapList");
        waitFor(() -> loaded.size() == 3);
        // assertSame checks identity, proving the share uses the exact bitmap on screen rather
        // than a reload.
        assertSame(((BitmapDrawable) poster.getDrawable()).getBitmap(), loaded.get(2));

        share.findViewById(R.id.userPicture).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_share_friend).performClick();
        // no WeChat app here: WXShare stops with its hint
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // closed, the screen lets its posters go
        share.findViewById(R.id.title_left_img).performClick();
        // loaded is the same SparseArray object read before, so a size of 0 shows that destroy
        // cleared it in place rather than swapping in a new list.
        screen.pause().stop().destroy();
        assertEquals(0, loaded.size());
    }
}
