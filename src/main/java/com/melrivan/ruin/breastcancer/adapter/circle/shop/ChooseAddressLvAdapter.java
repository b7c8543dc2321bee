/*
 * Binds AddressBean items to rows of item_chooseaddress_lv for picking an address, showing name,
 * mobile, the combined location and detail, and a default tag only on the default address. Row
 * views are reused through a ViewHolder stored in each view's tag, and every field is reset on
 * each bind.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;

public class ChooseAddressLvAdapter extends MyBaseAdapter<AddressBean>{

    /**
     * Set anew in each getView and valid only for the row being bound.
     */
    private ViewHolder holder;

    public ChooseAddressLvAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_chooseaddress_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        AddressBean addressBean = getItem(position);
        holder.item_chooseAdd_tv_name.setText(addressBean.getPersonalName());
        // Prefixing an empty string turns the mobile value into a String, so the CharSequence form
        // of setText is used whatever type the getter returns; a null value shows as "null".
        holder.item_chooseAdd_tv_tel.setText(""+addressBean.getMobile());
        // Location and detail are joined with one space, as in "City Road 5".
        holder.item_chooseAdd_tv_Content.setText(addressBean.getLocation()+" "+addressBean.getContent());
        // Both branches are needed because rows are recycled: without the GONE branch, a reused
        // row that once showed the default tag would keep showing it.
        if (addressBean.isIsDefault()){
            holder.item_chooseAdd_tv_default.setVisibility(View.VISIBLE);
        }else{
            holder.item_chooseAdd_tv_default.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{

        private TextView item_chooseAdd_tv_name;
        private TextView item_chooseAdd_tv_tel;
        private TextView item_chooseAdd_tv_Content;
        private TextView item_chooseAdd_tv_default;

        public ViewHolder(View convertView) {
            item_chooseAdd_tv_name = convertView.findViewById(R.id.item_chooseAdd_tv_name);
            item_chooseAdd_tv_tel = convertView.findViewById(R.id.item_chooseAdd_tv_tel);
            item_chooseAdd_tv_Content = convertView.findViewById(R.id.item_chooseAdd_tv_Content);
            item_chooseAdd_tv_default = convertView.findViewById(R.id.item_chooseAdd_tv_default);
        }
    }


}
