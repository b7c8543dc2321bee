/*
 * Builds the knowledge home screen: a banner carousel, a row of news-category buttons and four
 * sections (disease news, clinical trials, a medicine grid and expert talks). initView binds the
 * views, then setData creates the adapters, wires the listeners and loads the category buttons.
 * For a logged-in user it first fetches the user's disease id; otherwise it starts pull-to-refresh
 * at once. Each refresh runs reLoad, which clears every adapter and posts the aggregate request;
 * setTotal then refills the sections. The selected disease id in field id is shared by the picker,
 * the refresh request and the intents the buttons launch.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.know;

import com.melrivan.ruin.breastcancer.url.Url;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ImageVpAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.KlTotalLinchuangLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.WatsonListAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.medicine.KlTotalMedicineLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.news.KlTotalZixunLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.BannersBean;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.circle.Extra;
import com.melrivan.ruin.breastcancer.bean.knowledge.KlAggregate;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsBean;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsOption;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.KlLinchuangActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.KnowledgeNewsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NciListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.KnowledgeMedicineActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MedFriendWebActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.news.ExpertTalkActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.utils.CustPagerTransformer;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * The field id holds the currently selected disease key, with 0 meaning no disease filter. The
 * picker, okGetDiseaseId and the logged-out reset in reLoad all write it, and okLoadTotal and the
 * click handlers read it at the moment they run.
 */
public class KnowledgeFragment extends BaseFragment {
    /**
     * The banner pager; the handler advances it one page per message to make the carousel scroll
     * on its own.
     */
    private ViewPager                fg_knowledge_vp_banner;
    private ImageView                fg_knowledge_iv_search;
    private LinearLayout             fg_knowledge_layout_bt;
    /**
     * These section titles are shown or hidden by setTotal depending on whether their section got
     * any rows; fg_knowledge_tv_symptom instead shows the current disease name and opens the
     * picker once setDisease has bound it.
     */
    private TextView                 fg_knowledge_tv_symptom, fg_knowledge_tv_medicine,
                                     fg_knowledge_tv_zixun, fg_knowledge_tv_linchuang,
                                     fg_knowledge_tv_exper;
    private RelativeLayout           fg_knowledge_layout_zixun, fg_knowledge_layout_quanwei,
                                     fg_knowledge_layout_medicine, fg_knowledge_layout_linchuang;
    private ListView                 fg_knowledge_lv_zixun, fg_knowledge_lv_linchuang, fg_knowledge_lv_exper;
    private KlTotalZixunLvAdapter    klTotalZixunLvAdapter;
    private KlTotalMedicineLvAdapter klTotalMedicineLvAdapter;
    private KlTotalLinchuangLvAdapter klTotalLinchuangLvAdapter;
    private WatsonListAdapter        watsonListAdapter;
    private GridView                 fg_knowledge_gv_medicine;
    /**
     * The inflater passed to initView, kept so setBanner can inflate banner pages after the view
     * is built.
     */
    private LayoutInflater                  inflater;
    /**
     * Stays true until the first reLoad, so the disease list for the picker is fetched on the
     * first refresh regardless of login state.
     */
    private boolean                         isFirst = true;
    private SmoothRefreshLayout             fg_knowledge_srl;
    private ScrollView                      fg_knowledge_scrollview;
    /**
     * Re-read from Utils on each reLoad; an empty value is treated as logged out.
     */
    private String                          userId;
    
    /**
     * Runs after initView, so every view field is already bound. The adapters must exist before
     * any refresh starts, because reLoad clears them unconditionally.
     */
    @Override
    protected void setData(View view) {
        userId = Utils.getUserId();
        initListener();
        klTotalMedicineLvAdapter = new KlTotalMedicineLvAdapter(getActivity());
        fg_knowledge_gv_medicine.setAdapter(klTotalMedicineLvAdapter);
        klTotalLinchuangLvAdapter = new KlTotalLinchuangLvAdapter(getActivity());
        fg_knowledge_lv_linchuang.setAdapter(klTotalLinchuangLvAdapter);
        klTotalZixunLvAdapter = new KlTotalZixunLvAdapter(getActivity());
        fg_knowledge_lv_zixun.setAdapter(klTotalZixunLvAdapter);
        watsonListAdapter = new WatsonListAdapter(getActivity());
        fg_knowledge_lv_exper.setAdapter(watsonListAdapter);
        
        // The refresh listener is installed before autoRefresh is called on either branch below,
        // so the automatic refresh reaches reLoad.
        setRefresh();
        loadBt();
        if (!TextUtils.isEmpty(userId)) {//已登录时先加载个人信息以获取疾病id
            okGetDiseaseId();
        } else {
            // Logged out: id stays 0, so the first aggregate load asks for unfiltered data.
            fg_knowledge_srl.autoRefresh();
        }
    }
    
    /**
     * Every refresh, whether pulled by the user or started by autoRefresh, is routed to reLoad.
     */
    private void setRefresh() {
        fg_knowledge_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
    }
    
    /**
     * Clearing all four adapters before the new request matters because setTotal only appends with
     * addAll; without the clear, every refresh would stack a copy of the old rows under the new
     * ones. A section the server returns empty therefore ends up with no rows and a hidden title.
     */
    public void reLoad() {
        userId = Utils.getUserId();
        watsonListAdapter.clear();
        watsonListAdapter.notifyDataSetChanged();
        klTotalZixunLvAdapter.clear();
        klTotalZixunLvAdapter.notifyDataSetChanged();
        klTotalMedicineLvAdapter.clear();
        klTotalMedicineLvAdapter.notifyDataSetChanged();
        klTotalLinchuangLvAdapter.clear();
        klTotalLinchuangLvAdapter.notifyDataSetChanged();
        
        // Only the first call takes this branch, so on that call the logged-out reset below is
        // skipped and id keeps whatever okGetDiseaseId set.
        if (isFirst) {
            isFirst = false;
            okLoadDisease();
        } else if (TextUtils.isEmpty(userId) && !isPicked) {
            id = 0;
            okLoadDisease();
            fg_knowledge_tv_symptom.setText("全部");
        }
        // isPicked is consumed here, so it only protects the one reLoad that the picker triggered
        // directly.
        isPicked = false;
        
        okLoadTotal();//未登录的情况下获取的是全局的数据（刚在选择器中选定的疾病除外），而登录的情况下可以获取登录用户所更换的疾病的id
    }
    
    /**
     * Called once from setData rather than on each refresh, so the category buttons are not
     * duplicated when the list is reloaded. If the request fails, the row stays empty.
     */
    private void loadBt() {
        OkHttpUtils.build()
                .postOkHttp(Url.KL_ZIXUN_OPTION,
                        new HashMap<>()).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            
            }
            
            @Override
            public void onResponse(String result) {
                Log.i("ruin", "option-- " + result);
                final NewsOption newsOption = JSON.parseObject(result, NewsOption.class);
                // Guards against the fragment being detached by the time the response arrives,
                // since inflation needs the activity.
                if (newsOption != null && getActivity() != null) {
                    List<NewsOption.CategoryBean> category = newsOption.getCategory();
                    for (NewsOption.CategoryBean categoryBean : category) {
                        TextView textView = (TextView) LayoutInflater.from(getActivity())
                                .inflate(R.layout.piece_knowledge_bt, fg_knowledge_layout_bt, false);
                        textView.setText(categoryBean.getValue());
                        // The category key is captured per button. The disease id, by contrast, is
                        // read from the field when the button is clicked, so a later pick is
                        // reflected.
                        final int key = categoryBean.getKey();
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), KnowledgeNewsActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("diseaseId", "" + id);
                                intent.putExtra("newstype", "" + key);
                                startActivity(intent);
                            }
                        });
                        fg_knowledge_layout_bt.addView(textView);
                    }
                }
            }
        });
    }
    
    /**
     * Posts the user id and takes the disease id from the profile's symptoms field. Both outcomes
     * end in autoRefresh, so the first aggregate load waits until the id is known or the lookup
     * has failed.
     */
    private void okGetDiseaseId() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils.build().postOkHttp(Url.PERSON_INFO, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        fg_knowledge_srl.autoRefresh();
                    }
                    
                    @Override
                    public void onResponse(String result) {
                        PersonInfo personInfo = JSON.parseObject(result, PersonInfo.class);
                        id = personInfo.getSymptoms();
                        fg_knowledge_tv_symptom.setText(personInfo.getDiseaseNames());
                        fg_knowledge_srl.autoRefresh();
                    }
                });
    }
    
    /**
     * Fetches the full disease list as key/value pairs and hands it to setDisease, which rebinds
     * the picker. On error the picker keeps its previous binding, or stays unbound if none was
     * made yet.
     */
    private void okLoadDisease() {
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.GET_LANGCANCER_ALL, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                    
                    }
                    
                    @Override
                    public void onResponse(String result) {
                        List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);
                        setDisease(baseValues);
                    }
                });
    }
    
    /**
     * Sent as "id" in the aggregate request and as the "diseaseId" extra; 0 is the value used when
     * no disease is selected.
     */
    private int id = 0;
    /**
     * Set only by the picker's confirm button and cleared at the end of every reLoad.
     */
    private boolean isPicked = false;
    
    /**
     * Replaces the symptom label's click listener, so the most recently loaded disease list is
     * what the picker shows. Each click builds a fresh popup and wheel rather than reusing one.
     */
    private void setDisease(final List<BaseValue> baseValues) {
        fg_knowledge_tv_symptom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.piece_wheelview, null);
                final WheelView wheelView = popView.findViewById(R.id.wheelView);
                TextView wheelView_tv_ensure = popView.findViewById(R.id.wheelView_tv_ensure);
                TextView wheelView_tv_cancel = popView.findViewById(R.id.wheelView_tv_cancel);
                final PopupWindow popupWindow = new PopupWindow(getActivity());
                popupWindow.setContentView(popView);
                popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                
                ArrayList<String> strings = new ArrayList<>();
                for (BaseValue baseValue : baseValues) {
                    strings.add(baseValue.getValue());
                }
                wheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
                wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
                // With an empty list, no data is set on the wheel.
                if (strings.size() != 0) {//设置数据源
                    wheelView.setWheelData(strings);
                    
                }
                wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wheel only returns the selected text, so the key is recovered by
                        // matching that text against the values. reLoad runs inside the match,
                        // with id and isPicked already set, so the reload both sends the picked id
                        // and survives the logged-out reset.
                        String date = (String) wheelView.getSelectionItem();
                        for (BaseValue baseValue : baseValues) {
                            if (date.equals(baseValue.getValue())) {
                                id = baseValue.getKey();
                                isPicked = true;
                                reLoad();
                            }
                        }
                        // The label takes the chosen text even when no value matched, and in that
                        // case id is left unchanged.
                        fg_knowledge_tv_symptom.setText(date);
                        popupWindow.dismiss();
                        
                    }
                });
                
                wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Setting a background drawable, together with focusable and outside-touchable,
                // lets a tap outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                // The popup is shown across the full width at the bottom of the screen, centred
                // horizontally.
                popupWindow.showAtLocation(getActivity().getLayoutInflater()
                        .inflate(R.layout.fragment_knowledge_layout, null),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
    
    //刷新
    private void okLoadTotal() {
        // The id goes out as a decimal string, for example "0" for the unfiltered aggregate. The
        // refresh header is stopped on both success and error, but the sections are only refilled
        // on success.
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        OkHttpUtils.build().postOkHttp(Url.KL_AGGTEGATE, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        fg_knowledge_srl.refreshComplete();
                    }
                    
                    @Override
                    public void onResponse(String result) {
                        fg_knowledge_srl.refreshComplete();
                        setTotal(result);
                    }
                });
    }
    
    /**
     * Parses the aggregate JSON once and fills each part of the screen. Banners are replaced only
     * when the response has some, so an empty banner list keeps the previous carousel. The other
     * four sections each either get rows and a visible title or are left empty with the title
     * hidden.
     */
    private void setTotal(final String response) {
        Log.i("ruin", "知识--  " + response);
        KlAggregate klAggregate = JSON.parseObject(response, KlAggregate.class);
        // Skips all UI work if parsing produced nothing or the fragment is no longer attached to
        // an activity.
        if (klAggregate != null && getActivity() != null) {
            List<BannersBean> banners = klAggregate.getBanners();
            final List<KlAggregate.DiseaseNewsesBean> diseaseNewses = klAggregate.getDiseaseNewses();
            final List<KlAggregate.ClinicalNewsesBean> clinicalNewses = klAggregate.getClinicalNewses();
            final List<KlAggregate.MedicineNewsesBean> medicineNewses = klAggregate.getMedicineNewses();
            final List<NewsBean> news = klAggregate.getNews();
            if (banners != null
                    && banners.size() != 0) {
                setBanner(banners);
            }
            
            if (clinicalNewses != null
                    && clinicalNewses.size() != 0) {
                setLinchuang(clinicalNewses);
                fg_knowledge_tv_linchuang.setVisibility(View.VISIBLE);
            } else {
                fg_knowledge_tv_linchuang.setVisibility(View.GONE);
            }
            
            if (diseaseNewses != null
                    && diseaseNewses.size() != 0) {
                setZixun(diseaseNewses);
                fg_knowledge_tv_zixun.setVisibility(View.VISIBLE);
            } else {
                fg_knowledge_tv_zixun.setVisibility(View.GONE);
            }
            
            if (medicineNewses != null
                    && medicineNewses.size() != 0) {
                setMedicine(medicineNewses);
                fg_knowledge_tv_medicine.setVisibility(View.VISIBLE);
            } else {
                fg_knowledge_tv_medicine.setVisibility(View.GONE);
            }
            
            if (news != null
                    && news.size() != 0) {
                setExper(news);
                fg_knowledge_tv_exper.setVisibility(View.VISIBLE);
            } else {
                fg_knowledge_tv_exper.setVisibility(View.GONE);
            }
            
            
        }
    }
    
    /**
     * Makes sure the auto-scroll message is scheduled once per view lifetime; without it, every
     * refresh would add another message chain and speed up the carousel.
     */
    private boolean isStart = true;
    /**
     * A single banner becomes one page. With several banners, the list is repeated four times so
     * the carousel can keep advancing before it runs out of pages. For example, 3 banners produce
     * 12 pages, and page 7 shows banners.get(7 % 3), which is banners.get(1). Each page gets its
     * own click listener that calls jump.
     */
    private void setBanner(final List<BannersBean> banners) {
        List<View> imageList = new ArrayList<>();
        if (banners.size() == 1) {
            final BannersBean bannersBean = banners.get(0);
            View view = inflater.inflate(R.layout.piece_iv_banner, null);
            RoundImageView imageView = view.findViewById(R.id.vp_iv_banner);
            Glide.with(getActivity().getApplicationContext())
                    .load(bannersBean.getImg())
                    .into(imageView);
            
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(bannersBean);
                }
            });
            imageList.add(view);
        } else {
            for (int i = 0; i < banners.size() * 4; i++) {
                final BannersBean bannersBean = banners.get(i % banners.size());
                
                View view = inflater.inflate(R.layout.piece_iv_banner, null);
                RoundImageView imageView = view.findViewById(R.id.vp_iv_banner);
                Glide.with(getActivity().getApplicationContext())
                        .load(bannersBean.getImg())
                        .into(imageView);
                
                
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(bannersBean);
                    }
                });
                imageList.add(view);
            }
        }
        
        ImageVpAdapter imageVpAdapter = new ImageVpAdapter(imageList);
        fg_knowledge_vp_banner.setAdapter(imageVpAdapter);
        // Installs a new adapter and transformer on each refresh, replacing the previous pages
        // entirely.
        fg_knowledge_vp_banner.setPageTransformer(false, new CustPagerTransformer(getActivity()));//动画
        if (isStart) {
            isStart = false;
            // The first advance comes 5 s after the banner appears; after that the handler
            // reschedules itself every 4 s.
            handler.sendEmptyMessageDelayed(1, 5000);
        }
        // Scrolls back to the top after the banner is rebuilt, so a refresh always shows the
        // carousel.
        fg_knowledge_scrollview.fullScroll(ScrollView.FOCUS_UP);
    }
    
    /**
     * 根据banner的来源类型跳转到对应页面
     */
    private void jump(BannersBean bannersBean) {
        // The banner's extra field is itself a JSON string. If it cannot be parsed into an Extra,
        // or has no source, the tap does nothing. Sources other than "1", "3", "4" and "8" also do
        // nothing.
        String extraStr = bannersBean.getExtra();
        Extra extra = JSON.parseObject(extraStr, Extra.class);
        if (extra == null || extra.getSource() == null) {
            return;
        }
        String source = extra.getSource();
        
        //帖子
        if (source.equals("1")) {
            String topicId = extra.getTopicId();
            Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        } else if (source.equals("3")) {//知识
            String title = extra.getTitle();
            String text = extra.getText();
            String contentId = extra.getContentId();
            String imageUrl = extra.getImageUrl();
            Intent intent = new Intent(getActivity(), NewsContentActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            intent.putExtra("contentId", contentId);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        } else if (source.equals("4")) {//国外治疗
            Intent intent = new Intent(getActivity(), AbroadCureActivity.class);
            startActivity(intent);
        } else if (source.equals("5")) {//不处理
        
        } else if (source.equals("7")) {//不处理
        
        } else if (source.equals("8")) {//专家访谈
            Intent intent = new Intent(getActivity(), ExpertTalkActivity.class);
            String contentId = extra.getContentId();
            intent.putExtra("contentId", contentId);
            startActivity(intent);
        }
    }
    
    /**
     * Message 1 moves the pager forward one page and queues the next message 4 s later, forming a
     * self-sustaining loop. It is stopped only by onDestroyView removing all messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    fg_knowledge_vp_banner.setCurrentItem(fg_knowledge_vp_banner.getCurrentItem() + 1);
                    handler.sendEmptyMessageDelayed(1, 4000);
                    break;
            }
        }
    };
    
    /**
     * The click listener indexes the same list that was added to the adapter. Because reLoad
     * cleared the adapter first, list positions match row positions. The listener is replaced on
     * each refresh, so it always points at the newest list.
     */
    private void setExper(final List<NewsBean> news) {
        watsonListAdapter.addAll(news);
        fg_knowledge_lv_exper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NewsBean newsBean = news.get(position);
                int newsId = newsBean.getNewsId();
                Intent intent = new Intent(getActivity(), ExpertTalkActivity.class);
                // Expert talks open by news id, passed as a string in the same "contentId" extra
                // that jump uses for source "8".
                intent.putExtra("contentId", "" + newsId);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Same pattern as setExper, but for the grid: the position indexes this refresh's list. A tap
     * opens the medicine web page with type "4" and the item's id, title, description and small
     * image.
     */
    private void setMedicine(final List<KlAggregate.MedicineNewsesBean> medicineNewses) {
        klTotalMedicineLvAdapter.addAll(medicineNewses);
        fg_knowledge_gv_medicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                KlAggregate.MedicineNewsesBean medicineNewsesBean = medicineNewses.get(position);
                int medicineId = medicineNewsesBean.getId();
                String title = medicineNewsesBean.getTitle();
                String description = medicineNewsesBean.getDescription();
                String imgSmall = medicineNewsesBean.getImgSmall();
                Intent intent = new Intent(getActivity(), MedFriendWebActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("contentId", "" + medicineId);
                intent.putExtra("title", title);
                intent.putExtra("text", description);
                intent.putExtra("imageUrl", imgSmall);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Clinical-trial rows open the in-app web page with type "2". The item's id, title,
     * description and small image go in the same extras the other sections use.
     */
    private void setLinchuang(final List<KlAggregate.ClinicalNewsesBean> clinicalNewses) {
        klTotalLinchuangLvAdapter.addAll(clinicalNewses);
        fg_knowledge_lv_linchuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                KlAggregate.ClinicalNewsesBean clinicalNewsesBean = clinicalNewses.get(position);
                int clinicalTrialId = clinicalNewsesBean.getId();
                String title = clinicalNewsesBean.getTitle();
                String description = clinicalNewsesBean.getDescription();
                String imgSmall = clinicalNewsesBean.getImgSmall();
                //使用自己封装的webview
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("contentId", "" + clinicalTrialId);
                intent.putExtra("title", title);
                intent.putExtra("text", description);
                intent.putExtra("imageUrl", imgSmall);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Disease-news rows open the news content page with type "1", the same screen and type that
     * banner source "3" opens.
     */
    private void setZixun(final List<KlAggregate.DiseaseNewsesBean> diseaseNewses) {
        klTotalZixunLvAdapter.addAll(diseaseNewses);
        fg_knowledge_lv_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                KlAggregate.DiseaseNewsesBean diseaseNewsesBean = diseaseNewses.get(position);
                String title = diseaseNewsesBean.getTitle();
                String description = diseaseNewsesBean.getDescription();
                String imgSmall = diseaseNewsesBean.getImgSmall();
                Intent intent = new Intent(getActivity(), NewsContentActivity.class);
                int newsId = diseaseNewsesBean.getId();
                intent.putExtra("type", "1");
                intent.putExtra("contentId", "" + newsId);
                intent.putExtra("title", title);
                intent.putExtra("text", description);
                intent.putExtra("imageUrl", imgSmall);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Only the news and authoritative-info entries pass the current disease id; the medicine and
     * clinical entries open their full lists without it. Search receives its type as the int 3,
     * whereas the other screens here receive string extras.
     */
    private void initListener() {
        fg_knowledge_iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        
        fg_knowledge_layout_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KnowledgeNewsActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("diseaseId", "" + id);
                startActivity(intent);
            }
        });
        
        fg_knowledge_layout_quanwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NciListActivity.class);
                intent.putExtra("diseaseId", "" + id);
                startActivity(intent);
            }
        });
        
        fg_knowledge_layout_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KnowledgeMedicineActivity.class);
                startActivity(intent);
            }
        });
        
        fg_knowledge_layout_linchuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KlLinchuangActivity.class);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Keeps the inflater for setBanner and binds every view field that the rest of the fragment
     * uses. setData depends on all of them being non-null.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_knowledge_layout, null);
        fg_knowledge_vp_banner = view.findViewById(R.id.fg_knowledge_vp_banner);
        fg_knowledge_layout_bt = view.findViewById(R.id.fg_knowledge_layout_bt);
        fg_knowledge_scrollview = view.findViewById(R.id.fg_knowledge_scrollview);
        
        fg_knowledge_iv_search = view.findViewById(R.id.fg_knowledge_iv_search);
        fg_knowledge_tv_symptom = view.findViewById(R.id.fg_knowledge_tv_symptom);
        fg_knowledge_tv_medicine = view.findViewById(R.id.fg_knowledge_tv_medicine);
        fg_knowledge_tv_zixun = view.findViewById(R.id.fg_knowledge_tv_zixun);
        fg_knowledge_tv_linchuang = view.findViewById(R.id.fg_knowledge_tv_linchuang);
        fg_knowledge_tv_exper = view.findViewById(R.id.fg_knowledge_tv_exper);
        fg_knowledge_layout_zixun = view.findViewById(R.id.fg_knowledge_layout_zixun);
        fg_knowledge_layout_quanwei = view.findViewById(R.id.fg_knowledge_layout_quanwei);
        fg_knowledge_layout_medicine = view.findViewById(R.id.fg_knowledge_layout_medicine);
        fg_knowledge_layout_linchuang = view.findViewById(R.id.fg_knowledge_layout_linchuang);
        fg_knowledge_lv_zixun = view.findViewById(R.id.fg_knowledge_lv_zixun);
        fg_knowledge_lv_linchuang = view.findViewById(R.id.fg_knowledge_lv_linchuang);
        fg_knowledge_gv_medicine = view.findViewById(R.id.fg_knowledge_gv_medicine);
        fg_knowledge_lv_exper = view.findViewById(R.id.fg_knowledge_lv_exper);
        fg_knowledge_srl = view.findViewById(R.id.fg_knowledge_srl);
        // Stops the pull-to-refresh gesture from starting while the user swipes sideways, for
        // example on the banner.
        fg_knowledge_srl.setDisableWhenAnotherDirectionMove(true);
        fg_knowledge_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        // The banner is made focusable and asks for focus as the view is built.
        fg_knowledge_vp_banner.requestFocus();
        fg_knowledge_vp_banner.setFocusable(true);
        fg_knowledge_vp_banner.setFocusableInTouchMode(true);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause under the same page name, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart("知识首页"); //统计页面
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("知识首页");
    }
    
    @Override
    public void onDestroyView() {
        // Removing all pending messages stops the carousel loop from touching a destroyed pager.
        // Resetting isStart lets setBanner restart the loop when the view is recreated.
        handler.removeCallbacksAndMessages(null);
        isStart = true;
        super.onDestroyView();
    }
}
