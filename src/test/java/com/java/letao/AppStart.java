package com.java.letao;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.java.letao.home.widget.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The start: `mvn -B -q test -Dtest=AppStart` runs the server replacement, launches App and
 * MainActivity under Robolectric and prints what each bottom tab shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            tab.performClick();
            // the tab's requests go out and come back
            long end = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > end);
            List<String> shown = texts(activity.findViewById(R.id.main_content));
            System.out.println("== " + tab.getText() + ": " + shown.subList(0, Math.min(30, shown.size())));
        }
    }
}
