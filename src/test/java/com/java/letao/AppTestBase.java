package com.java.letao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.java.letao.home.widget.MainActivity;
import com.java.letao.utils.SPUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import letao.stub.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
