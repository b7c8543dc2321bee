/*
 * Shows the user's profile screen and its menu list. initView inflates the layout and caches its
 * views, then setData(View) attaches the menu adapter, wires the click handlers and calls refresh.
 * refresh and the login cases in onResume fetch the profile and the unread message count over
 * HTTP: the profile JSON is parsed into PersonInfo and written into the cached views, while the
 * count goes to the adapter's badge. Handled taps re-read the user id and show the login dialog
 * when it is empty, otherwise they open the matching screen. Screens started for a result call
 * refresh when they return RESULT_OK.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.PersonGvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.BaseMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.CollectActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.CouponActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.ExchangedActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.MyContributeActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.MyInviteActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.MyPublishActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.PersonAttentionActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.msg.MsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.MyCaseActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.setting.PersonSettingActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class NewPersonFragment extends BaseFragment implements View.OnClickListener {
    private ListView newPer_gv;
    private LinearLayout newPer_layout_coupon, newPer_layout_score;
    private ImageView newPer_iv_setting;
    private ImageView newPer_cv_icon;
    private ImageView newPer_iv_level;
    private ImageView newPer_iv_medal;
    private TextView newPer_tv_name;
    private TextView newPer_tv_msg;
    private TextView newPer_tv_disease;
    private TextView newPer_tv_attention;
    private TextView newPer_tv_fans;
    private TextView newPer_tv_collect;
    private TextView newPer_tv_coupon;
    private TextView newPer_tv_score;
    private ProgressDialog pDialog;
    /**
     * Overwritten from Utils.getUserId() at the start of each request and click handler, so it
     * follows the current login state rather than the one at creation.
     */
    private String userId;
    private String amount;
    private PersonGvAdapter personGvAdapter;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newperson, null);
        // Created once per view. loadData shows it, and both of its callbacks dismiss it.
        pDialog = Utils.getProgress(getActivity());

        newPer_gv = (ListView) view.findViewById(R.id.newPer_gv);
        newPer_layout_coupon = (LinearLayout) view.findViewById(R.id.newPer_layout_coupon);
        newPer_layout_score = (LinearLayout) view.findViewById(R.id.newPer_layout_score);
        newPer_iv_setting = (ImageView) view.findViewById(R.id.newPer_iv_setting);
        newPer_cv_icon = (ImageView) view.findViewById(R.id.newPer_cv_icon);
        newPer_iv_level = (ImageView) view.findViewById(R.id.newPer_iv_level);
        newPer_iv_medal = (ImageView) view.findViewById(R.id.newPer_iv_medal);
        newPer_tv_name = (TextView) view.findViewById(R.id.newPer_tv_name);
        newPer_tv_msg = (TextView) view.findViewById(R.id.newPer_tv_msg);
        newPer_tv_disease = (TextView) view.findViewById(R.id.newPer_tv_disease);
        newPer_tv_attention = (TextView) view.findViewById(R.id.newPer_tv_attention);
        newPer_tv_fans = (TextView) view.findViewById(R.id.newPer_tv_fans);
        newPer_tv_collect = (TextView) view.findViewById(R.id.newPer_tv_collect);
        newPer_tv_coupon = (TextView) view.findViewById(R.id.newPer_tv_coupon);
        newPer_tv_score = (TextView) view.findViewById(R.id.newPer_tv_score);

        newPer_cv_icon.requestFocus();
        newPer_cv_icon.setFocusable(true);
        newPer_cv_icon.setFocusableInTouchMode(true);
        return view;
    }

    @Override
    protected void setData(View view) {
        // Built from the Flag title and button arrays; list positions index these same arrays, and
        // onItemClick switches on those positions.
        personGvAdapter = new PersonGvAdapter(getActivity(), Flag.person_titles, Flag.person_button);
        newPer_gv.setAdapter(personGvAdapter);
        // The adapter is assigned before refresh because the getMsgNum callback writes the badge
        // count into personGvAdapter.
        initListener();
        refresh();
    }

    public void refresh() {
        userId = Utils.getUserId();
        // With no user id nothing is requested, so the views keep whatever the layout or an
        // earlier load put there.
        if (Utils.isNotEmpty(userId)) {
            loadData();
            getMsgNum();
        }
    }

    private void initListener() {
        newPer_layout_coupon.setOnClickListener(this);
        newPer_layout_score.setOnClickListener(this);
        newPer_iv_setting.setOnClickListener(this);
        newPer_cv_icon.setOnClickListener(this);
        newPer_tv_attention.setOnClickListener(this);
        newPer_tv_fans.setOnClickListener(this);
        newPer_tv_collect.setOnClickListener(this);

        newPer_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-read on every tap because the user may have logged in or out since the last
                // refresh.
                userId = Utils.getUserId();
                // Positions 0 to 3, 5 and 6 open screens; position 4 and any other position fall
                // through and do nothing, not even the login prompt.
                switch (position) {
                    case 0:
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                    case 1:
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), MsgActivity.class);
                            // Request code 8 makes a RESULT_OK return call refresh. The badge is
                            // cleared right away rather than waiting for the reload.
                            startActivityForResult(intent, 8);
                            personGvAdapter.setMsgNum(0);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                    case 2:
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), MyCaseActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                    case 3:
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), ExchangedActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                    case 5:
                        //邀请好友
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), MyInviteActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                    case 6:
                        if (Utils.isNotEmpty(userId)) {
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            // Unlike the int "type" extras used in onClick, this one is passed as
                            // a String.
                            intent.putExtra("type", "48");
                            startActivity(intent);
                        } else {
                            Utils.showLoginDialog(getActivity());
                        }
                        break;
                }
            }
        });
    }

    private void getMsgNum() {
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        // The key is capitalized here, while loadData sends "userId"; each endpoint gets its own
        // spelling.
        map.put("UserId", userId);
        Log.i("ruin", "getMsgNum");
        OkHttpUtils.build()
                .postOkHttp(Url.GET_MSG_NUM, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("ruin", "msg-- " + result);
                        // The body is parsed as a bare integer; for example a response of "3" sets
                        // the badge to 3.
                        int num = Integer.parseInt(result);
                        personGvAdapter.setMsgNum(num);
                    }
                });

    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Shown before the request starts; both callbacks dismiss it, so a failed request does not
        // leave it on screen.
        pDialog.show();
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        // Utils.getUserId() is re-read here instead of trusting the field, because onResume calls
        // loadData without going through refresh.
        map.put("userId", userId);
        OkHttpUtils.build()
                .postOkHttp(Url.PERSON_INFO, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.dismiss();
                        Log.e("ruin", e.toString());
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.dismiss();
                        setData(result);
                    }
                });
    }

    /**
     * 接收个人信息修改的返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Only RESULT_OK returns reload the screen; a cancelled screen leaves the current data as
        // it is.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                // Code 8 comes from the message list and the avatar screen, and code 9 from the
                // coupon screen; code 7 also triggers a reload.
                case 7:
                case 8:
                case 9:
                    refresh();
                    break;
            }
        }

    }

    /**
     * 设置数据
     */
    private void setData(String result) {
        Log.i("fuck", "登录-- " + result);
        PersonInfo personInfo = JSON.parseObject(result, PersonInfo.class);
        // Stops on a null parse result or when the fragment is no longer attached, since
        // Glide.with and the text values below need a live activity.
        if (personInfo == null || getActivity() == null) {
            return;
        }
        // A missing avatar URL leaves whatever image is already in the view.
        if (personInfo != null && personInfo.getUserAvatarSmall() != null) {
            Glide.with(getActivity().getApplicationContext())
                    .load(personInfo.getUserAvatarSmall())
                    .into(newPer_cv_icon);
        }
        // Made visible again here because the logout case in onResume hides the medal and level
        // icons with GONE.
        newPer_iv_medal.setVisibility(android.view.View.VISIBLE);
        Glide.with(getActivity().getApplicationContext())
                .load(personInfo.getMedals())
                .into(newPer_iv_medal);
        newPer_tv_name.setText(personInfo.getNickName());
        newPer_iv_level.setVisibility(android.view.View.VISIBLE);
        if (personInfo.getGradeNum() != 0) {
            // The grade is one-based; grade 3 selects Flag.level[2]. Grade 0 skips the call and
            // keeps the previous level image.
            newPer_iv_level.setImageResource(Flag.level[personInfo.getGradeNum() - 1]);
        }
        String sex;
        // A value of 1 shows "男" (male); any other value, 0 included, shows "女" (female).
        if (personInfo.getSex() == 1) {
            sex = "男";
        } else {
            sex = "女";
        }
        // Sex, age and location are joined with four spaces. Province and city are joined with no
        // separator.
        String msg = sex + "    " + personInfo.getAge()
                + "    " + personInfo.getProvice() + personInfo.getCity();
        newPer_tv_msg.setText(msg);
//病种   分期
        String diseaseNames1 = personInfo.getDiseaseNames();
        String byStagesName = personInfo.getByStagesName();
        // Null or empty values become "", so the literal text "null" never reaches the view.
        diseaseNames1 = TextUtils.isEmpty(diseaseNames1) ? "" : diseaseNames1;
        byStagesName = TextUtils.isEmpty(byStagesName) ? "" : byStagesName;
        newPer_tv_disease.setText(diseaseNames1 + "   " + byStagesName);
        newPer_tv_fans.setText("粉丝：" + personInfo.getFansTimes());
        newPer_tv_attention.setText("关注：" + personInfo.getFollowTimes());
        newPer_tv_collect.setText("收藏：" + personInfo.getFavouriteTimes());
        // Kept in a field; the rest of this class does not read it again.
        amount = personInfo.getAmount();
        newPer_tv_coupon.setText(personInfo.getCouponCount());
        // Appending "" passes a String, because TextView.setText(int) would treat a bare int as a
        // resource id.
        newPer_tv_score.setText(personInfo.getIntegralNum() + "");
    }

    /**
     * 拨打客服电话
     */
    private void callUp() {
        // 1.判断sdk版本号
        if (Build.VERSION.SDK_INT >= 23) {
            // 2.判断是否拥有权限
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 3.申请权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 105);
            } else {
                // Permission is already held, so the call is placed directly.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        } else {
            // Before API 23, CALL_PHONE is granted at install time, so no runtime request is made.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
            startActivity(intent);
        }
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 105 matches the request code used in callUp.
        if (requestCode == 105) {
            // An empty result array counts as a denial, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the host activity's intent, not anything passed to this fragment. The extra stays
        // on that intent, so the same case runs again on every resume.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        switch (type) {
            // Cases 11 and 12 reload both the profile and the badge; any type not listed here,
            // including the default 0, leaves the screen unchanged.
            case 11:
                //登录
                loadData();
                getMsgNum();
                break;
            // Same reload as the login case above.
            case 12:
                loadData();
                getMsgNum();
                break;
            case 13:
                //退出登录
                newPer_tv_name.setText("未登录");
                newPer_tv_msg.setText("");
                newPer_tv_disease.setText("");
                newPer_tv_fans.setText("粉丝：" + "0");
                newPer_tv_attention.setText("关注：" + "0");
                newPer_tv_collect.setText("收藏：" + "0");
                newPer_tv_coupon.setText("0张");
                newPer_tv_score.setText("0");
                // Hidden with GONE; setData(String) makes these icons VISIBLE again on the next
                // successful load.
                newPer_iv_level.setVisibility(View.GONE);
                newPer_iv_medal.setVisibility(View.GONE);
                // Replaces the loaded avatar with the bundled placeholder image.
                newPer_cv_icon.setImageResource(R.mipmap.no_person);
                // Clears the badge so an unread count from the previous account does not remain.
                personGvAdapter.setMsgNum(0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        userId = Utils.getUserId();
        // With no user id every listed view shows the login dialog and nothing is opened.
        if (TextUtils.isEmpty(userId)) {
            Utils.showLoginDialog(getActivity());
        } else {
            switch (v.getId()) {
                case R.id.newPer_layout_coupon:
                    //优惠卷
                    Intent couIntent = new Intent(getActivity(), CouponActivity.class);
                    couIntent.putExtra("fromPerson", true);
                    // Request code 9 makes a RESULT_OK return reload the profile, which refreshes
                    // the coupon count.
                    startActivityForResult(couIntent, 9);
                    break;
                case R.id.newPer_layout_score:
                    //积分
                    Intent scoIntent = new Intent(getActivity(), MyContributeActivity.class);
                    startActivity(scoIntent);
                    break;
                case R.id.newPer_iv_setting:
                    //设置
                    Intent setIntent = new Intent(getActivity(), PersonSettingActivity.class);
                    startActivity(setIntent);
                    break;
                case R.id.newPer_cv_icon:
                    //个人信息
                    Intent informateIntent = new Intent(getActivity(), BaseMsgActivity.class);
                    // Request code 8 makes saved profile edits reload the header.
                    startActivityForResult(informateIntent, 8);
                    break;
                case R.id.newPer_tv_attention:
                    //关注
                    Intent atteIntent = new Intent(getActivity(), PersonAttentionActivity.class);
                    // The target screen receives "type" 2 as an int extra.
                    atteIntent.putExtra("type", 2);
                    startActivity(atteIntent);
                    break;
                case R.id.newPer_tv_fans:
                    //粉丝
                    Intent fansIntent = new Intent(getActivity(), FriendListActivity.class);
                    // The fans list receives "type" 3 and "isUser" true.
                    fansIntent.putExtra("type", 3);
                    fansIntent.putExtra("isUser", true);
                    startActivity(fansIntent);
                    break;
                case R.id.newPer_tv_collect:
                    //收藏
                    Intent colIntent = new Intent(getActivity(), CollectActivity.class);
                    // Passes the freshly read id along with "isUser" true, so the collect screen
                    // gets the current user.
                    colIntent.putExtra("userId", userId);
                    colIntent.putExtra("isUser", true);
                    startActivity(colIntent);
                    break;
            }
        }
    }
}
