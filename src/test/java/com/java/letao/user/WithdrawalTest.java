/*
 * Checks the withdrawal flow from the My tab through PaymentActivity to PayrecordActivity, plus
 * how both screens behave when the server is down. The helper balance() polls the balance TextView
 * and parses its number; passing the previous value makes it wait until the text has changed. The
 * helper type() fills EditTexts directly. The first test needs its steps in order: it reads the
 * balance, is rejected for a bad amount, then submits, and only after that opens the records
 * screen. There the new request must be listed first.
 */
package com.java.letao.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.PaymentActivity;
import com.java.letao.user.widget.PayrecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 提现 -> PaymentActivity -> PayrecordActivity; 1001 withdraws 10 yuan. */
public class WithdrawalTest extends AppTestBase {

    @Test
    public void withdrawalLowersBalanceAndIsRecorded() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = MyPageTest.openMyTab();
        TextView entry = (TextView) main.findViewById(R.id.fragment_my).findViewById(R.id.title_right);
        // The title button reads 提现 only once the page has loaded the user's data, so the click
        // waits for it.
        waitFor(() -> entry.getText().toString().equals("提现"));
        entry.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // null means any parsed balance is accepted, so this is the first value shown after
        // loading.
        BigDecimal before = balance(payment, null);

        type(payment, R.id.account, "13800000001");
        type(payment, R.id.accountName, "张乐");
        // A lone "." is not a usable amount; the click must be refused with a toast and no request
        // sent.
        type(payment, R.id.money, ".");
        payment.findViewById(R.id.payment).performClick();
        assertEquals("请输入现金额", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.money, "10");
        payment.findViewById(R.id.payment).performClick();

        // Waits for the balance text to differ from before, so the refreshed value is compared;
        // e.g. before 100.00 expects 90.00.
        assertEquals(before.subtract(BigDecimal.TEN), balance(payment, before));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The amount field is cleared after a successful submit.
        assertEquals("", ((EditText) payment.findViewById(R.id.money)).getText().toString());

        payment.findViewById(R.id.title_right).performClick();
        intent = shadowOf(payment).getNextStartedActivity();
        assertEquals(PayrecordActivity.class.getName(), intent.getComponent().getClassName());
        PayrecordActivity records = Robolectric.buildActivity(PayrecordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerView);
        // At least three rows: the new request plus the seed's records (paid, rejected and
        // others).
        waitFor(() -> list.getChildCount() >= 3);
        // newest first: the new request under review, then the seed's records
        List<String> newest = texts(list.getChildAt(0));
        assertTrue(newest.toString(), newest.contains("提现审核中") && newest.contains("￥10.00元"));
        List<String> all = texts(list);
        assertTrue(all.toString(), all.contains("已支付") && all.contains("审核未通过") && all.contains("￥50.00元"));

        // one row bound in turn to every record, up to the newest: no failure icon or tap is left over
        RecyclerView.Adapter adapter = list.getAdapter();
        // A single holder is rebound from the oldest index down to 0, so it carries state from
        // earlier records into the last bind. The newest record is under review, so a failure icon
        // or click listener left over from a rejected record would fail the asserts below.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            adapter.bindViewHolder(row, i);
        }
        TextView status = (TextView) row.itemView.findViewById(R.id.status);
        assertEquals("提现审核中", status.getText().toString());
        assertNull(status.getCompoundDrawables()[2]);
        assertFalse(status.hasOnClickListeners());
    }

    @Test
    public void failedRequestsAreToldAndEnd() {
        loggedIn("1001", "oLetao1001", "1");
        // Both screens are built while serverDown is in effect, so every request they make fails.
        serverDown(() -> {
            PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
            // The balance request fails on creation and reports it with this toast.
            waitFor(() -> "请求失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            type(payment, R.id.account, "13800000001");
            type(payment, R.id.accountName, "张乐");
            type(payment, R.id.money, "10");
            payment.findViewById(R.id.payment).performClick();
            // Without a loaded balance the submit is refused before any request is sent.
            assertEquals("可提现余额未加载,请稍后重试", ShadowToast.getTextOfLatestToast());

            PayrecordActivity records = Robolectric.buildActivity(PayrecordActivity.class).setup().get();
            View refresh = records.findViewById(R.id.swipe_refresh_widget);
            // The refresh indicator must stop even though the records request failed.
            waitFor(() -> !refreshing(refresh));
        });
    }

    /** The balance shown as "可提现余额 : X元", once it differs from the given one. */
    private static BigDecimal balance(PaymentActivity payment, BigDecimal other) {
        TextView balance = (TextView) payment.findViewById(R.id.balance);
        // One-element array because the lambda cannot assign a local variable.
        BigDecimal[] shown = new BigDecimal[1];
        waitFor(() -> {
            String text = balance.getText().toString();
            if (!text.startsWith("可提现余额 : ")) {
                return false;
            }
            // Strips the prefix and the trailing 元; e.g. "可提现余额 : 90.00元" gives "90.00".
            shown[0] = new BigDecimal(text.substring("可提现余额 : ".length(), text.length() - 1));
            // compareTo ignores scale, so 90.0 and 90.00 count as the same value and do not end
            // the wait.
            return other == null || shown[0].compareTo(other) != 0;
        });
        return shown[0];
    }

    /**
     * setText places the text without key events, as if the user had already typed it.
     */
    private static void type(PaymentActivity payment, int id, String text) {
        ((EditText) payment.findViewById(id)).setText(text);
    }
}
