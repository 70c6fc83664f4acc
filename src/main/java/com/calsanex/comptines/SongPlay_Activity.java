/*
 * Plays one rhyme chosen by the position extra: its title and lyrics come from the database row
 * whose num equals position, and its audio from songRawIds[position] through a MediaPlayer. The
 * play button toggles playback, and updateProgress then repeats every second through handler to
 * move the seek bar and the elapsed time. Touching the bar while playing seeks, and pausing or
 * going home calls AdManager.showInterstitial. onDestroy releases the player and drops any pending
 * progress update.
 */
package com.calsanex.comptines;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SongPlay_Activity extends Activity {

    private MediaPlayer mediaPlayer;
    private int duration;
    private final Handler handler = new Handler();
    TextView headingView;
    TextView lyricsView;
    int position;
    Runnable progressUpdater;
    TextView startTimeView;
    TextView endTimeView;
    SeekBar progressBar;
    ImageView playPauseButton;
    ImageView aboutButton;
    ImageView homeButton;

    Cursor cursor;            //Holds the record fetched from the database.

    /**
     * Indexed by position, so the 17 entries cover positions 0 to 16; for example, position 10
     * plays R.raw.c1.
     */
    public static int[] songRawIds = {
            R.raw.s1,
            R.raw.s2,
            R.raw.s3,
            R.raw.s4,
            R.raw.s5,
            R.raw.s6,
            R.raw.s7,
            R.raw.s8,
            R.raw.s9,
            R.raw.s10,
            R.raw.c1,
            R.raw.c2,
            R.raw.c3,
            R.raw.c4,
            R.raw.c5,
            R.raw.c6,
            R.raw.c7
    };
    private String padTwoDigits(int n) {
        // Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
        return (n >= 10) ? String.valueOf(n) : "0"+n;
    }

    /**
     * Sets the bar to the percent played, e.g. 45000 of 180000 ms gives 25. While playing, it
     * posts a runnable that calls this method again a second later, so the updates repeat until
     * playback stops. A pending update is removed first, so only one chain runs.
     */
    private void updateProgress() {
        progressBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / duration) * 100));
        if (mediaPlayer.isPlaying()) {
            handler.removeCallbacks(progressUpdater);
            progressUpdater = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // For 125000 ms this gives 2 minutes and 5 seconds, shown as "02.05".
                    int minutes = currentPosition / 1000/ 60 % 60;
                    int seconds = currentPosition / 1000 % 60;
                    String elapsedTime = "0" + minutes + "."+ padTwoDigits(seconds);
                    startTimeView.setText(elapsedTime);
                }
            };

            handler.postDelayed(progressUpdater, 1000);

        }
    }

    public void initPlayButton() {
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read on each click, so duration stays 0 until the first press; e.g. 185000 ms
                // shows the total time "03.05".
                duration = mediaPlayer.getDuration();
                int seconds = duration / 1000 % 60;
                String totalTime = "0" + duration / 60000 % 60+ "." + padTwoDigits(seconds);
                endTimeView.setText(totalTime);
                // Starting clears the blink; pausing makes the elapsed time blink with a repeating
                // 100 ms fade-in and asks for an interstitial.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playPauseButton.setImageResource(R.drawable.pause_btn);
                    startTimeView.clearAnimation();
                }
                else{
                    mediaPlayer.pause();
                    Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(100);
                    animation.setStartOffset(20);
                    animation.setRepeatCount(Animation.INFINITE);
                    startTimeView.startAnimation(animation);
                    playPauseButton.setImageResource(R.drawable.play_btn);
                    AdManager.showInterstitial();
                }
                // After a start this begins the one-second chain; after a pause it only sets the
                // bar once, since the chain stops when isPlaying is false.
                updateProgress();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.songplay_activity);

        AdManager adManager = new AdManager(this);

        RelativeLayout mLayout = findViewById(R.id.rl);

        adManager.addBannerAd(mLayout, this);

        adManager.initInterstitial();

        headingView = findViewById(R.id.text_heading);
        lyricsView= findViewById(R.id.text_songyrics);

        startTimeView = findViewById(R.id.xstarttimer);
        endTimeView = findViewById(R.id.xendtimer);
        progressBar=findViewById(R.id.seekBar1);
        playPauseButton = findViewById(R.id.imgbtnplypause);

        aboutButton = findViewById(R.id.about_uspla);
        homeButton = findViewById(R.id.ximgvwHome);

        // getExtras returns null when the intent carries no extras, and a bundle without the key
        // gives 0.
        position = getIntent().getExtras().getInt("position");

        ComptinesDbHelper mydb = new ComptinesDbHelper(this);      //Helper giving access to the songs database.

        // queryById opens the copied database file directly, so prepareDatabase must have run
        // before this activity starts.
        cursor = mydb.queryById(position);   // query by id

        // Every matching row overwrites the views, so with several rows the last one is shown;
        // columns 1 and 2 are title and conte, in COLUMN_NAMES order.
        if (cursor.moveToFirst()) {
            do {
                /*Assign values for each column at the current cursor position to the String variables and update
                corresponding views. ...and strip HTML tags to fit the textView.*/
                String songTitle = cursor.getString(1);
                headingView.setText(songTitle);
                // fromHtml followed by toString drops the markup and keeps the text.
                String songLyrics = Html.fromHtml(cursor.getString(2)).toString();
                lyricsView.setText(songLyrics);
            }
            while (cursor.moveToNext());  /*To iterate between the records in the cursor as long as it
                                            does not exceed the max num of resulting records. */
        }
        // The values are already copied into the views, so the cursor and the connection can close
        // here.
        cursor.close();
        mydb.close();

        mediaPlayer = MediaPlayer.create(this, songRawIds[position]);
        initPlayButton();

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent aboutButtonIntent = new Intent(getApplicationContext(), About_Activity.class);   //create Intent used to start an activity
                startActivity(aboutButtonIntent); //Start activity

            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitial();
                // The interstitial is requested before leaving, and onBackPressed finishes this
                // activity, which leads to onDestroy.
                onBackPressed();
            }
        });

        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    // Seeks only while playing. duration is divided first, e.g. 180000 ms at
                    // progress 25 gives 1800 * 25 = 45000 ms. The listener runs before the SeekBar
                    // handles the event, so the progress read is the value before this touch;
                    // returning false lets the bar then move its thumb.
                    int playPosition = (duration / 100) * sb.getProgress();
                    mediaPlayer.seekTo(playPosition);
                }
                return false;
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffered percent shows as the bar's secondary progress.
                progressBar.setSecondaryProgress(percent);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon resets; the progress chain ends by itself because isPlaying is now
                // false.
                playPauseButton.setImageResource(R.drawable.play_btn);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        // Removing the pending update keeps it from calling the released, now null, player.
        handler.removeCallbacks(progressUpdater);
    }
}
