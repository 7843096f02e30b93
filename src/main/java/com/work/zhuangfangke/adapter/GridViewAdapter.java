/*
 * Adapts a list of local image paths to a grid, adding one extra cell at the end while fewer than
 * Constants.MAX_SELECT_PIC_NUM pictures are chosen. getCount, getItem and getView follow the same
 * rule: positions below pics.size() are pictures, and the position equal to it is the add cell.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.config.Constants;

import java.io.File;
import java.util.List;

/**
 * 已选图片，未满 Constants.MAX_SELECT_PIC_NUM 张时最后一格为添加
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> pics;

    public GridViewAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // If the cap were 9, 3 pictures would give 4 cells, and 9 pictures would give 9 cells with
        // no add cell.
        return pics.size() < Constants.MAX_SELECT_PIC_NUM ? pics.size() + 1 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so it yields null.
        return position < pics.size() ? pics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.img);
        if (position < pics.size()) {
            // Each path is loaded as a local file.
            Glide.with(context).load(new File(pics.get(position))).into(imageView);
        } else {
            // Cell views are recycled, so any Glide load left from an earlier picture is cleared
            // before the add icon is set; otherwise that load could overwrite the icon.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.icon_add);
        }
        return convertView;
    }
}
