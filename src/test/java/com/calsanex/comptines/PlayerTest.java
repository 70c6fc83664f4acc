/*
 * Exercises the song screen reached from the grid: playback, the timers and the seek bar,
 * navigation, and how ads follow the consent answer. Every media source reports a 185 s length
 * with no preparation delay, so times and progress come out as fixed numbers. Ads are checked
 * through the lines logged under the "Ads" tag. The main looper is advanced by hand to run the
 * screen's timed updates.
 */
package com.calsanex.comptines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        AdConsentState.personalizedAds = true;
        // Sets the static ad values to a fixed start, so each test behaves alike whatever an
        // earlier test left.
        AdManager.adToggle = 1;
        // 185000 ms is 3 min 5 s, which the end timer shows below as "03.05".
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(185000, 0));
        // Collects each player's shadow in creation order. In the first test the song screen's
        // player is at index 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens the list, answers the consent dialog, taps the third cell and opens the song it asks for. */
    private SongPlay_Activity openThirdSong(int consentAnswerId) {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // consentAnswerId is the yes or the no button of the first-start dialog, so each test
        // picks its ads mode.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(consentAnswerId).performClick();
        ((GridView) list.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        return Robolectric.buildActivity(SongPlay_Activity.class, StartApp.nextStarted()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity) {
        // The play button's state is read from the resource id its drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgbtnplypause)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> adLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void songShowsItsRowAndPlays() {
        SongPlay_Activity song = openThirdSong(R.id.btn_eu_consent_yes);
        assertEquals("Comptine s3", text(song, R.id.text_heading));
        assertEquals("Comptine s3\nLa la la,\nune chanson s3.", text(song, R.id.text_songyrics).trim());
        assertEquals(R.raw.s3, players.get(0).getSourceResId());

        View play = song.findViewById(R.id.imgbtnplypause);
        play.performClick();
        assertEquals(R.drawable.pause_btn, icon(song));
        assertEquals("03.05", text(song, R.id.xendtimer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(37));
        // 37 s into a 185 s song is 37 / 185 = 20%, the bar's progress below.
        assertEquals("00.37", text(song, R.id.xstarttimer));
        SeekBar bar = song.findViewById(R.id.seekBar1);
        assertEquals(20, bar.getProgress());

        // A touch while playing seeks to the bar's percent of the length: 50% is 92.5 s.
        bar.setProgress(50);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The seek to 92.5 s plus 1 s of play is 93.5 s, shown as "01.33".
        assertEquals("01.33", text(song, R.id.xstarttimer));

        play.performClick();
        assertEquals(R.drawable.play_btn, icon(song));
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        // Play resumes at about 93.5 s, so 100 s more runs past the 185 s end, and the icon is
        // back to play.
        assertEquals(R.drawable.play_btn, icon(song));
    }

    @Test
    public void homeGoesBackAndAboutOpensAbout() {
        SongPlay_Activity song = openThirdSong(R.id.btn_eu_consent_yes);
        song.findViewById(R.id.about_uspla).performClick();
        Intent about = StartApp.nextStarted();
        assertEquals(About_Activity.class.getName(), about.getComponent().getClassName());
        About_Activity aboutActivity = Robolectric.buildActivity(About_Activity.class, about).setup().get();
        // The child of android.R.id.content is the activity's own root layout, and its second
        // child holds the about text.
        ViewGroup aboutLayout = (ViewGroup) ((ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(aboutActivity.getString(R.string.about_text), ((TextView) aboutLayout.getChildAt(1)).getText().toString());

        // Pausing and playing again within a second, then leaving, must stop every pending update.
        View play = song.findViewById(R.id.imgbtnplypause);
        play.performClick();
        play.performClick();
        play.performClick();
        song.findViewById(R.id.ximgvwHome).performClick();
        assertTrue(song.isFinishing());
        // isFinishing only marks the activity, so onDestroy is called by hand. The 2 s idle then
        // runs anything still posted on the main looper.
        song.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void adsFollowTheConsentAndShowEveryOtherTime() {
        SongPlay_Activity song = openThirdSong(R.id.tv_eu_consent_no);
        RelativeLayout rl = song.findViewById(R.id.rl);
        View banner = rl.getChildAt(rl.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        // getRule returns 0 for an unset rule, so a non-zero value means the banner is pinned to
        // the bottom.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        View play = song.findViewById(R.id.imgbtnplypause);
        // Four clicks make two pause-and-play cycles, and the log must then hold exactly one
        // interstitial show.
        for (int i = 0; i < 2; i++) {
            play.performClick();
            play.performClick();
        }
        List<String> logs = adLogs();
        int shown = logs.indexOf("interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown: non-personalized (npa=1)");
        assertTrue(shown >= 0);
        // The first and last index of the show line match, so it was logged only once.
        assertEquals(shown, logs.lastIndexOf(logs.get(shown)));
        // The show calls the listener's c() at once, and the line right after it must be a new
        // interstitial load.
        assertTrue(logs.get(shown + 1).startsWith("interstitial YOUR_INTERSTITIAL_AD_UNIT_ID load"));
        for (String log : logs) {
            // After the no answer, every banner and interstitial line must report non-personalized
            // ads.
            assertTrue(log, log.endsWith("non-personalized (npa=1)"));
        }
    }
}
