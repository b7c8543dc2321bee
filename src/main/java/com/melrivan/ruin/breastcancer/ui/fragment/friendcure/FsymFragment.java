/*
 * Shows another patient's case record in sections (symptoms, examinations, diagnosis, treatment)
 * above a paged list of comments, and lets the current user act on it. setData wires the adapters
 * and listeners, then fires two independent requests: one for the combined record and one for page
 * 1 of the comments. The record response holds each section as its own JSON string, which setTotal
 * parses again and uses to show or hide that section and its title. Pull-to-refresh reruns both
 * requests, and scrolling to the bottom asks for the next comment page, with the refresh flag and
 * loadGeneration keeping stale or overlapping page requests out. Reply, satisfaction and viewing
 * the treatment all need a non-empty postUserId; a successful satisfaction reloads the comments,
 * and a successful exchange reloads the record.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.friendcure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.commit.CommitLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.MyCureLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.examine.ExaminePicGvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.circle.friend.treat.TreatTotal;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.commit.Commit;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MyCure;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.MyDiagnosis;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyExamine;
import com.melrivan.ruin.breastcancer.bean.person.mycase.symptom.MySymptom;
import com.melrivan.ruin.breastcancer.ui.activity.ImageVpActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MedFriendWebActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.TopSuspendScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * Comment:   病友病历：症状、检查、确诊、治疗及评价
 */
public class FsymFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout fcaseSym_layout_diagnose;
    private RelativeLayout fcaseSym_layout_noExchange;
    private RelativeLayout fcaseSym_layout_cure;
    private GridView fcaseSym_gv;
    private TopSuspendScrollView fcaseSym_sv;
    private LinearLayout fcaseSym_linlayout;
    /**
     * Id of the patient whose record is shown. It is sent as "userId" by every request here and
     * must be set through setUserId before setData runs.
     */
    private int userId;
    private TextView fcaseSym_tv_satisfaction;
    /**
     * Paged comment list. okCommitData appends each page to it, so the adapter is cleared before a
     * reload starts again from page 1.
     */
    private CommitLvAdapter commitLvAdapter;
    /**
     * Index of the last comment page asked for. It starts at 1, goes up on each bottom-of-scroll
     * load and steps back when that load fails.
     */
    private int page = 1;
    /**
     * Page limit from the last comment response's getTotal(). Paging stops once page reaches it;
     * the initial 1 allows no paging before the first response.
     */
    private int total = 1;
    /**
     * Gate for scroll paging. A true value lets one page request start, the scroll listener sets
     * it false on the way out, and okCommitData's callbacks set it back to true when that request
     * ends.
     */
    private boolean refresh = true;
    /**
     * loadGeneration changes on every reload, so responses to requests from before it are dropped.
     */
    private int loadGeneration;
    private TextView fcaseSym_title_examine;
    private TextView fcaseSym_title_diagnose;
    private TextView fcaseSym_title_symptom;
    private TextView fcaseSym_title_cure;
    private TextView fcaseSym_title_appraise;
    private RelativeLayout fcaseSym_layout_symptom;
    private RelativeLayout fcaseSym_layout_examine;
    private TextView fcaseSym_tv_symptom;
    private TextView fcaseSym_tv_time;
    private TextView fcaseSym_tv_project;
    private TextView fcaseSym_tv_result;
    private TextView fcaseSym_tv_gene;
    private TextView fcaseSym_tv_tubian;
    private TextView fcaseSym_tv_name;
    private TextView fcaseSym_tv_qixing;
    private TextView fcaseSym_tv_type;
    private TextView fcaseSym_tv_move;
    private TextView fcaseSym_tv_home;
    private TextView fcaseSym_tv_marker;
    private TextView fcaseSym_tv_marker2;
    private TextView fcaseSym_tv_look;
    private String postUserId;
    /**
     * Treatment list filled by setTotal through addAll, so reLoadTotal clears it before fetching
     * again to avoid duplicated entries.
     */
    private MyCureLvAdapter myCureLvAdapter;
    private ListView fcaseSym_lv_cure;
    /**
     * Blocking progress dialog, shown by okTotalData and okIsSatisfy and hidden in both branches
     * of their callbacks.
     */
    private ProgressDialog pDialog;
    private ExaminePicGvAdapter examinePicGvAdapter;
    /**
     * Filled by setDiagnosis only when the stage name is present, so older values stay when a
     * later record has no stage.
     */
    private String nciUrl;
    private String nciTitle;
    private SmoothRefreshLayout fcaseSym_refresh_srl;

    /**
     * Chooses the patient record to load. The requests in setData read userId, so a later call
     * only takes effect after a reload.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Runs after initView has assigned the views. Adapters are created before setRefresh and
     * initListener because the listeners attach to them, and the last two calls start the record
     * and comment requests in parallel.
     */
    @Override
    protected void setData(View view) {
        // Empty when the viewer is not logged in. The record request then omits it, and the reply,
        // look and satisfaction actions show the login dialog instead.
        postUserId = Utils.getUserId();

        myCureLvAdapter = new MyCureLvAdapter(getActivity());
        // Passes true to setHideBack before binding the list; what it hides is up to
        // MyCureLvAdapter.
        myCureLvAdapter.setHideBack(true);
        fcaseSym_lv_cure.setAdapter(myCureLvAdapter);

        commitLvAdapter = new CommitLvAdapter(getActivity());
        fcaseSym_lv_ping.setAdapter(commitLvAdapter);

        examinePicGvAdapter = new ExaminePicGvAdapter(getActivity());
        fcaseSym_gv.setAdapter(examinePicGvAdapter);

        setRefresh();
        initListener();
        okTotalData();
        okCommitData();
    }

    /**
     * 加载视图
     *
     * @param savedInstanceState
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view field used by the rest of the class, and creates the progress dialog
        // and the reusable popup, so setData and all loaders depend on this having run first.
        View view = inflater.inflate(R.layout.fg_fcase_sym, null);
        pDialog = Utils.getProgress(getActivity());

        fcaseSym_tv_satisfaction = (TextView) view.findViewById(R.id.fcaseSym_tv_satisfaction);
        fcaseSym_lv_cure = (ListView) view.findViewById(R.id.fcaseSym_lv_cure);
        fcaseSym_lv_ping = (ListView) view.findViewById(R.id.fcaseSym_lv_ping);
        fcaseSym_gv = (GridView) view.findViewById(R.id.fcaseSym_gv);
        fcaseSym_sv = (TopSuspendScrollView) view.findViewById(R.id.fcaseSym_sv);
        fcaseSym_linlayout = (LinearLayout) view.findViewById(R.id.fcaseSym_linlayout);

        fcaseSym_title_symptom = (TextView) view.findViewById(R.id.fcaseSym_title_symptom);
        fcaseSym_title_examine = (TextView) view.findViewById(R.id.fcaseSym_title_examine);
        fcaseSym_title_diagnose = (TextView) view.findViewById(R.id.fcaseSym_title_diagnose);
        fcaseSym_title_cure = (TextView) view.findViewById(R.id.fcaseSym_title_cure);
        fcaseSym_title_appraise = (TextView) view.findViewById(R.id.fcaseSym_title_appraise);

        fcaseSym_tv_symptom = (TextView) view.findViewById(R.id.fcaseSym_tv_symptom);
        fcaseSym_tv_time = (TextView) view.findViewById(R.id.fcaseSym_tv_time);
        fcaseSym_tv_project = (TextView) view.findViewById(R.id.fcaseSym_tv_project);
        fcaseSym_tv_result = (TextView) view.findViewById(R.id.fcaseSym_tv_result);
        fcaseSym_tv_gene = (TextView) view.findViewById(R.id.fcaseSym_tv_gene);
        fcaseSym_tv_tubian = (TextView) view.findViewById(R.id.fcaseSym_tv_tubian);
        fcaseSym_tv_marker = (TextView) view.findViewById(R.id.fcaseSym_tv_marker);
        fcaseSym_tv_name = (TextView) view.findViewById(R.id.fcaseSym_tv_name);
        fcaseSym_tv_qixing = (TextView) view.findViewById(R.id.fcaseSym_tv_qixing);
        fcaseSym_tv_type = (TextView) view.findViewById(R.id.fcaseSym_tv_type);
        fcaseSym_tv_move = (TextView) view.findViewById(R.id.fcaseSym_tv_move);
        fcaseSym_tv_home = (TextView) view.findViewById(R.id.fcaseSym_tv_home);
        fcaseSym_tv_satisfy = (TextView) view.findViewById(R.id.fcaseSym_tv_satisfy);
        fcaseSym_tv_look = (TextView) view.findViewById(R.id.fcaseSym_tv_look);
        fcaseSym_tv_marker2 = (TextView) view.findViewById(R.id.fcaseSym_tv_marker2);

        fcaseSym_layout_symptom = (RelativeLayout) view.findViewById(R.id.fcaseSym_layout_symptom);
        fcaseSym_layout_examine = (RelativeLayout) view.findViewById(R.id.fcaseSym_layout_examine);
        fcaseSym_layout_diagnose = (RelativeLayout) view.findViewById(R.id.fcaseSym_layout_diagnose);
        fcaseSym_layout_noExchange = (RelativeLayout) view.findViewById(R.id.fcaseSym_layout_noExchange);
        fcaseSym_layout_cure = (RelativeLayout) view.findViewById(R.id.fcaseSym_layout_cure);

        // One PopupWindow is made here and reused by look(), which swaps in a fresh content view
        // each time it opens.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        fcaseSym_refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.fcaseSym_refresh_srl);
        fcaseSym_refresh_srl.setDisableWhenAnotherDirectionMove(true);
        fcaseSym_refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        return view;
    }

    private void setRefresh() {
        // A pull reloads both sections together. Only okTotalData's callbacks call
        // refreshComplete, so the indicator ends when the record request finishes, whatever the
        // comment request is doing.
        fcaseSym_refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoadTotal();
                reLoadCommit();
            }
        });

        fcaseSym_sv.setOnScrollListener(new TopSuspendScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Bottom is reached when the visible height plus the scroll offset equals the
                // content height, e.g. a 1000px view over 2500px of content at scrollY 1500. The
                // refresh check stops a second page request while one is in flight.
                if (fcaseSym_sv.getHeight() + scrollY == fcaseSym_linlayout.getHeight() && refresh) {
                    // With page 1 and total 3, this moves to page 2 and requests it. Once page
                    // reaches total, each further bottom hit only shows the end-of-content toast.
                    if (page < total) {
                        refresh = false;
                        page++;
                        okCommitData();
                    } else {
                        Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initListener() {
        // Replying needs a login. The reply screen is started with request code 1 and type 9,
        // which is what onActivityResult waits for before reloading the comments.
        commitLvAdapter.setReplyListener(new CommitLvAdapter.OnReplyListener() {
            @Override
            public void reply(View v, Commit.CommitsBean item) {
                if (Utils.isNotEmpty(postUserId)) {
                    Intent intent = new Intent(getActivity(), ReplyActivity.class);
                    intent.putExtra("type", 9);
                    // The record owner's id is passed as a string, while the comment being
                    // answered is identified by its case-history comment id.
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("RecivesCommitId", item.getCaseHistoryCommitId());
                    startActivityForResult(intent, 1);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }
        });
        // A tap on a commenter's avatar opens that commenter's profile, using the poster id from
        // the comment item rather than the record owner's id.
        commitLvAdapter.setListener(new CommitLvAdapter.OnIconClickListener() {
            @Override
            public void iconClick(View v, Commit.CommitsBean item) {
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                int listUserId = item.getPostUser().getUserId();
                intent.putExtra("userId", "" + listUserId);
                startActivity(intent);
            }
        });
        myCureLvAdapter.setOnMedListener(new MyCureLvAdapter.OnMedListener() {
            @Override
            public void medClick(View view, MyCure.CollectionBean.TreatmentsBean.UseDosageBean useDosage) {

            }

            @Override
            public void medNameClick(View view, String medId, String medName) {
                // A tap on a medicine name opens a web page for it with content type "4", using
                // the medicine id and name from the treatment row and empty text and image extras.
                Intent intent = new Intent(getActivity(), MedFriendWebActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("contentId", medId);
                intent.putExtra("title", medName);
                intent.putExtra("text", "");
                intent.putExtra("imageUrl", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply sent from this tab's comment list (request code 1) shows after a reload.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            reLoadCommit();
        }
    }

    /**
     * Restarts the comment list at page 1. Raising loadGeneration makes callbacks of requests
     * already sent return early, and setting refresh to false blocks scroll paging until the new
     * page-1 request ends and sets it back to true.
     */
    public void reLoadCommit() {
        page = 1;
        loadGeneration++;
        refresh = false;
        commitLvAdapter.clear();
        commitLvAdapter.notifyDataSetChanged();
        okCommitData();
    }

    /**
     * Clears only the treatment adapter; the examination image adapter is cleared inside
     * setExamine, and the other sections are overwritten or hidden by setTotal.
     */
    public void reLoadTotal() {
        myCureLvAdapter.clear();
        myCureLvAdapter.notifyDataSetChanged();
        okTotalData();
    }

    /**
     * Fetches the whole record in one request. Both callbacks hide the dialog and end the
     * pull-to-refresh, so neither stays up after an error. This call uses postMD5OkHttp, while the
     * other requests here use postOkHttp.
     */
    private void okTotalData() {
        pDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        // postUserId is sent only when Utils.isNotEmpty(postUserId) is true. The same check gates
        // reply, look and satisfaction elsewhere in this class, and a false result shows the login
        // dialog instead.
        if (Utils.isNotEmpty(postUserId)) {
            map.put("postUserId", postUserId);
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.TREAT_TOTAL, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
                fcaseSym_refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                // Parsing and view updates run before the dialog is hidden, so the dialog stays up
                // while the sections are drawn.
                setTotal(result);
                pDialog.hide();
                fcaseSym_refresh_srl.refreshComplete();
            }
        });
    }

    /**
     * Each section is a JSON string inside TreatTotal and is parsed a second time into its own
     * bean. A section that parses to null is hidden together with its title, so a record with only
     * symptoms shows one block.
     */
    private void setTotal(String response) {
        TreatTotal treatTotal = JSON.parseObject(response, TreatTotal.class);
        //症状
        MySymptom symptom = JSON.parseObject(treatTotal.getSymptom(), MySymptom.class);
        if (symptom != null) {
            setSymptom(symptom);
            fcaseSym_layout_symptom.setVisibility(View.VISIBLE);
            fcaseSym_title_symptom.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_layout_symptom.setVisibility(View.GONE);
            fcaseSym_title_symptom.setVisibility(View.GONE);
        }
        //检查
        MyExamine examine = JSON.parseObject(treatTotal.getDiseaseCheck(), MyExamine.class);
        if (examine != null) {
            setExamine(examine);
            fcaseSym_title_examine.setVisibility(View.VISIBLE);
            fcaseSym_layout_examine.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_layout_examine.setVisibility(View.GONE);
            fcaseSym_title_examine.setVisibility(View.GONE);
        }
        //确诊
        MyDiagnosis diagnosis = JSON.parseObject(treatTotal.getDiagnosis(), MyDiagnosis.class);
        if (diagnosis != null) {
            setDiagnosis(diagnosis);
            fcaseSym_layout_diagnose.setVisibility(View.VISIBLE);
            fcaseSym_title_diagnose.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_layout_diagnose.setVisibility(View.GONE);
            fcaseSym_title_diagnose.setVisibility(View.GONE);
        }
        //治疗
        MyCure cure = JSON.parseObject(treatTotal.getTreatment(), MyCure.class);
        if (cure != null) {
            // Kept for look(): integral is the cost shown as the needed amount, surplusIntegral
            // the balance shown as the amount held, and hasMyTreatment picks the popup hint.
            hasMyTreatment = cure.isHasMyTreatment();
            integral = cure.getIntegral();
            surplusIntegral = cure.getSurplusIntegral();

            // The no-exchange prompt only appears when the record has treatment that has not been
            // exchanged; without treatment, the section, its title and the prompt are all hidden.
            if (cure.isHasTreatment()) {
                fcaseSym_layout_cure.setVisibility(View.VISIBLE);
                fcaseSym_title_cure.setVisibility(View.VISIBLE);
                //未兑换提示布局
                if (cure.isHasExchange()) {
                    fcaseSym_layout_noExchange.setVisibility(View.GONE);
                } else {
                    fcaseSym_layout_noExchange.setVisibility(View.VISIBLE);
                }
            } else {
                fcaseSym_layout_cure.setVisibility(View.GONE);
                fcaseSym_title_cure.setVisibility(View.GONE);
                //未兑换提示布局
                fcaseSym_layout_noExchange.setVisibility(View.GONE);
            }
            // The view button gets its listener only when a treatment section was parsed, so
            // before that or without one, taps do nothing.
            fcaseSym_tv_look.setOnClickListener(this);
            if (cure.getCollection() != null) {
                // An empty collection hides the no-exchange prompt even if the branch above just
                // showed it, so the prompt needs at least one treatment entry to stay visible.
                if (cure.getCollection().size() != 0) {
                    myCureLvAdapter.addAll(cure.getCollection());
                } else {
                    fcaseSym_layout_noExchange.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Joins base and other symptoms with a comma when both are present, e.g. "A" and "B" give
     * "A,B" after the label. When both are empty no branch runs and the view keeps the text it
     * had.
     */
    private void setSymptom(MySymptom symptom) {
        String baseSymptoms = symptom.getBaseSymptoms();
        String otherSymptom = symptom.getOtherSymptom();
        String addDate = symptom.getAddDate();
        if (Utils.isNotEmpty(baseSymptoms) && Utils.isNotEmpty(otherSymptom)) {
            fcaseSym_tv_symptom.setText("症状：" + baseSymptoms + "," + otherSymptom);
        } else if (!Utils.isNotEmpty(baseSymptoms) && Utils.isNotEmpty(otherSymptom)) {
            fcaseSym_tv_symptom.setText("症状：" + otherSymptom);
        } else if (Utils.isNotEmpty(baseSymptoms) && !Utils.isNotEmpty(otherSymptom)) {
            fcaseSym_tv_symptom.setText("症状：" + baseSymptoms);
        }
        if (Utils.isNotEmpty(addDate)) {
            fcaseSym_tv_time.setText("症状时间：" + addDate);
            fcaseSym_tv_time.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_time.setVisibility(View.GONE);
        }
    }

    /**
     * The projects line is always set, even when empty. Result and mutation lines are hidden when
     * empty, and the gene line shows yes or no from the boolean.
     */
    private void setExamine(MyExamine examine) {
        fcaseSym_tv_project.setText("检查项目：" + examine.getProjects());
        if (Utils.isNotEmpty(examine.getCheckResult())) {
            fcaseSym_tv_result.setText("检查结果：" + examine.getCheckResult());
            fcaseSym_tv_result.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_result.setVisibility(View.GONE);
        }
        if (examine.isIsGeneDetection()) {
            fcaseSym_tv_gene.setText("基因检测：是");
        } else {
            fcaseSym_tv_gene.setText("基因检测：否");
        }
        if (Utils.isNotEmpty(examine.getGeneMutations())) {
            fcaseSym_tv_tubian.setText("基因突变：" + examine.getGeneMutations());
            fcaseSym_tv_tubian.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_tubian.setVisibility(View.GONE);
        }

        String biomarkers = examine.getBiomarkers();
        // Only set when non-empty; otherwise the view keeps the text it already had.
        if (!TextUtils.isEmpty(biomarkers)) {
            fcaseSym_tv_marker.setText("生物标志物：" + biomarkers);
        }

        // Cleared first because this runs on every record load, and the image adapter appends with
        // addAll.
        examinePicGvAdapter.clear();
        examinePicGvAdapter.notifyDataSetChanged();
        final List<MyExamine.FilesBean> files = examine.getFiles();
        if (files == null || files.size() == 0) {
            fcaseSym_gv.setVisibility(View.GONE);
        } else {
            // Collects the original image path of each file in list order, so a grid position is
            // also the index into this list.
            final List<String> pathList = new ArrayList<>();
            for (MyExamine.FilesBean file : files) {
                pathList.add(file.getOriginal());
            }
            fcaseSym_gv.setVisibility(View.VISIBLE);
            examinePicGvAdapter.addAll(files);
            // The listener is replaced on each load, and each one captures that load's files and
            // paths.
            fcaseSym_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyExamine.FilesBean filesBean = files.get(position);
                    filesBean.getOriginal();
                    Intent intent = new Intent(getActivity(), ImageVpActivity.class);
                    // The paths travel as one string built by List.toString(), e.g. two files a
                    // and b become "[a, b]", with the tapped index beside them.
                    intent.putExtra("paths", pathList.toString());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Each optional line is shown only when its text is non-empty. The biomarker line is always
     * set, even if the value is empty.
     */
    private void setDiagnosis(MyDiagnosis diagnosis) {

        if (Utils.isNotEmpty(diagnosis.getDiseaseName())) {
            fcaseSym_tv_name.setText("病理分型：" + diagnosis.getDiseaseName());
            fcaseSym_tv_name.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_name.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(diagnosis.getIssuesMoldsName())) {
            nciTitle = diagnosis.getNciTitle();
            nciUrl = diagnosis.getNciUrl();
            fcaseSym_tv_qixing.setText("期型：" + diagnosis.getIssuesMoldsName());
            fcaseSym_tv_qixing.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_qixing.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(diagnosis.getTypeMoldsName())) {
            fcaseSym_tv_type.setText("类型：" + diagnosis.getTypeMoldsName());
            fcaseSym_tv_type.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_type.setVisibility(View.GONE);
        }
        //生物指标
        fcaseSym_tv_marker2.setText("生物标志物：" + diagnosis.getBiomarkers());
        String move = diagnosis.getDiseaseTransferNames();
        String othermove = diagnosis.getOtherTransfer();
        // Made visible first so that a view hidden by an earlier load shows again; the last branch
        // hides it when both the listed and the other transfer texts are empty.
        fcaseSym_tv_move.setVisibility(View.VISIBLE);
        // Same joining as the symptoms: both present gives "move,othermove", one present gives
        // only that one.
        if (Utils.isNotEmpty(move) && Utils.isNotEmpty(othermove)) {
            fcaseSym_tv_move.setText("转移：" + move + "," + othermove);
        } else if (!Utils.isNotEmpty(move) && Utils.isNotEmpty(othermove)) {
            fcaseSym_tv_move.setText("转移：" + othermove);
        } else if (Utils.isNotEmpty(move) && !Utils.isNotEmpty(othermove)) {
            fcaseSym_tv_move.setText("转移：" + move);
        } else {
            fcaseSym_tv_move.setVisibility(View.GONE);
        }
        if (Utils.isNotEmpty(diagnosis.getGeneticHistoryNames())) {
            fcaseSym_tv_home.setText("家族史：" + diagnosis.getGeneticHistoryNames());
            fcaseSym_tv_home.setVisibility(View.VISIBLE);
        } else {
            fcaseSym_tv_home.setVisibility(View.GONE);
        }
    }

    //评价列表
    private void okCommitData() {
        // Requests the current page for the record owner. This is the only request besides the
        // record one that does not send postUserId.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userId);
        map.put("pageIndex", "" + page);
        // The generation is taken when the request is sent. A reLoadCommit before the reply
        // arrives raises loadGeneration, and then both callbacks return without touching page,
        // refresh or the adapter.
        final int generation = loadGeneration;

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.TREAT_COMMIT, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Steps back so the next bottom scroll asks for the same page again, e.g. a failed
                // page 2 leaves page at 1 and the next scroll asks for 2. The guard keeps page at
                // 1 or more.
                if (page > 1) {
                    page--;
                }
                refresh = true;
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                // Re-arms scroll paging only once the request has ended (here or in onError), so at
                // most one page request is outstanding at a time.
                refresh = true;
                Commit commit = JSON.parseObject(result, Commit.class);
                // The total from each response sets the paging limit the scroll listener checks
                // against page.
                total = commit.getTotal();
                setCommit(commit);
            }
        });
    }

    /**
     * Appends one page of comments. The satisfaction button only gets its click listener after the
     * first successful comment response.
     */
    private void setCommit(Commit commit) {
        fcaseSym_tv_satisfaction.setOnClickListener(this);
        List<Commit.CommitsBean> commits = commit.getCommits();
        if (commits != null) {
            // The satisfaction count is refreshed only when the commits list is present, so a
            // response without it leaves the last count shown.
            fcaseSym_tv_satisfy.setText("(" + commit.getSatisfyViews() + ")");
            if (commits.size() != 0) {
                commitLvAdapter.addAll(commits);
            }
        }
    }

    /**
     * Further view and state fields: the comment list, the satisfaction count label, the popup
     * used by look(), and the three treatment values that setTotal fills for look().
     */
    private ListView fcaseSym_lv_ping;
    private TextView fcaseSym_tv_satisfy;
    private PopupWindow popupWindow;
    private boolean hasMyTreatment;
    private int integral;
    private int surplusIntegral;

    @Override
    public void onClick(View v) {
        // Both buttons need a non-empty postUserId and otherwise show the login dialog.
        switch (v.getId()) {
            case R.id.fcaseSym_tv_look:
                if (Utils.isNotEmpty(postUserId)) {
                    look();
                } else {
                    Utils.showLoginDialog(getActivity());
                }
                break;
            case R.id.fcaseSym_tv_satisfaction:
                if (Utils.isNotEmpty(postUserId)) {
                    // The button always sends 0 as the IsSatisfy value.
                    okIsSatisfy(0);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
                break;
        }
    }

    //满意评价
    private void okIsSatisfy(int isSatisfy) {

        pDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("UserId", "" + userId);
        map.put("PostUserId", "" + postUserId);
        map.put("IsSatisfy", "" + isSatisfy);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.SATISFY, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    reLoadCommit();
                }
                Toast.makeText(getActivity(), interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //查看病友治疗
    private void look() {
        // Builds a fresh popup view each time it opens, filled from the integral, surplusIntegral
        // and hasMyTreatment values taken from the last record response.
        View popView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pop_look_friendcase, null);
        TextView pop_look_tv_needNum = (TextView) popView.findViewById(R.id.pop_look_tv_needNum);
        TextView pop_look_tv_haveNum = (TextView) popView.findViewById(R.id.pop_look_tv_haveNum);

        TextView pop_look_tv_cancel = (TextView) popView.findViewById(R.id.pop_look_tv_cancel);
        TextView pop_look_tv_ensure = (TextView) popView.findViewById(R.id.pop_look_tv_ensure);
        TextView pop_look_tv_tishi = (TextView) popView.findViewById(R.id.pop_look_tv_tishi);

        pop_look_tv_needNum.setText("" + integral);
        pop_look_tv_haveNum.setText("" + surplusIntegral);

        Log.i("fuck", integral + "---" + surplusIntegral);

        // With a cost of 50 and a balance of 30, the hint shows and the confirm button shows a
        // guidance label chosen by hasMyTreatment; with 30 and 50 the hint is hidden and the
        // button reads as a plain confirm.
        if (integral > surplusIntegral) {
            pop_look_tv_tishi.setVisibility(View.VISIBLE);
            if (hasMyTreatment) {//已有我的治疗记录：提示查看任务规则
                pop_look_tv_tishi.setText("小提示：可以在任务规则中查看如何获取贡献值");
                pop_look_tv_ensure.setText("前往查看");
            } else {//没有我的治疗记录：提示完善病历
                pop_look_tv_tishi.setText("小提示：完善我的病历可以获取更多贡献值");
                pop_look_tv_ensure.setText("完善病历");
            }
        } else {
            pop_look_tv_tishi.setVisibility(View.GONE);
            pop_look_tv_ensure.setText("确定");
        }

        pop_look_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pop_look_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The exchange runs only when the balance covers the cost; in the other case the
                // button just closes the popup, which happens in both cases.
                if (integral <= surplusIntegral) {
                    okExchangeCase();
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(false);
        // A background drawable is set on the popup together with the outside-touch setting above.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown at the bottom center, full width, with a freshly inflated layout passed as the
        // parent view.
        popupWindow.showAtLocation(LayoutInflater.from(getActivity()).inflate(R.layout.activity_friend_cure, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Spends points to see this patient's treatment. On success the record is fetched again so the
     * exchanged treatment and the prompt state update, and the server message is shown as a toast.
     */
    private void okExchangeCase() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", "" + userId);
        map.put("PostUserId", postUserId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_CASE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    reLoadTotal();
                }
                Toast.makeText(getActivity(), interaction.getMsg(), Toast.LENGTH_SHORT).show();

            }
        });

    }
}
