/*
 * Drives the splash screen, the song grid and the ad consent dialog through Robolectric. The
 * splash test waits on the timer's thread with StartApp's polling helpers. The grid test checks
 * the adapter's cells and the intent a tap sends. The consent test checks that the first start
 * asks, that the answer is reused on the next start, and that an explicit request asks again.
 */
package com.calsanex.comptines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListAndConsentTest {

    @Before
    public void setUp() {
        // The static flag outlives each test, so it is set to a known value before any test reads
        // it.
        AdConsentState.personalizedAds = true;
    }

    @Test
    public void splashOpensTheListAndFinishes() throws InterruptedException {
        Splash_Activity splash = Robolectric.setupActivity(Splash_Activity.class);
        // Setup starts nothing at once. The next activity comes from the timer's thread, so
        // awaitStartedActivity polls for it for up to 10 s.
        assertNull(StartApp.nextStarted());
        Intent next = StartApp.awaitStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // finish() follows startActivity on the timer's thread.
        for (int waited = 0; !splash.isFinishing() && waited < 2000; waited += 50) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listShowsEverySongAndOpensTheTappedOne() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.gridView);
        assertEquals(17, grid.getCount());
        View third = grid.getAdapter().getView(2, null, grid);
        assertEquals("Comptine s3", ((TextView) third.findViewById(R.id.title)).getText().toString());
        // The cover's height equals the column width only once the global layout listener has run.
        assertEquals(grid.getColumnWidth(), third.findViewById(R.id.cover).getLayoutParams().height);

        grid.performItemClick(null, 2, 2);
        Intent song = StartApp.nextStarted();
        assertEquals(SongPlay_Activity.class.getName(), song.getComponent().getClassName());
        assertEquals(2, song.getIntExtra("position", -1));
    }

    @Test
    public void consentIsAskedOnceAndItsChoiceKept() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The consent status starts as UNKNOWN in fresh preferences, so the first start shows the
        // dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_eu_learn_more).performClick();
        assertEquals(Intent.ACTION_VIEW, StartApp.nextStarted().getAction());
        dialog.findViewById(R.id.tv_eu_consent_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AdConsentState.personalizedAds);

        // The stored choice answers the next start without a dialog.
        AdConsentState.personalizedAds = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the first one, so this start showed none. The flag falls back
        // to false from the stored choice.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(AdConsentState.personalizedAds);

        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing true adds a positive button, and the dialog shows even though a choice is
        // already stored.
        new ConsentManager(list).showConsentDialog(true);
        AlertDialog withClose = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(withClose.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        withClose.findViewById(R.id.btn_eu_consent_yes).performClick();
        assertTrue(AdConsentState.personalizedAds);
    }
}
