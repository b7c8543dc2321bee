/*
 * Fills a list whose row 0 is a paging carousel of recommended cases, row 1 a pie chart of
 * medicine shares, and every later row a card for one SimilarFriend.InfosBean. setSimilarTuijian
 * and setSimilarChart store their data and call notifyDataSetChanged. getView then inflates rows 0
 * and 1 afresh and fills them through setVp and setUp from those stored fields. Avatar taps on
 * cards and the "more" tap on the pie header go out through SimilarCallBack when one is set, while
 * carousel pages start activities directly with the stored Context.
 */
package com.melrivan.ruin.breastcancer.adapter.similar;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ViewVpAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarChart;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarFriend;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarTuijian;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.utils.CustPagerTransformer;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;
import com.melrivan.ruin.breastcancer.view.PieChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部Pie和病例
 */

public class SimilarLvAdapter extends MyBaseAdapter<SimilarFriend.InfosBean> {
    /**
     * Holder for the pie header, replaced each time row 1 is inflated; setUp writes into it, so it
     * must be assigned before setUp runs.
     */
    private HeadView headView;
    /**
     * Slice list rebuilt by every setUp call and handed to the pie chart.
     */
    private List<PieChartView.PieceDataHolder> pieceDataHolders;
    private SimilarChart similarChart;
    private SimilarCallBack callBack;
    private List<SimilarTuijian> similarTuijian;
    private ViewVpAdapter viewVpAdapter;
    /**
     * Pager from the most recently inflated row 0; setVp reads it, so it must be found before
     * setVp is called.
     */
    private ViewPager similar_vp;
    private Context context;
    /**
     * Shared holder for the card row being bound; it only means anything during the current
     * getView call.
     */
    private ViewHolder holder;

    /**
     * Stores the recommendations and refreshes the list so row 0 is rebuilt from them.
     */
    public void setSimilarTuijian(List<SimilarTuijian> similarTuijian) {
        this.similarTuijian = similarTuijian;
        notifyDataSetChanged();
    }

    /**
     * Stores the chart data and refreshes the list so row 1 is redrawn from it.
     */
    public void setSimilarChart(SimilarChart similarChart) {
        this.similarChart = similarChart;
        notifyDataSetChanged();
    }

    public SimilarLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Optional listener; while it is null, avatar and "more" taps are ignored.
     */
    public void setCallBack(SimilarCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemViewType(int position) {
        int i;
        if (position == 0) {
            i = 0;
        } else if (position == 1) {
            i = 1;
        } else {
            i = 2;
        }
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 0 and 1 ignore convertView and inflate a new view on every call, so their contents
        // always reflect the current similarTuijian and similarChart; only type 2 reuses views.
        switch (getItemViewType(position)) {
            case 0:
                convertView = getInflater().inflate(R.layout.head_similar_vp,null);
                similar_vp = convertView.findViewById(R.id.similar_vp);
                setVp();
                break;
            case 1:
                convertView = getInflater().inflate(R.layout.head_similarview, null);
                headView = new HeadView(convertView);
                setUp();
                break;
            case 2:
                // A recycled card view already carries its ViewHolder as a tag, which saves
                // repeating the findViewById lookups.
                if (convertView == null){
                    convertView = getInflater().inflate(R.layout.item_similar_lv,null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The item is looked up with the raw list position, the same index that getView
                // receives.
                final SimilarFriend.InfosBean item = getItem(position);
                holder.item_similar_tv_name.setText(item.getNickName());
                // Builds a line such as sex, three spaces, age, three spaces, then province and
                // city joined with no separator.
                holder.item_similar_tv_msg.setText(item.getSex()+"   "+item.getAge()+"   "+item.getProviceName()+item.getCityName());
                List<String> option = item.getOption();
                // A new grid adapter is made for each bind; when there are no options the adapter
                // is set to null so a recycled row does not keep another user's tags.
                if (option != null && option.size() != 0) {
                    final SimilarMsgGvAdapter similarMsgGvAdapter = new SimilarMsgGvAdapter(context);
                    holder.item_similar_gv.setAdapter(similarMsgGvAdapter);
                    similarMsgGvAdapter.addAll(option);
                } else {
                    holder.item_similar_gv.setAdapter(null);
                }
                Glide.with(context.getApplicationContext()).load(item.getAvatar()).into(holder.item_similar_cv_icon);
                // The listener is replaced on every bind and captures this item, so a recycled
                // view reports the user it currently shows.
                holder.item_similar_cv_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            int userId = item.getUserId();
                            callBack.iconClick(v, userId);
                        }
                    }
                });
                // Grade 1 maps to Flag.level[0]. A grade above Flag.level.length would throw
                // ArrayIndexOutOfBoundsException, and 0 or below clears the icon.
                if (item.getGradeNum()>0){
                    holder.item_similar_iv_level.setImageResource(Flag.level[item.getGradeNum()-1]);
                } else {
                    holder.item_similar_iv_level.setImageDrawable(null);
                }
                // Both branches set visibility, because a recycled view may still be showing the
                // previous card's state.
                if (item.isHasExchange()) {
                    holder.item_similar_iv_changed.setVisibility(View.VISIBLE);
                } else {
                    holder.item_similar_iv_changed.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Looks up the pie chart and "more" text in row 1 and sends "more" taps to the callback,
     * checking for it at click time.
     */
    class HeadView {
        private PieChartView similar_pieChart;
        private TextView similar_tv_more;

        public HeadView(View convertView) {
            similar_pieChart = (PieChartView) convertView.findViewById(R.id.similar_pieChart);
            similar_tv_more = (TextView) convertView.findViewById(R.id.similar_tv_more);
            similar_tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.moreDataClick(v);
                    }
                }
            });
        }
    }

    /**
     * Caches a card's views; the grid is made non-clickable and disabled so taps on the option
     * cells do not act on the grid.
     */
    class ViewHolder {
        private CircleImageView item_similar_cv_icon;
        private TextView item_similar_tv_name;
        private TextView item_similar_tv_msg;
        private ImageView item_similar_iv_level, item_similar_iv_changed;
        private GridView item_similar_gv;

        public ViewHolder(View convertView) {
            item_similar_cv_icon = convertView.findViewById(R.id.item_similar_cv_icon);
            item_similar_tv_name = convertView.findViewById(R.id.item_similar_tv_name);
            item_similar_tv_msg = convertView.findViewById(R.id.item_similar_tv_msg);
            item_similar_iv_level = convertView.findViewById(R.id.item_similar_iv_level);
            item_similar_iv_changed = convertView.findViewById(R.id.item_similar_iv_changed);
            item_similar_gv = convertView.findViewById(R.id.item_similar_gv);
            item_similar_gv.setClickable(false);
            item_similar_gv.setPressed(false);
            item_similar_gv.setEnabled(false);
        }
    }

    /**
     * Turns the medicine pie data into chart slices; it does nothing when the chart, its pie, or
     * the pie's data is null. Colours cycle by index, so with three entries in Flag.color the
     * fourth slice reuses the first colour. Each label reads key followed by the percentage in
     * parentheses, for example key(33%).
     */
    private void setUp() {
        if (similarChart != null) {
            SimilarChart.MedicinePieBean medicinePie = similarChart.getMedicinePie();
            if (medicinePie != null) {
                List<SimilarChart.MedicinePieBean.DataBean> pieData = medicinePie.getData();
                int total = medicinePie.getTotal();
                pieceDataHolders = new ArrayList<>();

                if (pieData != null) {
                    for (int i = 0; i < pieData.size(); i++) {
                        SimilarChart.MedicinePieBean.DataBean pie = pieData.get(i);
                        // Integer division truncates: values 1, 1, 1 of total 3 each give 33, so
                        // the labels sum to 99. A total of 0 gives 0.
                        int num = total == 0 ? 0 : pie.getValue() * 100 / total;
                        pieceDataHolders.add(new PieChartView.PieceDataHolder(num,Flag.color[i%Flag.color.length],(pie.getKey())+"("+num+"%)"));
                    }
                    headView.similar_pieChart.setData(pieceDataHolders);
                }
            }
        }
    }

    /**
     * Implemented by the host to handle avatar taps, which carry the card's user id, and taps on
     * the header's "more" text.
     */
    public interface SimilarCallBack {
        void iconClick(View v, int userId);

        void moreDataClick(View v);
    }

    /**
     * Builds the carousel pages from similarTuijian and does nothing when the list is null or
     * empty. A single recommendation gives one page with no looping. A longer list is repeated
     * four times, so three recommendations give twelve pages, letting the user swipe both ways
     * from a middle page.
     */
    private void setVp() {
        if (similarTuijian !=null){
            List<View> viewList = new ArrayList<>();
            if (similarTuijian != null && similarTuijian.size() != 0) {
                if (similarTuijian.size() == 1) {
                    final SimilarTuijian tuijianBean = similarTuijian.get(0);
                    View pageView = getInflater().inflate(R.layout.similar_vpfg_item, null);
                    TextView similar_vpfg_tv_name = pageView.findViewById(R.id.similar_vpfg_tv_name);
                    TextView similar_vpfg_tv_diseaseAge = pageView.findViewById(R.id.similar_vpfg_tv_diseaseAge);
                    TextView similar_vpfg_tv_disease = pageView.findViewById(R.id.similar_vpfg_tv_disease);
                    TextView similar_vpfg_tv_medName = pageView.findViewById(R.id.similar_vpfg_tv_medName);
                    ImageView similar_vpfg_iv_level = pageView.findViewById(R.id.similar_vpfg_iv_level);
                    ImageView similar_vpfg_iv_medResult = pageView.findViewById(R.id.similar_vpfg_iv_medResult);
                    CircleImageView similar_vpfg_cv_icon = pageView.findViewById(R.id.similar_vpfg_cv_icon);
                    similar_vpfg_tv_name.setText(tuijianBean.getNickName());
                    // The disease-age line is shown only when Utils.isNotEmpty returns true for it;
                    // otherwise it is removed from the layout.
                    if (Utils.isNotEmpty(tuijianBean.getDiseaseAge())) {
                        similar_vpfg_tv_diseaseAge.setText("癌龄：" + tuijianBean.getDiseaseAge());
                    } else {
                        similar_vpfg_tv_diseaseAge.setVisibility(View.GONE);
                    }
                    similar_vpfg_tv_disease.setText(tuijianBean.getDiseaseName() + "  " + tuijianBean.getByStages());
                    similar_vpfg_tv_medName.setText("用药名称：" + tuijianBean.getMedicines());
                    // There is no else branch because the page was just inflated, so its level
                    // icon stays empty when the grade is 0 or below.
                    if (tuijianBean.getGradeNum()>0)
                    similar_vpfg_iv_level.setImageResource(Flag.level[tuijianBean.getGradeNum()-1]);
                    Glide.with(context.getApplicationContext()).load(tuijianBean.getAvatar()).into(similar_vpfg_cv_icon);
                    // Each of the five known effect strings selects its own result image; any
                    // other value hides the image but keeps its space with INVISIBLE.
                    if (tuijianBean.getEffect().equals("良好")) {
                        similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_1);
                    } else if (tuijianBean.getEffect().equals("较好")) {
                        similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_2);
                    } else if (tuijianBean.getEffect().equals("一般")) {
                        similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_3);
                    } else if (tuijianBean.getEffect().equals("无效")) {
                        similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_4);
                    } else if (tuijianBean.getEffect().equals("不详")) {
                        similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_5);
                    } else {
                        similar_vpfg_iv_medResult.setVisibility(View.INVISIBLE);
                    }
                    pageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a page opens FriendCureActivity with the user id passed as a
                            // string under "postUserId".
                            Intent intent = new Intent(context, FriendCureActivity.class);
                            intent.putExtra("postUserId","" + tuijianBean.getUserId());
                            context.startActivity(intent);
                        }
                    });
                    similar_vpfg_cv_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the avatar opens NewFriendActivity instead, with the id
                            // passed under "userId".
                            Intent intent = new Intent(context, NewFriendActivity.class);
                            intent.putExtra("userId",""+tuijianBean.getUserId());
                            context.startActivity(intent);
                        }
                    });
                    viewList.add(pageView);
                } else {
                    // Page i shows entry i % size; with three entries, pages 0, 3, 6 and 9 all
                    // show the first one.
                    for (int i = 0; i < similarTuijian.size() * 4; i++) {
                        final SimilarTuijian tuijianBean = similarTuijian.get(i % similarTuijian.size());
                        View pageView = getInflater().inflate(R.layout.similar_vpfg_item, null);
                        TextView similar_vpfg_tv_name = pageView.findViewById(R.id.similar_vpfg_tv_name);
                        TextView similar_vpfg_tv_diseaseAge = pageView.findViewById(R.id.similar_vpfg_tv_diseaseAge);
                        TextView similar_vpfg_tv_disease = pageView.findViewById(R.id.similar_vpfg_tv_disease);
                        TextView similar_vpfg_tv_medName = pageView.findViewById(R.id.similar_vpfg_tv_medName);
                        ImageView similar_vpfg_iv_level = pageView.findViewById(R.id.similar_vpfg_iv_level);
                        ImageView similar_vpfg_iv_medResult = pageView.findViewById(R.id.similar_vpfg_iv_medResult);
                        CircleImageView similar_vpfg_cv_icon = pageView.findViewById(R.id.similar_vpfg_cv_icon);
                        similar_vpfg_tv_name.setText(tuijianBean.getNickName());
                        if (Utils.isNotEmpty(tuijianBean.getDiseaseAge())) {
                            similar_vpfg_tv_diseaseAge.setText("癌龄：" + tuijianBean.getDiseaseAge());
                        } else {
                            similar_vpfg_tv_diseaseAge.setVisibility(View.GONE);
                        }
                        similar_vpfg_tv_disease.setText(tuijianBean.getDiseaseName() + "  " + tuijianBean.getByStages());
                        similar_vpfg_tv_medName.setText("用药名称：" + tuijianBean.getMedicines());
                        if (tuijianBean.getGradeNum()>0)
                            similar_vpfg_iv_level.setImageResource(Flag.level[tuijianBean.getGradeNum()-1]);
                        Glide.with(context.getApplicationContext()).load(tuijianBean.getAvatar()).into(similar_vpfg_cv_icon);
                        if (tuijianBean.getEffect().equals("良好")) {
                            similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_1);
                        } else if (tuijianBean.getEffect().equals("较好")) {
                            similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_2);
                        } else if (tuijianBean.getEffect().equals("一般")) {
                            similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_3);
                        } else if (tuijianBean.getEffect().equals("无效")) {
                            similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_4);
                        } else if (tuijianBean.getEffect().equals("不详")) {
                            similar_vpfg_iv_medResult.setImageResource(R.mipmap.med_result_5);
                        } else {
                            similar_vpfg_iv_medResult.setVisibility(View.INVISIBLE);
                        }
                        pageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, FriendCureActivity.class);
                                intent.putExtra("postUserId","" + tuijianBean.getUserId());
                                context.startActivity(intent);
                            }
                        });
                        similar_vpfg_cv_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, NewFriendActivity.class);
                                intent.putExtra("userId",""+tuijianBean.getUserId());
                                context.startActivity(intent);
                            }
                        });
                        viewList.add(pageView);
                    }
                }
                // CustPagerTransformer is applied to every page as it scrolls, and
                // reverseDrawingOrder is false, so pages are drawn in their normal order.
                similar_vp.setPageTransformer(false, new CustPagerTransformer(context));
                // A new pager adapter is built from the fresh page list on every rebuild of row 0.
                viewVpAdapter = new ViewVpAdapter(viewList);
                similar_vp.setAdapter(viewVpAdapter);
                if (similarTuijian.size() != 1) {
                    // The pager starts in the middle: with three entries it starts at 12 / 2 = 6,
                    // which is page 6 % 3 = 0 and shows the first entry.
                    similar_vp.setCurrentItem(similarTuijian.size() * 4 / 2);
                }
            }
        }
    }
}
