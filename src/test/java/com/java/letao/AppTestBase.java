package com.java.letao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.letao.home.widget.MainActivity;
import com.java.letao.utils.OkHttpUtils;
import com.java.letao.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import letao.stub.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement of stubs/server, which starts
 * before the app's Urls reads its host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("letao.host", server.host());
        System.setProperty("letao.wxapi", server.wxApi());
        return server;
    }

    /** The server answering on SERVER's port: SERVER, or the one serverDown started after it. */
    private static StubServer running = SERVER;

    /** Runs the steps while the server is down (the app's requests fail), then starts it again on its port with the seed's data. */
    protected static void serverDown(Runnable steps) {
        running.stop();
        try {
            steps.run();
        } finally {
            running = StubServer.start(SERVER.port());
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher screen, storage already allowed (no permission screen in between). */
    protected static MainActivity startMain() {
        shadowOf((Application) context()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Stores what a login leaves in the preferences. */
    protected static void loggedIn(String uid, String openId, String agency) {
        SPUtils.put(context(), "UID", uid);
        SPUtils.put(context(), "openId", openId);
        SPUtils.put(context(), "agency", agency);
    }

    /** The server's answer to an action with the given form fields (name, value, name, value...). */
    protected static String post(String action, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(SERVER.host() + action).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Runs the main looper until the condition holds: server answers arrive from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper a little ahead, so posted work and the next frames (layout) are done. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The user drags the list down from its top and lets go: refresh starts (header spinner) and ends. */
    protected static void pull(SmartRefreshLayout layout) {
        final View header = letGo(layout);
        waitFor(() -> header.getVisibility() == View.GONE);
        settle();
    }

    /** The drag and release of pull: the refresh has started, its answers are not in yet. Returns the header. */
    protected static View letGo(SmartRefreshLayout layout) {
        settle();
        View content = layout.getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(0);
        } else {
            content.scrollTo(0, 0);
        }
        settle();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 400, 0));
        View header = layout.getChildAt(1);
        assertEquals("refresh started", View.VISIBLE, header.getVisibility());
        return header;
    }

    /** Whether the app's OkHttp client still has requests out (their answers may not be delivered yet). */
    protected static boolean requestsRunning() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtils.class, "mOkHttpClient");
        return client.dispatcher().runningCallsCount() > 0;
    }

    /** Waits until the app's requests have come back and their answers are delivered. */
    protected static void settleRequests() {
        do {
            waitFor(() -> !requestsRunning());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requestsRunning());
    }

    /** A test ends with its requests answered, so no late answer reaches the screens of the next one. */
    @After
    public void answerLeftRequests() {
        settleRequests();
    }

    /** The user presses and releases back. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The goods lists of the pages inside the launcher's tab fragments, e.g. as the system restored them. */
    protected static List<RecyclerView> pageGoodsLists(MainActivity main) {
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                lists.add((RecyclerView) page.getView().findViewById(R.id.recyclerview_goods));
            }
        }
        return lists;
    }

    /** Whether a SmartRefreshLayout still shows its refresh spinner. */
    protected static boolean refreshing(View layout) {
        return ReflectionHelpers.getField(layout, "mRefreshing");
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
