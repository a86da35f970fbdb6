/*
 * A grid adapter over a MediaImage list that it holds by reference, so changes to that list show
 * once the grid is notified. Each cell reuses convertView and loads its picture's file into the
 * ImageView.
 */
package com.special.picturerecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.special.picturerecovery.R;
import com.special.picturerecovery.loader.ImageLoader;
import com.special.picturerecovery.media.MediaImage;

import java.util.List;

// Grid of the recovered pictures
public class PictureGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<MediaImage> pictures;

    public PictureGridAdapter(Context context, List<MediaImage> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they don't follow a picture if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_recovery_grid_item, parent, false);
        }
        ImageView picture = convertView.findViewById(R.id.iv_picture);
        // The cell's layout height is used as both the width and the height of the requested
        // image.
        int size = convertView.getLayoutParams().height;
        ImageLoader.display(ImageDownloader.Scheme.FILE.wrap(pictures.get(position).file.getAbsolutePath()), picture, null, false, size, size);
        return convertView;
    }
}
