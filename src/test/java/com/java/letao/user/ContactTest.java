/*
 * Logs in as user 1001, opens the My tab and waits for the user's data. It then taps the waiter
 * row and checks that the popup shows the waiter's WeChat id, and that its copy button puts that
 * id on the clipboard and shows a toast.
 */
package com.java.letao.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 联系导师 shows the waiter that getUser sent in ContactPopWindow. */
public class ContactTest extends AppTestBase {

    @Test
    public void waiterRowShowsTheWaiterOfGetUser() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = MyPageTest.openMyTab();
        View my = main.findViewById(R.id.fragment_my);
        TextView name = (TextView) my.findViewById(R.id.nickName);
        // The nickname stays empty or reads 点击登录 until the user data arrives, so the tap waits for
        // a real name.
        waitFor(() -> name.getText().length() > 0 && !name.getText().toString().equals("点击登录"));

        my.findViewById(R.id.waiter).performClick();

        // Robolectric's shadow of the application keeps the last popup window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertTrue(texts(content).contains("微信号:letao_kefu"));

        content.findViewById(R.id.code_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the id is copied, without the 微信号: prefix shown in the popup.
        assertEquals("letao_kefu", clipboard.getText().toString());
        assertEquals("复制微信号成功", ShadowToast.getTextOfLatestToast());
    }
}
