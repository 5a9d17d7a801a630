/*
 * Opens SettingActivity in two states. For a guest, reached through title_left, the share-type and
 * exit rows are hidden and the login row starts LoginActivity. For partner 1001, the share-type
 * row opens a popup, and picking 短链接 stores "url_short" and closes the popup. Exit then clears
 * UID, openId and shareType and starts MainActivity on the 我的 tab, which shows the guest prompt
 * again.
 */
package com.java.letao.user;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.LoginActivity;
import com.java.letao.user.widget.SettingActivity;
import com.java.letao.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 设置 -> SettingActivity for a guest (login row) and for the partner (share type, logout). */
public class SettingsTest extends AppTestBase {

    @Test
    public void guestGetsTheLoginRow() {
        MainActivity main = MyPageTest.openMyTab();
        main.findViewById(R.id.title_left).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.setting_share_type).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.exit).getVisibility());

        setting.findViewById(R.id.setting_login).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void partnerPicksShareTypeAndLogsOut() {
        loggedIn("1001", "oLetao1001", "1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With a stored login, the login row is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_login).getVisibility());

        setting.findViewById(R.id.setting_share_type).performClick();
        // The popup is not reachable from the activity's views, so it is taken from the
        // application shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()).contains("短链接"));
        popup.getContentView().findViewById(R.id.url_short).performClick();
        assertEquals("url_short", SPUtils.get(context(), "shareType", ""));
        assertFalse(popup.isShowing());

        setting.findViewById(R.id.exit).performClick();
        assertEquals("", SPUtils.get(context(), "UID", ""));
        assertEquals("", SPUtils.get(context(), "openId", ""));
        // Logging out also clears the chosen share type, so the next user starts without one.
        assertEquals("", SPUtils.get(context(), "shareType", ""));
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals("4", intent.getStringExtra("value"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_user)).isChecked());
        // The restarted 我的 tab shows the guest login prompt.
        assertTrue(texts(main.findViewById(R.id.fragment_my)).contains("点击登录"));
    }
}
