/*
 * Adapts a list of GridItem into grid cells built from gridphoto_item, setting each cell's title
 * and cover image. The cover's height comes from shared layout params that setItemHeight replaces
 * before redrawing, so all cells share one height. selectedIndex is only stored and returned here.
 */
package com.calsanex.comptines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter<GridItem> {
    ArrayList<GridItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    int layoutResId;
    /**
     * Zero until setItemHeight is called; until then covers use the MATCH_PARENT height from the
     * constructor's params.
     */
    private int itemHeight = 0;
    private int selectedIndex = 0;
    private LinearLayout.LayoutParams itemParams;

    public PhotoGridAdapter(Context context, int layoutResourceId, ArrayList<GridItem> items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setItemHeight(int height){
        // Skipping an unchanged height avoids a needless full redraw on repeated calls.
        if (height == itemHeight) {
            return;
        }

        itemHeight = height;
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        // Redraws the visible cells so that getView applies the new params.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        View row = convertView;

        if (row == null) {
            // Recycled views are reused as they are; only a fresh cell is inflated.
            row = inflater.inflate(R.layout.gridphoto_item, null);
        }

        ImageView imgGrid = row.findViewById(R.id.cover);
        TextView title = row.findViewById(R.id.title);
        imgGrid.setLayoutParams(itemParams);

        if (imgGrid.getLayoutParams().height != itemHeight) {
            imgGrid.setLayoutParams(itemParams);
        }

        // position indexes the same list given to super, so it stays within the adapter's count.
        GridItem item = items.get(position);
        title.setText(item.getTitle());
        imgGrid.setImageBitmap(item.getCover());

        return row;
    }
}
