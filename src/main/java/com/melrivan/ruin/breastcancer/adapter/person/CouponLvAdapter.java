/*
 * Shows a list of coupons, one row per CouponsBean, with its name, use range, amount and effective
 * date, plus a seal image chosen by one adapter-wide type. setType sets the state for all rows at
 * once, so it takes effect only when rows are bound again. Each row keeps a ViewHolder in its view
 * tag, so the child views are looked up once per inflated row.
 */
package com.melrivan.ruin.breastcancer.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.CouponsBean;

public class CouponLvAdapter extends MyBaseAdapter<CouponsBean> {

    /**
     * Coupon state shared by every row. It stays 0 until setType is called, and 0 matches no case
     * in getView, so the seal keeps whatever image and visibility the layout or the recycled row
     * left it.
     */
    private int type;

    public CouponLvAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = getInflater().inflate(R.layout.item_coupon_lv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CouponsBean item = getItem(position);
        holder.item_coupon_tv_name.setText(item.getCouponName());
        holder.item_coupon_tv_apply.setText(item.getUseRange());
        // Concatenating with an empty string turns the amount into a String, so setText shows the
        // value itself.
        holder.item_coupon_tv_price.setText(item.getAmount()+"");
        holder.item_coupon_tv_time.setText(item.getEffectiveDate());

        // type 1: usable, 2: used, 3: expired
        switch (type) {
            // Usable coupons hide the seal. Used and expired coupons set their image before
            // showing it, so a recycled row never keeps the other state's stamp.
            case 1:
                holder.item_coupon_iv_seal.setVisibility(View.GONE);
                break;
            case 2:
                holder.item_coupon_iv_seal.setImageResource(R.mipmap.used);
                holder.item_coupon_iv_seal.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.item_coupon_iv_seal.setImageResource(R.mipmap.expired);
                holder.item_coupon_iv_seal.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }

    /**
     * Caches the five views of one coupon row.
     */
    class ViewHolder {
        private ImageView item_coupon_iv_seal;
        private TextView item_coupon_tv_name;
        private TextView item_coupon_tv_apply;
        private TextView item_coupon_tv_price;
        private TextView item_coupon_tv_time;

        public ViewHolder(View view) {
            item_coupon_iv_seal = (ImageView) view.findViewById(R.id.item_coupon_iv_seal);
            item_coupon_tv_name = (TextView) view.findViewById(R.id.item_coupon_tv_name);
            item_coupon_tv_apply = (TextView) view.findViewById(R.id.item_coupon_tv_apply);
            item_coupon_tv_price = (TextView) view.findViewById(R.id.item_coupon_tv_price);
            item_coupon_tv_time = (TextView) view.findViewById(R.id.item_coupon_tv_time);
        }
    }
}
