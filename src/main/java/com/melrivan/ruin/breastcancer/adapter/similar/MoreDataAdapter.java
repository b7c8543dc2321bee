/*
 * Renders a list of chart cards, each drawn from one ChartsBean according to its chart type: a pie
 * chart, a plain bar list, a bar list whose rows open a detail chart screen, or colored bars with
 * a legend grid. getView maps the type to a view type, reuses or inflates the matching layout and
 * holder, and stores the item's total in a field. It then calls one setter, which reads that total
 * and the holder field just assigned. Because the holders and the total live in fields, each
 * setter gives correct output only when getView has just assigned them.
 */
package com.melrivan.ruin.breastcancer.adapter.similar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.BarLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.ClickBarLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.ColorBarAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ColorBean;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.DataBean;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarMoreData;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.ChartActivity;
import com.melrivan.ruin.breastcancer.view.PieChartView;

import java.util.ArrayList;
import java.util.List;

public class MoreDataAdapter extends MyBaseAdapter<SimilarMoreData.ChartsBean> {
    /**
     * Used to build the nested adapters and to start ChartActivity when a bar is clicked.
     */
    private Context context;
    /**
     * Total of the item being bound. getView sets it first, and setPie, setNormal and setClick
     * read it as the denominator for shares.
     */
    private int total;
    private PieView pieView;
    private NormalView normalView;
    /**
     * Replaced with a new list on each pie bind that has data.
     */
    private List<PieChartView.PieceDataHolder> pieceDataHolders;
    private ColorView colorView;

    public MoreDataAdapter(Context context) {
        super(context);
        this.context = context;
    }

    // chart types 1..4 map to view types 0..3 (pie, normal bars, clickable bars, color bars)
    @Override
    public int getItemViewType(int position) {
        SimilarMoreData.ChartsBean item = getItem(position);
        // A chart type outside 1 to 4 leaves num at 0, so such an item is drawn with the pie
        // layout.
        int num = 0;
        switch (item.getChartType()) {
            case 1:
                num = 0;
                break;
            case 2:
                num = 1;
                break;
            case 3:
                num = 2;
                break;
            case 4:
                num = 3;
                break;
        }
        return num;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns (0 to 3). The ListView keeps one recycle
        // pool per type, so a pie row is never handed back for a bar item.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        SimilarMoreData.ChartsBean item = getItem(position);
        total = item.getTotal();
        switch (itemViewType) {
            case 0:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_chart_pie, null);
                    pieView = new PieView(convertView);
                    convertView.setTag(pieView);
                } else {
                    pieView = (PieView) convertView.getTag();
                }
                setPie(item);

                break;
            case 1:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_more_normal, null);
                    normalView = new NormalView(convertView);
                    convertView.setTag(normalView);
                } else {
                    normalView = (NormalView) convertView.getTag();
                }
                setNormal(item);
                break;
            // Uses the same layout and holder as case 1, but a separate view type keeps these rows
            // in their own pool. setClick then installs a clickable bar adapter instead of a plain
            // one.
            case 2:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_more_normal, null);
                    normalView = new NormalView(convertView);
                    convertView.setTag(normalView);
                } else {
                    normalView = (NormalView) convertView.getTag();
                }
                setClick(item);
                break;
            case 3:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_more_color, null);
                    colorView = new ColorView(convertView);
                    convertView.setTag(colorView);
                } else {
                    colorView = (ColorView) convertView.getTag();
                }
                setColor(item);
                break;

        }
        return convertView;
    }

    class PieView {
        private TextView pieChart_tv_name;
        private TextView pieChart_tv_unit;
        private PieChartView pieChart_pie;

        public PieView(View convertView) {
            pieChart_tv_name = (TextView) convertView.findViewById(R.id.pieChart_tv_name);
            pieChart_tv_unit = (TextView) convertView.findViewById(R.id.pieChart_tv_unit);
            pieChart_pie = (PieChartView) convertView.findViewById(R.id.pieChart_pie);
        }
    }

    /**
     * Builds pie slices from the item's data; null or empty data clears the pie.
     */
    private void setPie(SimilarMoreData.ChartsBean item) {
        pieView.pieChart_tv_name.setText(item.getCategory());
        pieView.pieChart_tv_unit.setText(item.getUnit());
        List<DataBean> dataList = item.getData();
        if (dataList != null && dataList.size() != 0) {
            pieceDataHolders = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Multiplying before dividing keeps small shares from rounding to 0: value 3 of
                // total 7 gives 300 / 7 = 42, while 3 / 7 * 100 would give 0. Division is integer,
                // so shares are truncated and may not sum to 100. A total of 0 gives 0.
                int value = total == 0 ? 0 : dataList.get(i).getValue() * 100 / total;
                // Colors cycle through Flag.color by index, so with a palette of n colors, slice n
                // reuses the first color. The label joins the key with its percentage; for
                // example, key A with 42 gives A(42%).
                pieceDataHolders.add(new PieChartView.PieceDataHolder(value, Flag.color[i % Flag.color.length]
                        , dataList.get(i).getKey() + "(" + value + "%)"));
            }
            pieView.pieChart_pie.setData(pieceDataHolders);
        } else {
            pieView.pieChart_pie.setData(new ArrayList<>());
        }
    }

    class NormalView {
        private TextView normal_tv_name;
        private TextView normal_tv_unit;
        private ListView normal_lv;

        public NormalView(View convertView) {
            normal_tv_name = (TextView) convertView.findViewById(R.id.normal_tv_name);
            normal_tv_unit = (TextView) convertView.findViewById(R.id.normal_tv_unit);
            normal_lv = (ListView) convertView.findViewById(R.id.normal_lv);
        }
    }

    private void setNormal(SimilarMoreData.ChartsBean item) {
        normalView.normal_tv_name.setText(item.getCategory());
        normalView.normal_tv_unit.setText(item.getUnit());
        List<DataBean> data = item.getData();
        List<BaseData> dataList = new ArrayList<>();
        // Each DataBean is copied into a BaseData holding only its key and value, the element type
        // BarLvAdapter is filled with.
        for (DataBean dataBean : data) {
            BaseData baseData = new BaseData();
            baseData.setKey(dataBean.getKey());
            baseData.setValue(dataBean.getValue());
            dataList.add(baseData);
        }
        // A new adapter is created on every bind, so a recycled row never keeps the previous
        // chart's bars.
        BarLvAdapter barLvAdapter = new BarLvAdapter(context);
        normalView.normal_lv.setAdapter(barLvAdapter);
        barLvAdapter.setTotal(total);
        barLvAdapter.addAll(dataList);
    }

    private void setClick(SimilarMoreData.ChartsBean item) {
        normalView.normal_tv_name.setText(item.getCategory());
        normalView.normal_tv_unit.setText(item.getUnit());
        final List<DataBean> data = item.getData();
        ClickBarLvAdapter clickBarLvAdapter = new ClickBarLvAdapter(context);
        // The DataBean list handed to addAll is the same list the listener reads from, so the
        // position a click reports indexes the row's own id and view type.
        clickBarLvAdapter.setAbleLook(true);
        clickBarLvAdapter.setTotal(total);
        clickBarLvAdapter.setListener(new ClickBarLvAdapter.OnLookListener() {
            @Override
            public void onLookClick(View v, String name, int position) {
                int id = data.get(position).getId();
                int viewType = data.get(position).getViewType();
                // ChartActivity receives the clicked row's name, id and view type under the keys
                // name, id and type.
                Intent intent = new Intent(context, ChartActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                intent.putExtra("type", viewType);
                context.startActivity(intent);
            }
        });
        normalView.normal_lv.setAdapter(clickBarLvAdapter);
        clickBarLvAdapter.addAll(data);
    }

    class ColorView {
        private TextView color_tv_name;
        private TextView color_tv_unit;
        private ListView color_lv;
        private GridView color_gv;

        public ColorView(View convertView) {
            color_tv_name = (TextView) convertView.findViewById(R.id.color_tv_name);
            color_tv_unit = (TextView) convertView.findViewById(R.id.color_tv_unit);
            color_lv = (ListView) convertView.findViewById(R.id.color_lv);
            color_gv = (GridView) convertView.findViewById(R.id.color_gv);
        }
    }

    private void setColor(SimilarMoreData.ChartsBean item) {
        colorView.color_tv_name.setText(item.getCategory());
        colorView.color_tv_unit.setText(item.getUnit());

        // The menu strings are given to a fresh ColorNameAdapter on the grid, so a recycled card
        // shows only this item's entries.
        List<String> menu = item.getAggregaData().getMenu();
        ColorNameAdapter colorNameAdapter = new ColorNameAdapter(context);
        colorView.color_gv.setAdapter(colorNameAdapter);
        colorNameAdapter.addAll(menu);

        String itemStr = item.getAggregaData().getItem();
        // The item field holds JSON text rather than objects; fastjson parses it as an array of
        // ColorBean for the bar list.
        List<ColorBean> colorBeen = JSON.parseArray(itemStr, ColorBean.class);

        // This card does not use the total field; the color bars get only the parsed beans.
        ColorBarAdapter colorBarAdapter = new ColorBarAdapter(context);
        colorView.color_lv.setAdapter(colorBarAdapter);
        colorBarAdapter.addAll(colorBeen);
    }
}
