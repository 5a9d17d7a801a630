/*
 * Writes a 3072-byte file under the app's cache directory, opens AboutUsActivity from the 我的 tab,
 * and checks the version and the reported cache size. It then confirms the clear-cache popup.
 * Afterwards the size reads 0.00KB and the file is gone, while the cache directory itself still
 * exists.
 */
package com.java.letao.user;

import android.content.Intent;
import android.widget.PopupWindow;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 关于我们 opens AboutUsActivity with the version and the cache size; clearing empties the cache. */
public class AboutTest extends AppTestBase {

    @Test
    public void showsVersionAndCacheSizeAndClearsTheCache() throws IOException {
        // Placed in a subdirectory, so the reported size matches only if nested files are counted.
        File cached = new File(context().getCacheDir(), "pages/p1");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3072 bytes / 1024 = 3, the 3.00KB expected on the about screen.
            out.write(new byte[3072]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "4")).setup().get();
        main.findViewById(R.id.about_us).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertTrue(texts(about).containsAll(Arrays.asList("关于乐淘街", "当前版本1.0", "3.00KB")));

        about.findViewById(R.id.clear).performClick();
        // The confirmation popup is reached through the application shadow's latest popup window.
        PopupWindow popup = shadowOf(about.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertTrue(texts(about).contains("0.00KB"));
        assertFalse(cached.exists());
        // Clearing removes the contents but must keep the cache directory itself.
        assertTrue(context().getCacheDir().exists());
    }
}
