/*
 * Shows a paged news list that can be filtered by category, by disease and by a second option list
 * read from the server's "molds" entries, with pull-to-refresh and load-more on scroll. setData
 * reads the intent extras, builds the adapters and installs the refresh and scroll listeners. It
 * then fetches the filter options and starts a refresh. The refresh and every filter change go
 * through reload, which resets paging, increments loadGeneration and calls okLoadData to post the
 * page request. Replies that carry an older generation are dropped, so a slow reply for a previous
 * filter cannot append to the new list. Category key 559 uses WatsonListAdapter and opens
 * ExpertTalkActivity; other keys use KlContentAdapter and NewsContentActivity.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.KlContentAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.WatsonListAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.news.NewsOptionGvAdapter;
import com.melrivan.ruin.breastcancer.adapter.pop.PopSearchAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.News;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsBean;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsOption;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.news.ExpertTalkActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 资讯列表页
 */
public class KnowledgeNewsActivity extends NormalBaseActivity {
    private ListView refresh_lv;
    private GridView kl_content_gv;
    private CheckBox kl_content_cb_disease;
    private CheckBox kl_content_cb_qixing;
    private KlContentAdapter klContentAdapter;
    private WatsonListAdapter watsonListAdapter;

    /**
     * Set from the intent only when type is 1; otherwise it stays 0 and is still sent as
     * DiseaseId.
     */
    private int diseaseId;
    /**
     * Key of the option picked in the molds popup; 0 until one is picked, and sent as Molds.
     */
    private int molds;
    /**
     * Key of the option picked in the disease popup; 0 until one is picked, and sent as
     * diseaseIdTwo.
     */
    private int diseaseIdTwo;
    private TextView kl_content_tv_title;
    private LinearLayout kl_content_layout_cure;
    private NewsOptionGvAdapter newsOptionGvAdapter;
    /**
     * Page numbers start at 1. total is the page count from the latest reply, and scrolling loads
     * another page only while page < total.
     */
    private int page=1;
    private int total=1;
    /**
     * Incremented by reload. Each request captures the value, and its callbacks return early if it
     * no longer matches.
     */
    private int loadGeneration;
    /**
     * Receives the same items, in the same order, as the active adapter, so a clicked row position
     * resolves to its NewsBean. reload clears it.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Maps each category tile position to its checked state; the selection code puts exactly one
     * true entry after each change.
     */
    private HashMap<Integer, Boolean> optionCheckMap = new HashMap<>();
    private Map<Integer, Boolean> diseaseCheckedMap = new HashMap<>();
    private PopSearchAdapter popSearchAdapter;
    private List<NewsOption.DiseaseBean> disease;
    private SmoothRefreshLayout refresh_srl;
    /**
     * Selected category key. 39 shows the cure filter row and 559 switches to the Watson adapter
     * and its detail screen.
     */
    private int newstype;
    private ScrollListener scrollListener;
    private List<NewsOption.MoldsBean> moldsBeanList;
    private Map<Integer, Boolean> qixingCheckedMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_content;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // Integer.parseInt throws NumberFormatException if the "type" extra is missing or not
        // numeric.
        int type = Integer.parseInt(intent.getStringExtra("type"));
        switch (type){
            case 1:
                kl_content_tv_title.setText("抗癌资讯");
                diseaseId = Integer.parseInt(intent.getStringExtra("diseaseId"));
                break;

            default:
                break;
        }
        String newstypeStr = intent.getStringExtra("newstype");
        // A missing or empty newstype extra leaves the type at 0.
        if (!TextUtils.isEmpty(newstypeStr))
            newstype = Integer.parseInt(newstypeStr);
        watsonListAdapter = new WatsonListAdapter(this);
        klContentAdapter = new KlContentAdapter(this);
        newsOptionGvAdapter = new NewsOptionGvAdapter(this);
        kl_content_gv.setAdapter(newsOptionGvAdapter);
        // setRefresh must run before autoRefresh, so the refresh that autoRefresh starts reaches
        // reload. The option request runs alongside it, so the first page may be requested before
        // the filters arrive.
        setRefresh();
        okLoadOption();
        refresh_srl.autoRefresh();

    }

    /**
     * Posts an empty form. Errors are ignored, so the filter grid stays empty and the two filter
     * checkboxes never get listeners.
     */
    private void okLoadOption() {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.KL_ZIXUN_OPTION,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("ruin","option-- "+result);
                        NewsOption newsOption = JSON.parseObject(result, NewsOption.class);
                        final List<NewsOption.CategoryBean> category = newsOption.getCategory();
                        // Defaults to the first tile when no category key equals newstype. In that
                        // case newstype itself is left unchanged. Example: keys [12, 39, 559] with
                        // newstype 39 give checked = 1.
                        int checked = 0;
                        for (int i=0;i<category.size();i++) {
                            if (newstype == category.get(i).getKey())
                                checked = i;
                            // The test does not depend on i, so the cure row is shown whenever the
                            // starting type is 39 and the category list is not empty.
                            if (newstype == 39)
                                kl_content_layout_cure.setVisibility(View.VISIBLE);
                        }
                        Utils.setBoolean(optionCheckMap,category.size(),false);
                        optionCheckMap.put(checked,true);
                        newsOptionGvAdapter.setIsCheckedMap(optionCheckMap);
                        newsOptionGvAdapter.setListener(new NewsOptionGvAdapter.OnChooseNewsOptionListener() {
                            @Override
                            public void choose(CompoundButton buttonView, boolean isChecked, int position, NewsOption.CategoryBean item) {
                                // Only a newly checked tile acts; unchecking is ignored, so the
                                // tile just chosen becomes the single checked one.
                                if (isChecked) {
                                    Utils.setBoolean(optionCheckMap,category.size(),false);
                                    newstype = item.getKey();
                                    if (newstype==39)
                                        kl_content_layout_cure.setVisibility(View.VISIBLE);
                                    else
                                        kl_content_layout_cure.setVisibility(View.GONE);
                                    // The map key comes from the button's tag, not from the
                                    // position argument.
                                    optionCheckMap.put((Integer) buttonView.getTag(),isChecked);
                                    newsOptionGvAdapter.setIsCheckedMap(optionCheckMap);
                                    newsOptionGvAdapter.notifyDataSetChanged();
                                    // The new type restarts from page 1. reload also swaps the
                                    // adapter if the type moved to or from 559.
                                    reload();
                                }
                            }
                        });
                        // The tile listener is set before the categories are added.
                        newsOptionGvAdapter.addAll(category);
                        // The disease and molds lists are stored and their checkbox listeners
                        // installed only here, so the filter checkboxes do nothing before this
                        // reply.
                        disease = newsOption.getDisease();
                        Utils.setBoolean(diseaseCheckedMap,disease.size(),false);
                        setDiseaseOption();
                        moldsBeanList = newsOption.getMolds();
                        Utils.setBoolean(qixingCheckedMap,moldsBeanList.size(),false);
                        setQixing();
                    }
                });
    }

    /**
     * Each time the checkbox is checked, a fresh popup is built from moldsBeanList. Picking an
     * entry stores its key in molds, shows its text on the checkbox, reloads the list and closes
     * the popup. Closing the popup unchecks the box, so the next tap opens it again.
     */
    private void setQixing() {
        kl_content_cb_qixing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A popup object is created on every change, but only a check shows one. The
                // uncheck that follows onDismiss does nothing more.
                final PopupWindow qixingPop = new PopupWindow(KnowledgeNewsActivity.this);
                if (isChecked) {
                    qixingPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    qixingPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View qixingView = LayoutInflater.from(KnowledgeNewsActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView qixingGv = (GridView)qixingView.findViewById(R.id.pop_gv);
                    List<String> diseaseList = new ArrayList<>();
                    for (int i=0;i<moldsBeanList.size();i++) {
                        diseaseList.add(moldsBeanList.get(i).getValue());
                    }
                    // popSearchAdapter is shared with the disease popup; each opening replaces it.
                    popSearchAdapter = new PopSearchAdapter(KnowledgeNewsActivity.this);
                    popSearchAdapter.addAll(diseaseList);
                    popSearchAdapter.setIsCheckedMap(qixingCheckedMap);
                    popSearchAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                        @Override
                        public void click(View v, int position) {
                            // The checked map is updated for the picked position before the
                            // adapter redraws, so one entry shows as selected.
                            Utils.setBoolean(qixingCheckedMap,moldsBeanList.size(),false);
                            kl_content_cb_qixing.setText(moldsBeanList.get(position).getValue());
                            molds = moldsBeanList.get(position).getKey();
                            qixingCheckedMap.put(position,true);
                            popSearchAdapter.setIsCheckedMap(qixingCheckedMap);
                            popSearchAdapter.notifyDataSetChanged();
                            reload();
                            qixingPop.dismiss();
                        }
                    });
                    qixingGv.setAdapter(popSearchAdapter);
                    qixingPop.setContentView(qixingView);
                    qixingPop.setFocusable(true);
                    // Outside-touchable together with a background drawable lets a tap outside
                    // close the popup.
                    qixingPop.setOutsideTouchable(true);
                    qixingPop.setBackgroundDrawable(new ColorDrawable());
                    qixingPop.showAsDropDown(buttonView);
                    // Also closes the popup on ACTION_OUTSIDE. It returns false so that no touch
                    // is consumed here.
                    qixingPop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                qixingPop.dismiss();
                            }
                            return false;
                        }
                    });
                    // Unchecking the box fires this listener again with isChecked false, which
                    // leaves the popup closed.
                    qixingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            kl_content_cb_qixing.setChecked(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as setQixing but over the disease list. The picked key goes into diseaseIdTwo.
     */
    private void setDiseaseOption() {
        kl_content_cb_disease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final PopupWindow diseasePop = new PopupWindow(KnowledgeNewsActivity.this);
                if (isChecked) {
                    diseasePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    diseasePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View diseaseView = LayoutInflater.from(KnowledgeNewsActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView diseaseGv = (GridView)diseaseView.findViewById(R.id.pop_gv);
                    List<String> diseaseList = new ArrayList<>();
                    for (int i=0;i<disease.size();i++) {
                        diseaseList.add(disease.get(i).getValue());
                    }
                    popSearchAdapter = new PopSearchAdapter(KnowledgeNewsActivity.this);
                    popSearchAdapter.addAll(diseaseList);
                    popSearchAdapter.setIsCheckedMap(diseaseCheckedMap);
                    popSearchAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                        @Override
                        public void click(View v, int position) {
                            // Only the newly picked position stays marked, so the popup shows one
                            // selected disease when it is reopened.
                            Utils.setBoolean(diseaseCheckedMap,disease.size(),false);
                            diseaseIdTwo = disease.get(position).getKey();
                            kl_content_cb_disease.setText(disease.get(position).getValue());
                            diseaseCheckedMap.put(position,true);
                            popSearchAdapter.setIsCheckedMap(diseaseCheckedMap);
                            popSearchAdapter.notifyDataSetChanged();
                            reload();
                            diseasePop.dismiss();
                        }
                    });
                    diseaseGv.setAdapter(popSearchAdapter);
                    diseasePop.setContentView(diseaseView);
                    diseasePop.setFocusable(true);
                    diseasePop.setOutsideTouchable(true);
                    diseasePop.setBackgroundDrawable(new ColorDrawable());
                    diseasePop.showAsDropDown(buttonView);
                    diseasePop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                diseasePop.dismiss();
                            }
                            return false;
                        }
                    });
                    diseasePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            kl_content_cb_disease.setChecked(false);
                        }
                    });
                }
            }
        });
    }

    private void setRefresh() {
        // A pull-down, and the autoRefresh from setData, restart the list through reload.
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reload();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: total 3 with page 2 increments to page 3 and requests it. The next call
                // finds 3 < 3 false and shows the end-of-content toast.
                if (page<total) {
                    page ++;
                    okLoadData();
                } else
                    Toast.makeText(KnowledgeNewsActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * The generation is incremented before the request, so callbacks still in flight for the old
     * filters are ignored. Both adapters are cleared, and the one matching newstype is attached
     * again.
     */
    private void reload() {
        page = 1;
        loadGeneration++;
        newsList.clear();
        klContentAdapter.clear();
        watsonListAdapter.clear();
        watsonListAdapter.notifyDataSetChanged();
        klContentAdapter.notifyDataSetChanged();
        if (newstype==559)
            refresh_lv.setAdapter(watsonListAdapter);
        else
            refresh_lv.setAdapter(klContentAdapter);
        okLoadData();
    }

    /**
     * Sends every filter as a string, with unset ones as "0". Example: the first load with type 39
     * and nothing picked sends pageIndex "1", NewsType "39", DiseaseId "0" (or the intent value),
     * diseaseIdTwo "0" and Molds "0".
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex",""+page);
        map.put("NewsType", ""+newstype);
        map.put("DiseaseId",""+diseaseId);
        map.put("diseaseIdTwo",""+diseaseIdTwo);
        map.put("Molds",""+molds);
        // Captured here so that both callbacks can tell whether a newer reload started after this
        // request.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.KL_ZIXUN, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration)
                            return;
                        // Rolls back the page that failed, so the next scroll asks for it again.
                        // Example: page 2 fails, page returns to 1, and the next load requests 2.
                        if (page > 1)
                            page--;
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }

                    @Override
                    public void onResponse(String result) {
                        if (generation != loadGeneration)
                            return;
                        Log.i("ruin","news--- "+diseaseId+"  "+result);
                        // The scroll load is marked finished and the refresh header stopped before
                        // the JSON is parsed.
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                        News news = JSON.parseObject(result,News.class);
                        // total is updated on every page, so a changed page count on the server
                        // changes how far scrolling can go.
                        total = news.getTotal();
                        List<NewsBean> newsBeans = news.getNews();
                        // Appending to newsList and to the adapter in the same order keeps click
                        // positions aligned.
                        newsList.addAll(newsBeans);
                        if (newstype == 559)
                            watsonListAdapter.addAll(newsBeans);
                        else
                            klContentAdapter.addAll(newsBeans);
                        // The listener is set again for each page. It reads newstype at click time
                        // to pick the detail screen.
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The row position indexes newsList directly, since no header rows
                                // are added to this list here.
                                NewsBean newsBean = newsList.get(position);
                                int newsId = newsBean.getNewsId();
                                if (newstype==559) {
                                    Intent intent = new Intent(KnowledgeNewsActivity.this, ExpertTalkActivity.class);
                                    intent.putExtra("contentId",newsId+"");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(KnowledgeNewsActivity.this, NewsContentActivity.class);
                                    String newsTitle = newsBean.getNewsTitle();
                                    String smallPic = newsBean.getSmallPic();
                                    String newsDescription = newsBean.getNewsDescription();
                                    // The detail screen gets type "1" plus the title, description
                                    // and small image URL in string extras.
                                    intent.putExtra("type","1");
                                    intent.putExtra("contentId",newsId+"");
                                    intent.putExtra("title",newsTitle);
                                    intent.putExtra("text",newsDescription);
                                    intent.putExtra("imageUrl",smallPic);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {
        kl_content_layout_cure = (LinearLayout) findViewById(R.id.kl_content_layout_cure);
        // The cure filter row stays hidden until type 39 is chosen.
        kl_content_layout_cure.setVisibility(View.GONE);
        kl_content_cb_disease = (CheckBox) findViewById(R.id.kl_content_cb_disease);
        kl_content_cb_qixing = (CheckBox) findViewById(R.id.kl_content_cb_qixing);
        kl_content_tv_title = (TextView) findViewById(R.id.kl_content_tv_title);
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        kl_content_gv = (GridView) findViewById(R.id.kl_content_gv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader(this));
    }

    /**
     * Handles the back and search buttons by view id. Unlike the string extras used elsewhere, the
     * search screen gets type as the int 3.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kl_content_iv_back:
                finish();
                break;
            case R.id.kl_content_iv_search:
                Intent intent = new Intent(this,SearchActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            default:break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is matched by onPageEnd in onPause.
        MobclickAgent.onPageStart("资讯列表页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page session begun in onResume.
        MobclickAgent.onPageEnd("资讯列表页");
        MobclickAgent.onPause(this);
    }
}
