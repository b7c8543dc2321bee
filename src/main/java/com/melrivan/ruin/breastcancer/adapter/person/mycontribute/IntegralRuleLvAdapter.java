/*
 * Fills a list of integral-earning tasks using two row layouts chosen by each task's type: a big
 * row with an image, name, time and score, and a little row with only name and score.
 * getItemViewType maps the task type to a layout index, getViewTypeCount declares the two indexes,
 * and getView uses that index both to pick the layout to inflate and to know which holder class a
 * recycled view carries in its tag. Rows are reported as disabled, so the list shows them without
 * selection or click handling.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.integral.IntegralRule;

public class IntegralRuleLvAdapter extends MyBaseAdapter<IntegralRule.TasksBean> {
    /**
     * Kept so Glide can be given the application context when loading row images.
     */
    private Context context;
    private LittleViewHolder littleViewHolder;
    private BigViewHolder bigViewHolder;

    public IntegralRuleLvAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is reported as disabled, so the list neither highlights nor dispatches item
        // clicks for any position.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns, 0 and 1, because the list keeps
        // one pool of recycled views per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        IntegralRule.TasksBean item = getItem(position);
        // Type 1 gives index 0, the big layout, and type 2 gives index 1, the little layout; any
        // other type keeps this default 0 and is drawn as a big row.
        int grade=0;
        int type = item.getType();
        switch (type){
            case 1:
                grade=0;
                break;
            case 2:
                grade=1;
                break;
        }
        return grade;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        IntegralRule.TasksBean item = getItem(position);
        switch (itemViewType){
            case 0:
                if(convertView==null){
                    convertView=getInflater().inflate(R.layout.item_rule_big_lv,null);
                    bigViewHolder=new BigViewHolder(convertView);
                    convertView.setTag(bigViewHolder);
                }else {
                    bigViewHolder= (BigViewHolder) convertView.getTag();
                }
                //图片使用Glide来加载
                Glide.with(context.getApplicationContext()).load(item.getImg()).into(bigViewHolder.ruleBig_iv_icon);
                bigViewHolder.ruleBig_tv_name.setText(item.getName());
                bigViewHolder.ruleBig_tv_time.setText(item.getTime());
                bigViewHolder.ruleBig_tv_score.setText(item.getIntegral());
                break;
            case 1:
                if(convertView==null){
                    convertView=getInflater().inflate(R.layout.item_rule_little_lv,null);
                    littleViewHolder=new LittleViewHolder(convertView);
                    convertView.setTag(littleViewHolder);
                }else {
                    littleViewHolder= (LittleViewHolder) convertView.getTag();
                }
                littleViewHolder.ruleLittle_tv_name.setText(item.getName());
                littleViewHolder.ruleLittle_tv_score.setText(item.getIntegral());
                break;
        }
        return convertView;
    }

    private class BigViewHolder{
        private ImageView ruleBig_iv_icon;
        private TextView ruleBig_tv_name,ruleBig_tv_time,ruleBig_tv_score;

        public BigViewHolder(View convertView) {
            ruleBig_iv_icon= (ImageView) convertView.findViewById(R.id.ruleBig_iv_icon);
            ruleBig_tv_name= (TextView) convertView.findViewById(R.id.ruleBig_tv_name);
            ruleBig_tv_time= (TextView) convertView.findViewById(R.id.ruleBig_tv_time);
            ruleBig_tv_score= (TextView) convertView.findViewById(R.id.ruleBig_tv_score);
        }
    }
    private class LittleViewHolder{
        private TextView ruleLittle_tv_name,ruleLittle_tv_score;

        public LittleViewHolder(View convertView) {
            ruleLittle_tv_name= (TextView) convertView.findViewById(R.id.ruleLittle_tv_name);
            ruleLittle_tv_score= (TextView) convertView.findViewById(R.id.ruleLittle_tv_score);
        }
    }
}
