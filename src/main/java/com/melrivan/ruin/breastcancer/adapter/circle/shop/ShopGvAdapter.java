/*
 * Binds ProductsList.ProductsBean items to grid cells of item_shop_gv, showing product name, cost
 * in contribution points and a small product image. Cells are reused through a ViewHolder kept in
 * each view's tag.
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
import com.melrivan.ruin.breastcancer.bean.circle.shop.ProductsList;

public class ShopGvAdapter extends MyBaseAdapter<ProductsList.ProductsBean> {


    /**
     * Reassigned on every getView call and valid only for the cell being bound.
     */
    private ViewHolder holder;
    private Context context;

    public ShopGvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first use of a cell inflates the layout and caches its views; recycled cells reuse
        // the cached holder.
        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_shop_gv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        ProductsList.ProductsBean productsBean = getItem(position);

        holder.item_shop_tv_name.setText(productsBean.getProductName());
        // The integral value is followed by the unit 贡献值, so 100 shows as "100贡献值".
        holder.item_shop_tv_cost.setText(productsBean.getIntegral()+"贡献值");

        // Glide fetches this URL off the main thread using the stored context and fills the cell's
        // ImageView when done.
        String imageUrl = productsBean.getImageUrlSmall();
        Glide.with(context)
                .load(imageUrl)
                .into(holder.item_shop_iv_icon);


        return convertView;
    }


    class ViewHolder{

        private ImageView item_shop_iv_icon;
        private TextView item_shop_tv_name;
        private TextView item_shop_tv_cost;

        public ViewHolder(View convertView) {
            item_shop_iv_icon = convertView.findViewById(R.id.item_shop_iv_icon);
            item_shop_tv_name = convertView.findViewById(R.id.item_shop_tv_name);
            item_shop_tv_cost = convertView.findViewById(R.id.item_shop_tv_cost);

        }
    }


}
