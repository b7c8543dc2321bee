/*
 * Binds medicine option groups, one row per group, each showing the group name over a grid of
 * selectable options. On each bind the group's DataBean key/value pairs are copied into BaseValue
 * objects for a fresh OptionGvAdapter. The grid uses one column for groups flagged in-line and
 * three otherwise. Check changes in any grid are forwarded unchanged to the single
 * OnChangeListener set on this adapter.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.cure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.OptionGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.NewMedicine;

import java.util.ArrayList;
import java.util.List;

public class NewMedicineAdapter extends MyBaseAdapter<NewMedicine> {
    private Context context;
    private ViewHolder holder;
    private OptionGvAdapter optionGvAdapter;

    private OnChangeListener listener;

    public NewMedicineAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be set before any option can change state, since the forwarding callback calls it
     * without a null check.
     */
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_newmedicine_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        NewMedicine item = getItem(position);
        String groupName = item.getGroupName();
        final List<NewMedicine.DataBean> data = item.getData();
        // In-line groups list one option per line; other groups lay options out three across.
        if(item.isHasInLine()){
            holder.item_newmedicine_gv.setNumColumns(1);
        }else{
            holder.item_newmedicine_gv.setNumColumns(3);
        }
        holder.item_newmedicine_tv_title.setText(groupName);
        // A fresh option adapter per bind means a recycled row drops the previous group's options
        // rather than merging them.
        optionGvAdapter = new OptionGvAdapter(context);
        holder.item_newmedicine_gv.setAdapter(optionGvAdapter);
        // Null or empty data leaves this list empty, so the grid shows no options for that group.
        List<BaseValue> list = new ArrayList<>();
        if (data != null&&data.size()!=0) {
            for (int i = 0; i < data.size(); i++) {
                BaseValue baseValue = new BaseValue();
                baseValue.setKey(data.get(i).getKey());
                baseValue.setValue(data.get(i).getValue());
                list.add(baseValue);
            }
        }
        optionGvAdapter.addAll(list);
        // The option's position within its grid is passed through as is; this row's group position
        // is not added, so the receiver tells groups apart only through the button or value it
        // gets.
        optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {

            @Override
            public void onChange(CompoundButton buttonView, boolean isChecked,
                                 int pos, BaseValue baseValue) {
                listener.onChange(buttonView, isChecked, pos, baseValue);
            }
        });
        return convertView;
    }

    /**
     * Cached title and grid of a group row, stored as the row's tag.
     */
    class ViewHolder {
        private TextView item_newmedicine_tv_title;
        private GridView item_newmedicine_gv;

        public ViewHolder(View convertView) {
            item_newmedicine_tv_title = (TextView) convertView.findViewById(R.id.item_newmedicine_tv_title);
            item_newmedicine_gv = (GridView) convertView.findViewById(R.id.item_newmedicine_gv);
        }
    }

    public interface OnChangeListener{
        void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue baseValue);
    }
}
