/*
 * Binds a list of invite-code records to rows showing each linked user's nickname, added date and
 * integral value. getView inflates the row layout only for a new view and keeps its TextViews in a
 * ViewHolder stored as the view's tag, so a recycled view reuses the looked-up widgets and only
 * has its texts replaced.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.integral.InviteCodes;

public class ContributeRecordAdapter extends MyBaseAdapter<InviteCodes.InviteCodesBean> {
    /**
     * Holder of the row being bound; getView reassigns it on every call.
     */
    private ViewHolder holder;

    public ContributeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=getInflater().inflate(R.layout.item_contribute_record_lv,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        InviteCodes.InviteCodesBean item = getItem(position);
        holder.item_ctbRecord_tv_nickName.setText(item.getUser().getNickName());
        holder.item_ctbRecord_tv_time.setText(item.getUser().getAddDate());
        // Concatenating with an empty string hands setText a String, so the value is shown as text
        // instead of being taken as a string resource id.
        holder.item_ctbRecord_tv_value.setText(""+item.getIntegral());
        return convertView;
    }

    class ViewHolder{
        private TextView item_ctbRecord_tv_nickName,item_ctbRecord_tv_time,item_ctbRecord_tv_value;

        public ViewHolder(View convertView) {
            item_ctbRecord_tv_nickName= (TextView) convertView.findViewById(R.id.item_ctbRecord_tv_nickName);
            item_ctbRecord_tv_time= (TextView) convertView.findViewById(R.id.item_ctbRecord_tv_time);
            item_ctbRecord_tv_value= (TextView) convertView.findViewById(R.id.item_ctbRecord_tv_value);
        }
    }
}
