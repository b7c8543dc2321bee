/*
 * Binds exchange orders (ExchangeRecord.OrdersBean) to rows of item_exchange_record_lv, showing
 * the product's small image, its name and a review status. getView reuses row views through a
 * ViewHolder held in each view's tag. It reads the product data through getProduct on each order.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.shop.ExchangeRecord;

public class ExchangeRecordLvAdapter extends MyBaseAdapter<ExchangeRecord.OrdersBean>{


    /**
     * Reassigned on each getView call, so it only describes the row currently being bound.
     */
    private ViewHolder holder;
    private Context context;

    public ExchangeRecordLvAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_exchange_record_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        ExchangeRecord.OrdersBean exchangeRecord = getItem(position);
        // Glide loads with the stored context; a new load into a recycled ImageView replaces any
        // earlier request for that view.
        Glide.with(context)
                .load(exchangeRecord.getProduct().getImageUrlSmall())
                .into(holder.exchangeRecord_iv_icon);
        holder.exchangeRecord_tv_name.setText(exchangeRecord.getProduct().getProductName());
        // Reviewed orders show "通过" (passed) and the rest "审核中" (under review); setting the text
        // in both branches keeps a recycled row from showing a stale status.
        if (exchangeRecord.isReviewed()){
            holder.exchangeRecord_tv_state.setText("通过");
        }else{
            holder.exchangeRecord_tv_state.setText("审核中");
        }
        return convertView;
    }

    class ViewHolder{

        private ImageView exchangeRecord_iv_icon;
        private TextView exchangeRecord_tv_name;
        private TextView exchangeRecord_tv_state;


        public ViewHolder(View convertView) {
            exchangeRecord_iv_icon = convertView.findViewById(R.id.exchangeRecord_iv_icon);
            exchangeRecord_tv_name = convertView.findViewById(R.id.exchangeRecord_tv_name);
            exchangeRecord_tv_state = convertView.findViewById(R.id.exchangeRecord_tv_state);
        }
    }





}
