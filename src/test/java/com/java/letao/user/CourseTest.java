/*
 * Logs in as partner 1001, opens MainActivity on the 我的 tab, taps the course row and follows the
 * recorded intent into CourseActivity, then checks the screen's title and the URL its WebView
 * loaded.
 */
package com.java.letao.user;

import android.content.Intent;
import android.webkit.WebView;

import com.java.letao.AppTestBase;
import com.java.letao.R;
import com.java.letao.home.widget.MainActivity;
import com.java.letao.user.widget.CourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 新手教程 opens CourseActivity on the user's courseUrl. */
public class CourseTest extends AppTestBase {

    @Test
    public void courseRowShowsTheCoursePageOfGetUser() {
        loggedIn("1001", "oLetao1001", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("value", "4")).setup().get();
        // Waiting for 1001's nickname makes sure the user's data has arrived before the row is
        // tapped.
        waitFor(() -> texts(main).contains("乐淘小店"));
        main.findViewById(R.id.course).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, next).setup().get();
        assertTrue(texts(course).contains("新手教程"));
        WebView page = (WebView) course.findViewById(R.id.course_webview);
        // The expected URL is the server's wx api base with "page/course" added, and the WebView
        // shadow records it as the last URL loaded.
        assertEquals(SERVER.wxApi() + "page/course", shadowOf(page).getLastLoadedUrl());
    }
}
