package com.calsanex.comptines;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The song list: one grid cell per row of the bundled database. Cell i opens SongPlay_Activity
 * with "position" = i, which is also the row's num.
 */
public class MainActivity extends Activity {

    GridView gridView;
    PhotoGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        new ConsentManager(this).checkConsentStatus();

        ComptinesDbHelper mydb = new ComptinesDbHelper(this);
        mydb.prepareDatabase();
        Cursor cursor = mydb.queryAll();
        Bitmap cover = BitmapFactory.decodeResource(getResources(), R.drawable.cover);
        ArrayList<GridItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            items.add(new GridItem(cover, cursor.getString(1)));
        }
        cursor.close();
        mydb.close();

        gridView = findViewById(R.id.gridView);
        gridAdapter = new PhotoGridAdapter(this, R.layout.gridphoto_item, items);
        gridView.setAdapter(gridAdapter);

        // Column widths are known once the grid is laid out: each cover is as tall as a column is wide.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                gridAdapter.setItemHeight(gridView.getColumnWidth());
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent songIntent = new Intent(getApplicationContext(), SongPlay_Activity.class);
                songIntent.putExtra("position", position);
                startActivity(songIntent);
            }
        });
    }
}
