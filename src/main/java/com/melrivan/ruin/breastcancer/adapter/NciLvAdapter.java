/*
 * Shows a list whose first position is a fixed image header and whose remaining positions show the
 * title of each NciList item. Two view types keep the header layout from being recycled into title
 * rows or the reverse.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.NciList;

public class NciLvAdapter extends MyBaseAdapter<NciList> {

    ViewHolder holder;
	public NciLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Position 0 is type 0, the header; every other position is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0:1;
    }

    class ViewHolder{
        private TextView nci_tv;
        private ImageView nci_iv;

        public ViewHolder(View view) {
            nci_tv = (TextView) view.findViewById(R.id.nci_tv);
            nci_iv = (ImageView) view.findViewById(R.id.nci_iv);
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0){
            // The header is inflated anew on each call, ignoring convertView, and binds no item
            // data.
            convertView = getInflater().inflate(R.layout.item_nci_image, null);
        }else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_nci_lv, null);
                holder = new ViewHolder(convertView);
                // The tag stores only the title TextView, which is put back into the shared holder
                // when the row is reused.
                convertView.setTag(holder.nci_tv);
            } else {
                holder.nci_tv = (TextView) convertView.getTag();
            }
            NciList item = getItem(position);
            String title = item.getTitle();
            holder.nci_tv.setText(title);
        }

		return convertView;
	}



}
