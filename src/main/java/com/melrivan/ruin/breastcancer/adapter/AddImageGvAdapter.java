/*
 * Binds a list of Pic items to grid cells, each showing either a fixed "add image" or "add video"
 * icon or a 100 by 100 thumbnail of the item's bitmap. The inflated cell's ImageView is kept as
 * its tag, so recycled cells skip the lookup.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.Pic;

public class AddImageGvAdapter extends MyBaseAdapter<Pic> {

    /**
     * Reused for whichever cell getView is binding at the moment; it holds no per-row state
     * between calls.
     */
    private ImageView item_addimage_iv;

    public AddImageGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = getInflater().inflate(R.layout.item_addimage_gv, null);
            item_addimage_iv = (ImageView) convertView.findViewById(R.id.item_addimage_iv);
            convertView.setTag(item_addimage_iv);
        } else {
            item_addimage_iv = (ImageView) convertView.getTag();
        }
        Pic item = getItem(position);
        // The file path doubles as a marker: the exact strings "addImage" and "addVideo" select an
        // icon instead of a picture.
        if(item.getFilePath().equals("addImage")) {//显示添加图片的图标
            item_addimage_iv.setImageResource(R.mipmap.add_image);
        } else if(item.getFilePath().equals("addVideo")) {//显示添加视频的图标
            item_addimage_iv.setImageResource(R.mipmap.add_video);
        } else {
            // Any other path is treated as a real picture, and extractThumbnail scales and
            // centre-crops its bitmap to 100 by 100 pixels.
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(item.getBitmap(),100,100);
            item_addimage_iv.setImageBitmap(bitmap);
        }
        return convertView;
    }
}
