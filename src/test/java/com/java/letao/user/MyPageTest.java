/*
 * Drives MainActivity opened on the 我的 tab in three states. A guest sees 点击登录, and its login row
 * starts WeChatLogin. Partner 1001 sees the profile, the partner-only rows and the commissions,
 * order figures equal to the counts getmoreordercount returns when called directly, and
 * invitation-code copying. A kept login with the server down shows a toast on sharing and starts
 * nothing. openMyTab is shared with other tests, and figureOf finds a figure through the label
 * beside it.
 */
package com.java.letao.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.WeChatLogin;
import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab for a guest and for the partner 1001 of the seed. */
public class MyPageTest extends AppTestBase {

    @Test
    public void guestLoginRowOpensWeChatLogin() {
        MainActivity main = openMyTab();
        View my = main.findViewById(R.id.fragment_my);
        waitFor(() -> true);
        assertTrue(texts(my).contains("点击登录"));

        my.findViewById(R.id.login).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void partnerSeesProfileCodeAndCommission() throws IOException {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = openMyTab();
        View my = main.findViewById(R.id.fragment_my);
        TextView name = (TextView) my.findViewById(R.id.nickName);
        // Waiting on the nickname makes sure the user's data has arrived before the other fields
        // are read.
        waitFor(() -> name.getText().toString().equals("乐淘小店"));

        assertEquals("LT1001", text(my, R.id.good_invitationcode));
        assertEquals("金牌合伙人", text(my, R.id.user_desc));
        // agency "1": commission and order rows and the withdrawal entry
        assertEquals(View.VISIBLE, my.findViewById(R.id.commission).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.good_ordermore).getVisibility());
        assertEquals("提现", text(my, R.id.title_right));
        assertEquals("10.08", text(my, R.id.okCommission));
        assertEquals("5.51", text(my, R.id.checkCommission));

        // each order figure is the count of the period its label names, as the order screen counts it
        assertEquals(orderCount("today"), figureOf(my, "今日订单"));
        assertEquals(orderCount("month"), figureOf(my, "本月订单"));
        assertEquals(orderCount("upmonth"), figureOf(my, "上月订单"));

        my.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the code on the system clipboard, which is read back here.
        assertEquals("LT1001", clipboard.getText().toString());
        assertEquals("复制邀请码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keptLoginWithServerDownAsksToLogInBeforeSharing() {
        loggedIn("1001", "oLetao1001", "1");
        serverDown(() -> {
            MainActivity main = openMyTab();
            View my = main.findViewById(R.id.fragment_my);
            // Waiting for the refresh to stop means the failed load has finished before share is
            // tapped.
            waitFor(() -> !refreshing(my.findViewById(R.id.swipe_refresh_widget)));
            my.findViewById(R.id.share_app).performClick();
            assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
            // Besides the toast, no screen is started.
            assertNull(shadowOf(main).getNextStartedActivity());
        });
    }

    /**
     * The extra "value" "4" makes MainActivity open with the 我的 tab selected. The method is
     * package-private so other tests can reuse it.
     */
    static MainActivity openMyTab() {
        Intent intent = new Intent(context(), MainActivity.class).putExtra("value", "4");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The figure above a label of the order row. */
    private static String figureOf(View my, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the label; only the first match is used, and an
        // empty result throws.
        my.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The label's parent group holds the figure as its first child, so for 今日订单 the number
        // shown above it is read.
        return ((TextView) ((ViewGroup) found.get(0).getParent()).getChildAt(0)).getText().toString();
    }

    /** 1001's own orders in the period, from getmoreordercount (the header of OrderActivity's tabs). */
    private static String orderCount(String date) throws IOException {
        // A plain synchronous OkHttp POST outside the app, with the same uid and date form fields
        // the app sends.
        Request request = new Request.Builder().url(SERVER.host() + "getmoreordercount")
                .post(new FormBody.Builder().add("uid", "1001").add("date", date).build()).build();
        // try-with-resources closes the response after its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return MyJsonUtils.readJsonMoreOrderCountBeans(response.body().string()).getOrder_count();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
