/*
 * Binds AddressBean items to rows of item_address_lv, each showing name, mobile and address with a
 * radio button, a delete action and an edit action. Which radio button is checked comes from a map
 * keyed by row position, passed in through setStates. Clicks are reported back through three
 * listener interfaces, each receiving the tapped view and the row position. Callers must call
 * setStates and all three listener setters before the list is drawn or tapped, since getView and
 * the click handlers use them without null checks.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;

import java.util.HashMap;

public class AddressManagerLvAdapter extends MyBaseAdapter<AddressBean>{

    private AddressManagerViewHolder holder;
    /**
     * Maps row position to whether its radio button is checked; once the map is non-empty it needs
     * an entry for every displayed position, because a missing key unboxes null and throws in
     * getView.
     */
    private HashMap<Integer, Boolean> states;
    private RadioButtonClickListener listener;
    private DeleteListener deleteListener;
    private EditListener editListener;

    /**
     * Keeps the caller's map itself, so changes the caller later makes to it show on the next
     * redraw.
     */
    public void setStates(HashMap<Integer ,Boolean> states){
        this.states = states;
    }
    public void setListener(RadioButtonClickListener listener){
        this.listener = listener;
    }
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public AddressManagerLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_address_lv,null);
            holder = new AddressManagerViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (AddressManagerViewHolder) convertView.getTag();
        }
        AddressBean item = getItem(position);
        // With an empty map the button is left untouched, so a recycled row keeps whatever checked
        // state it last had.
        if (states.size() != 0) {
            // For example, states {0=true, 1=false} checks row 0 and unchecks row 1.
            holder.item_address_checkbox.setChecked(states.get(position));
        }
        // New click handlers are attached on every bind so that a recycled row reports its current
        // position rather than the one it was first created for.
        holder.item_address_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(v,position);
            }
        });
        holder.item_address_tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.deleteListener(v,position);
            }
        });
        holder.item_address_tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editListener.editListener(v,position);
            }
        });
        holder.item_address_tv_name.setText(item.getPersonalName());
        holder.item_address_tv_tel.setText(item.getMobile());
        // Location and detail are joined with one space, so "City" and "Road 5" give "City Road
        // 5".
        holder.item_address_tv_address.setText(item.getLocation()+" "+item.getContent());
        return convertView;
    }

    class AddressManagerViewHolder{

        public TextView item_address_tv_name;
        public TextView item_address_tv_tel;
        public TextView item_address_tv_address;
        public TextView item_address_tv_delete;
        public TextView item_address_tv_edit;
        public RadioButton item_address_checkbox;

        public AddressManagerViewHolder(View convertView) {
            item_address_tv_name = convertView.findViewById(R.id.item_address_tv_name);
            item_address_tv_tel = convertView.findViewById(R.id.item_address_tv_tel);
            item_address_tv_address = convertView.findViewById(R.id.item_address_tv_address);
            item_address_tv_delete = convertView.findViewById(R.id.item_address_tv_delete);
            item_address_tv_edit = convertView.findViewById(R.id.item_address_tv_edit);
            item_address_checkbox = convertView.findViewById(R.id.item_address_checkbox);
        }
    }

    /**
     * Implemented by the caller to react to a radio button tap; the adapter never updates states
     * itself, so the caller must change the map and refresh the list to move the selection.
     */
    public interface RadioButtonClickListener{
        void onClickListener(View v, int position);
    }

    /**
     * Called when a row's delete text is tapped, with that row's position.
     */
    public interface DeleteListener{
        void deleteListener(View v,int position);
    }

    /**
     * Called when a row's edit text is tapped, with that row's position.
     */
    public interface EditListener{
        void editListener(View v,int position);
    }

}
