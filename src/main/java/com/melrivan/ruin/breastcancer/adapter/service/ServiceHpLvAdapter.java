/*
 * Shows groups of hospitals as rows. Each row has the group name over an inner ListView filled by
 * a fresh ServiceHpContentLvAdapter. A tap on an inner hospital goes to the ServiceHpListener with
 * the inner position and the group it belongs to. With no listener set, taps do nothing.
 */
package com.melrivan.ruin.breastcancer.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.ServiceHospital;
import com.melrivan.ruin.breastcancer.callback.ServiceHpListener;

/**
 * Groups of abroad hospitals: each row shows the group's name over its hospitals
 * (ServiceHpContentLvAdapter); tapping a hospital reports its position within the group.
 */
public class ServiceHpLvAdapter extends MyBaseAdapter<ServiceHospital> {
    /**
     * Optional. It is read at tap time.
     */
    private ServiceHpListener listener;

    public ServiceHpLvAdapter(Context context) {
        super(context);
    }

    public void setListener(ServiceHpListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_abroad_hp_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The group is final so the inner click listener reports the group this row now shows.
        final ServiceHospital item = getItem(position);
        holder.item_abroadHp_tv_title.setText(item.getName());

        // Each bind makes a new inner adapter, so a recycled row never keeps the hospitals of its
        // earlier group.
        ServiceHpContentLvAdapter contentAdapter = new ServiceHpContentLvAdapter(context);
        holder.item_abroadHp_lv.setAdapter(contentAdapter);
        // A group with a null hospital list shows just its name over an empty inner list.
        if (item.getHospitals() != null) {
            contentAdapter.addAll(item.getHospitals());
        }
        // The listener is replaced on every bind. Its position parameter is the index inside this
        // group's list, not the outer row.
        holder.item_abroadHp_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.clickHp(parent, view, position, id, item);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView item_abroadHp_tv_title;
        private ListView item_abroadHp_lv;

        public ViewHolder(View convertView) {
            item_abroadHp_tv_title = (TextView) convertView.findViewById(R.id.item_abroadHp_tv_title);
            item_abroadHp_lv = (ListView) convertView.findViewById(R.id.item_abroadHp_lv);
        }
    }
}
