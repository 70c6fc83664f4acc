package com.calsanex.comptines;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as the launcher does, and prints the titles that the
 * grid shows: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The intent of the activity that the app started last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the splash timer's thread and returns the intent that it sent. */
    static Intent awaitStartedActivity() throws InterruptedException {
        Intent next = null;
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            next = nextStarted();
        }
        return next;
    }

    @Test
    public void start() throws InterruptedException {
        Robolectric.setupActivity(Splash_Activity.class);
        MainActivity list = Robolectric.buildActivity(MainActivity.class, awaitStartedActivity()).setup().get();
        GridView grid = list.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getCount(); i++) {
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.title);
            System.out.println(title.getText());
        }
    }
}
