/*
 * Binds a list of chart records, each row showing a category name and, for pie rows, a pie chart
 * whose slices are integer percentages of the record's total. getItemViewType and getViewTypeCount
 * keep pie and bar rows in separate recycle pools. For pie rows, getView turns each DataBean into
 * a coloured slice labelled with its key and percentage.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.cure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ChartBean;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.DataBean;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.PieChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one chart per row: a pie chart for chart type 1. Bar rows have a view type but no layout
 * is built for them here, so they show an empty view.
 */
public class ChartLvAdapter extends MyBaseAdapter<ChartBean> {

    private PieViewHolder pieViewHolder;
    private BarViewHolder barViewHolder;

    private List<PieChartView.PieceDataHolder> pieceDataHolders;

    public ChartLvAdapter(Context context) {
        super(context);
    }

    /**
     * Maps chart type 1 to view type 0 and chart type 2 to view type 1; any other chart type keeps
     * the initial 0 and is drawn as a pie.
     */
    @Override
    public int getItemViewType(int position) {
        ChartBean item = getItem(position);
        int chartType = item.getChartType();
        int type = 0;
        switch (chartType) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Must stay in step with getItemViewType: its results 0 and 1 are valid only while this
     * returns 2, and the list uses the count to keep one recycle pool per type, so a pie row is
     * never handed a view made for a bar row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ChartBean item = getItem(position);
        int total = item.getTotal();
        String name = item.getCategory();
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_chart_pie, null);
                    pieViewHolder = new PieViewHolder(convertView);
                    convertView.setTag(pieViewHolder);
                }else{
                    pieViewHolder = (PieViewHolder) convertView.getTag();
                }
                pieViewHolder.pieChart_tv_name.setText(name);
                List<DataBean> data = item.getData();
                if (data!=null&&data.size()!=0) {
                    pieceDataHolders = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        // Multiplying before dividing keeps small shares from truncating to 0, but
                        // the result is still truncated: value 1 of total 3 gives 100/3 = 33, so
                        // slices can sum to under 100. A zero total gives 0 for every slice
                        // instead of dividing by zero.
                        int v = total == 0 ? 0 : data.get(i).getValue()*100/total;
                        // The palette index wraps with the modulo, so with 5 colours the sixth
                        // slice reuses the first colour; the label reads as the key followed by
                        // the percentage in brackets, e.g. "A(33%)".
                        pieceDataHolders.add(new PieChartView.PieceDataHolder(v, Flag.color[i % Flag.color.length], data.get(i).getKey()+ "("+ v +"%)"));
                    }
                    pieViewHolder.pieChart_pie.setData(pieceDataHolders);
                } else {
                    // A recycled pie view is given an empty list so that a row without data does
                    // not keep the previous row's slices.
                    pieViewHolder.pieChart_pie.setData(new ArrayList<>());
                }
                break;
            case 1:
                if (convertView == null) {
                    // A bare View is made once for this type and reused unchanged on later binds.
                    convertView = new View(parent.getContext());
                }
                break;
        }
        return convertView;
    }

    /**
     * Cached child views of a pie row, stored as the row's tag so findViewById runs only when the
     * row is first inflated.
     */
    class PieViewHolder{

        private TextView pieChart_tv_name;
        private TextView pieChart_tv_unit;
        private PieChartView pieChart_pie;

        public PieViewHolder(View convertView) {
            pieChart_tv_name = (TextView) convertView.findViewById(R.id.pieChart_tv_name);
            pieChart_tv_unit = (TextView) convertView.findViewById(R.id.pieChart_tv_unit);
            pieChart_pie = (PieChartView) convertView.findViewById(R.id.pieChart_pie);
        }
    }

    class BarViewHolder{
        public BarViewHolder(View convertView) {
            
        }
    }
}
