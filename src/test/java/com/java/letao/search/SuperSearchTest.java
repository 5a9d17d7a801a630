/*
 * Opens the launcher on the 超级搜 tab through the value extra "2" and presses the keyboard search
 * action on an empty box, expecting a refusal toast. It then searches 纯棉 and checks both result
 * rows and a coupon price. Tapping the second row must start GoodDetailActivity with that goods'
 * gid and type.
 */
package com.java.letao.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.GoodDetailActivity;
import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 超级搜 tab lists superSearch goods for the typed keyword; a row opens GoodDetailActivity. */
public class SuperSearchTest extends AppTestBase {

    @Test
    public void keywordListsMatchingGoodsAndRowOpensDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "2")).setup().get();
        EditText keyword = (EditText) main.findViewById(R.id.keyword);
        // onEditorAction simulates the soft keyboard's search key, not a button click.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("纯棉");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView goods = (RecyclerView) main.findViewById(R.id.recyclerview_goods);
        // Results arrive asynchronously, so the test waits for a bound row before counting.
        waitFor(() -> goods.getChildCount() > 0);
        // the two goods whose title or description holds the keyword
        assertEquals(2, goods.getAdapter().getItemCount());
        assertTrue(texts(goods.getChildAt(0)).contains("夏季纯棉短袖T恤女宽松"));
        assertTrue(texts(goods.getChildAt(1)).contains("纯棉船袜10双装"));
        assertTrue(texts(main).contains("券后:¥19.90"));

        goods.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the tapped second row's goods id and the type "1".
        assertEquals("1006", next.getStringExtra("gid"));
        assertEquals("1", next.getStringExtra("type"));
    }
}
