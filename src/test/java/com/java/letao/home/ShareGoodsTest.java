/*
 * Logs a user in, stores the url_word share type, opens the goods detail for gid 1018 and follows
 * its share button into ShareActivity, built from the captured intent. It checks the generated
 * share text and the image selection the activity keeps in its listImage field, both before and
 * after ticking the second image. Finally, the share-to-friends button must copy exactly the shown
 * text to the clipboard.
 */
package com.java.letao.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.ShareActivity;
import com.java.letao.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分享赚 on a goods detail opens ShareActivity, which builds the text and picks the images. */
public class ShareGoodsTest extends AppTestBase {

    @Test
    public void shareTextFollowsStoredTypeAndFirstImageIsPicked() {
        loggedIn("1001", "oLetao1001", "1");
        // The share type is stored before the detail screen starts, since the text checked later
        // follows it.
        SPUtils.put(context(), "shareType", "url_word");
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(context(), GoodDetailActivity.class).putExtra("gid", "1018").putExtra("type", "1")).setup().get();
        // The goods title appearing marks that the detail data has loaded before the share button
        // is tapped.
        waitFor(() -> texts(detail).contains("不锈钢保温杯500ml"));
        detail.findViewById(R.id.good_sharemoney).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        EditText text = (EditText) share.findViewById(R.id.shaer_text);
        // url_word: the template keeps its sentence and gets the Taobao code of this goods and user
        waitFor(() -> text.getText().length() > 0);
        // The whole text is kept to compare with the clipboard at the end.
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("不锈钢保温杯500ml "));
        // The expected code pairs the gid 1018 and the UID 1001 set above.
        assertTrue(shown, shown.contains("原价59.00 券后29.00\n复制本条消息，打开【手机淘宝】，即可领券下单￥LT1018U1001￥"));

        RecyclerView images = (RecyclerView) share.findViewById(R.id.shaer_recyclerview);
        // Two child views mean both images of the goods are bound.
        waitFor(() -> images.getChildCount() == 2);
        String first = SERVER.wxApi() + "img/g1018.png";
        // the first image is picked before any box is touched
        assertEquals(Collections.singletonList(first), ReflectionHelpers.getField(share, "listImage"));
        // Ticking the second image appends it after the first, so the list keeps selection order.
        images.getChildAt(1).findViewById(R.id.shaer_goods_check).performClick();
        assertEquals(Arrays.asList(first, SERVER.wxApi() + "img/g1018-2.png"), ReflectionHelpers.getField(share, "listImage"));
        assertTrue(texts(share).contains("已选2张"));

        share.findViewById(R.id.btn_share_friend).performClick();
        assertEquals("文案已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The clipboard must hold the same string as the text box.
        assertEquals(shown, ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
