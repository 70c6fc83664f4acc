/*
 * Shows the about_activity layout full screen; the title bar is removed before super.onCreate and
 * setContentView, as that call requires.
 */
package com.calsanex.comptines;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class About_Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);


        setContentView(R.layout.about_activity);


    }
}
