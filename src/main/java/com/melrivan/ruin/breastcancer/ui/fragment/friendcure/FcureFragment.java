/*
 * Shows a friend's treatment plans as a paged list and lets the logged-in user spend contribution
 * points to unlock them. setData wires the adapter, the click listener and the refresh and scroll
 * listeners, then calls reLoadCure, which clears the list and requests page 1 through okCureData.
 * Each reply overwrites the point and flag fields and appends its rows to the adapter;
 * loadGeneration ties a reply to the reload that sent it, so replies that arrive after a later
 * reload are dropped. The look popup compares integral with surplusIntegral from the latest reply,
 * and a confirmed exchange that succeeds calls reLoadCure again.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.friendcure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.MyCureLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MyCure;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.TopSuspendScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
  乳室首页—朋友病例
 获取患者疗法，兑换查看
*/
public class FcureFragment extends BaseFragment {


    /**
     * Friend whose treatments are shown, sent as the userId request field; it stays 0 until
     * setUserId is called.
     */
    private int userId;
    private boolean hasMyTreatment;//当前用户是否有疗法
    private int integral;//兑换需要用到的治疗方案兑换所需积分
    private int surplusIntegral;//剩余可用贡献值
    private LayoutInflater inflater;
    /**
     * Compared against page, so it acts as the last page number; starting at 1 means no next page
     * can be requested before the first reply arrives.
     */
    private int total=1;
    /**
     * One-based page sent as pageIndex; raised before a next-page request and lowered again if
     * that request fails.
     */
    private int page=1;
    /** 重新加载时递增，用于丢弃旧请求的回复 */
    private int loadGeneration;
    /**是否可以加载下一页 */
    private boolean refresh=true;
    /** 弹出窗体 */
    private PopupWindow popupWindow;
    private MyCureLvAdapter myCureLvAdapter;
    /** 自己id */
    private String postUserId;
    private ProgressDialog pDialog;
    private SmoothRefreshLayout fcaseCure_refresh_srl;
    private TopSuspendScrollView fcaseCure_sv;
    /**
     * Content of the scroll view; its height is the bottom limit used by the scroll listener.
     */
    private LinearLayout fcaseCure_linlayout;
    private ListView refresh_lv;
    private TextView fcaseCure_tv_look;//查看疗法
    /* --------------------疗法兑换------------------------ */
    private RelativeLayout fcaseCure_layout_noExchange;
    private TextView fcaseCure_title_cure;


    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Order matters: postUserId is read before any request goes out, and the adapter must exist
     * before reLoadCure, because reLoadCure clears it.
     */
    @Override
    protected void setData(View view) {

        //获取自己的id
        postUserId = Utils.getUserId();
        initAdapter();
        initListener();
        initRefresh();
        reLoadCure();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for look(), which inflates the popup content on each call.
        this.inflater=inflater;
        View view = inflater.inflate(R.layout.fg_fcase_cure, null);
        //弹出窗体
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //加载提示
        pDialog = Utils.getProgress(getActivity());

        fcaseCure_tv_look = (TextView) view.findViewById(R.id.fcaseCure_tv_look);//查看疗法
        fcaseCure_title_cure = (TextView) view.findViewById(R.id.fcaseCure_title_cure);
        refresh_lv = (ListView) view.findViewById(R.id.refresh_lv);
        fcaseCure_layout_noExchange = (RelativeLayout) view.findViewById(R.id.fcaseCure_layout_noExchange);
        fcaseCure_layout_noExchange.setVisibility(View.GONE);
        fcaseCure_sv = (TopSuspendScrollView) view.findViewById(R.id.fcaseCure_sv);
        fcaseCure_linlayout = (LinearLayout) view.findViewById(R.id.fcaseCure_linlayout);

        fcaseCure_refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.fcaseCure_refresh_srl);
        fcaseCure_refresh_srl.setDisableWhenAnotherDirectionMove(true);
        fcaseCure_refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));

        return view;
    }

    private void initRefresh() {
        //加载刷新
        fcaseCure_refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoadCure();
            }
        });

        //滑到底部时加载下一页
        fcaseCure_sv.setOnScrollListener(new TopSuspendScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Bottom is reached only when visible height plus scroll offset equals the content
                // height exactly, e.g. 800 + 1200 == 2000.
                if(fcaseCure_sv.getHeight()+scrollY==fcaseCure_linlayout.getHeight()){
                    // refresh is false while a page request is in flight, so repeated scroll
                    // events cannot send the same page twice.
                    if(refresh){
                        if(page<total){
                            refresh=false;
                            // Raised before the request so okCureData sends the next page: with
                            // page 1 and total 3, pageIndex 2 is requested.
                            page++;
                            okCureData();
                        }else{
                            // Reached once page has caught up with total.
                            Toast.makeText(getActivity(),"已经是所有内容了",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /* --------------疗法查看兑换----------------*/
    private void initListener() {
        /** 疗法兑换 */
        fcaseCure_tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty postUserId means no logged-in user, so the login dialog is shown
                // instead of the popup.
                if(!TextUtils.isEmpty(postUserId)){
                    look();
                }else{
                    Utils.showLoginDialog(getActivity());
                }
            }
        });
    }


    private void initAdapter() {
        myCureLvAdapter = new MyCureLvAdapter(getActivity());
        myCureLvAdapter.setHideBack(true);
        refresh_lv.setAdapter(myCureLvAdapter);
        //点击用药
        myCureLvAdapter.setOnMedListener(new MyCureLvAdapter.OnMedListener() {
            @Override
            public void medClick(View view, MyCure.CollectionBean.TreatmentsBean.UseDosageBean useDosage) {
            }
            @Override
            public void medNameClick(View view, String medId, String medName) {
                // A medicine name opens the web view with type "4" and the medicine id as
                // contentId.
                Intent intent=new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("contentId", medId);
                intent.putExtra("title", medName);
                intent.putExtra("text", "");
                intent.putExtra("imageUrl", "");
                startActivity(intent);
            }
        });
    }

    private void okCureData() {

        Map<String,String> map =new HashMap<>();
        map.put("userId",""+userId);
        // postUserId is sent only when a user is logged in; userId is always sent.
        if(Utils.isNotEmpty(postUserId)){
            map.put("postUserId",postUserId);
        }
        map.put("pageIndex",""+page);
        // Captures the current load; the callbacks compare it with loadGeneration to tell whether
        // a reload happened since this request was sent.
        final int generation=loadGeneration;

        OkHttpUtils build = OkHttpUtils.build();
        build.postMD5OkHttp(Url.TREAT_CURE, map);
        build.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A reply to an older load is ignored. If a pull-to-refresh bumps the generation
                // from 1 to 2 while page 2 is loading, the page-2 failure must not change the
                // reset page counter.
                if(generation!=loadGeneration){
                    return;
                }
                // Rolls back the page++ from the scroll listener so the next scroll to the bottom
                // retries the same page; page never drops below 1.
                if(page>1){
                    page--;
                }
                pDialog.hide();
                // Re-allows paging and ends the pull-to-refresh animation, whatever the outcome of
                // the request.
                refresh=true;
                fcaseCure_refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String json) {
                // The same generation check keeps rows from an older load out of the list that
                // reLoadCure just cleared.
                if(generation!=loadGeneration){
                    return;
                }
                pDialog.hide();
                refresh=true;
                fcaseCure_refresh_srl.refreshComplete();
                MyCure myCure = JSON.parseObject(json, MyCure.class);
                // Every page's reply overwrites the totals and point values, so the popup always
                // uses the latest figures.
                total = myCure.getTotal();
                hasMyTreatment = myCure.isHasMyTreatment();
                integral = myCure.getIntegral();
                surplusIntegral = myCure.getSurplusIntegral();
                // A reply with treatments shows the list and shows the exchange layout only when
                // no exchange has been made yet; a reply with none hides the list, its title and
                // the exchange layout.
                if(myCure.isHasTreatment()){
                    fcaseCure_linlayout.setVisibility(View.VISIBLE);
                    if(myCure.isHasExchange()){
                        //已经兑换
                        fcaseCure_layout_noExchange.setVisibility(View.GONE);
                    }else{
                        fcaseCure_layout_noExchange.setVisibility(View.VISIBLE);
                    }
                }else{
                    fcaseCure_layout_noExchange.setVisibility(View.GONE);
                    fcaseCure_title_cure.setVisibility(View.GONE);
                    fcaseCure_linlayout.setVisibility(View.GONE);
                }
                //参与用药
                List<MyCure.CollectionBean> collectionBeanList = myCure.getCollection();
                // A null collection stops here, after the visibility and point fields have already
                // been updated.
                if(collectionBeanList==null){
                    return;
                }
                // Rows are appended, not replaced, so pages accumulate until reLoadCure clears the
                // adapter.
                if(collectionBeanList.size()!=0){
                    myCureLvAdapter.addAll(collectionBeanList);
                    fcaseCure_title_cure.setVisibility(View.VISIBLE);
                }else{
                    fcaseCure_layout_noExchange.setVisibility(View.GONE);
                    fcaseCure_title_cure.setVisibility(View.GONE);

                }
            }
        });
    }


    /**
     * 疗法兑换金额弹出窗
     */
    private void look() {

        // The content is inflated again on every call, so the texts and listeners always match the
        // current points.
        View inflate = inflater.inflate(R.layout.pop_look_friendcase, null);
        TextView pop_look_tv_needNum = (TextView) inflate.findViewById(R.id.pop_look_tv_needNum);
        TextView pop_look_tv_haveNum = (TextView) inflate.findViewById(R.id.pop_look_tv_haveNum);
        TextView pop_look_tv_cancel = (TextView) inflate.findViewById(R.id.pop_look_tv_cancel);
        TextView pop_look_tv_ensure = (TextView) inflate.findViewById(R.id.pop_look_tv_ensure);
        TextView pop_look_tv_tishi = (TextView) inflate.findViewById(R.id.pop_look_tv_tishi);

        pop_look_tv_needNum.setText(integral+"");
        pop_look_tv_haveNum.setText(surplusIntegral+"");
        // Too few points, e.g. 50 needed and 30 left, shows a tip and changes the button text. The
        // tip depends on whether the user has a treatment of their own.
        if(integral>surplusIntegral){
            pop_look_tv_tishi.setVisibility(View.VISIBLE);
            if(hasMyTreatment){
                pop_look_tv_tishi.setText("小提示：可以在任务规则中查看如何获取贡献值");
                pop_look_tv_ensure.setText("前往查看");
            }else{
                pop_look_tv_tishi.setText("小提示：完善我的病历可以获取更多贡献值");
                pop_look_tv_ensure.setText("完善病历");
            }
        }else{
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
                // The exchange request is sent only when the points suffice; in every case the
                // popup then closes.
                if(integral<=surplusIntegral){//兑换
                    okExchangeCase();
                }
                popupWindow.dismiss();
            }
        });


        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.activity_friend_cure, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }


    /**
     * Sends the friend's id and the user's own id under the capitalised keys UserId and
     * PostUserId, unlike the lowercase keys okCureData uses.
     */
    private void okExchangeCase() {

        Map<String,String> map=new HashMap<>();
        map.put("UserId",""+userId);
        map.put("PostUserId",postUserId);

        OkHttpUtils build = OkHttpUtils.build();
        build.postOkHttp(Url.EXCHANGE_CASE,map);
        build.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String json) {
                Interaction bean = JSON.parseObject(json, Interaction.class);
                // On success the list is reloaded so that hasExchange and the points reflect the
                // exchange; the server's message is toasted either way.
                if(bean.isSuccess()){
                    //刷新Cure数据
                    reLoadCure();
                }
                Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets paging and bumps the generation before clearing and requesting, so replies from any
     * earlier load are discarded and the new request carries the new generation. It is called from
     * setData, from pull-to-refresh and after a successful exchange.
     */
    public void reLoadCure(){
        page=1;
        loadGeneration++;
        //清除我的疗法列表数据
        myCureLvAdapter.clear();
        //请求我的疗法数据
        okCureData();
    }


}
