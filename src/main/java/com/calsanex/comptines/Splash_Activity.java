/*
 * Shows the splash layout, waits about two seconds on a background thread, then opens MainActivity
 * and closes itself.
 */
package com.calsanex.comptines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity{

    private void launchMainAfterDelay() {
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Twenty 100 ms sleeps make the 2000 ms wait; an interrupt skips the rest and
                    // goes straight to finally.
                    while (waited < 2000) {
                        sleep(100);
                        waited += 100;
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    final Intent mainIntent = new Intent(getApplicationContext(),MainActivity.class);
                    // Back during the wait has already finished the splash: stay closed.
                    if (!isFinishing()) {
                        startActivity(mainIntent);
                    }
                    // finish runs in either case, so the splash is not left in the back stack.
                    finish();
                }
            }
        };
        timerThread.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        launchMainAfterDelay();
    }
}
