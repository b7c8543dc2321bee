/*
 * Shows one summary row for messages about the user's case: latest content, its time and an
 * unread-count badge. setData(View) attaches the row's click listener and then calls reLoad, which
 * posts the user id to the server when one exists and blanks the row when not. The response is
 * parsed into Msg and applied in setData(String). Tapping the row opens the case-message screen,
 * or the login dialog when there is no id, and the returning activity result triggers reLoad.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.msg;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.msg.Msg;
import com.melrivan.ruin.breastcancer.ui.activity.person.msg.mycase.CaseMsgActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MsgMyCaseFragment extends BaseFragment {
    private RelativeLayout fg_msgCase_layout_mycase;
    private TextView fg_msgCase_tv_cure_content;
    private TextView fg_msgCase_tv_cure_time;
    private TextView fg_msgCase_tv_cure_num;

    /**
     * Refreshed from Utils.getUserId in reLoad and in the click listener, and then read by
     * okLoadData when it builds the request.
     */
    private String userId;

    @Override
    protected void setData(View view) {
        initListener();
        userId = Utils.getUserId();
        reLoad();

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_mycase, null);
        fg_msgCase_layout_mycase = (RelativeLayout) view.findViewById(R.id.fg_msgCase_layout_mycase);
        fg_msgCase_tv_cure_content = (TextView) view.findViewById(R.id.fg_msgCase_tv_cure_content);
        fg_msgCase_tv_cure_time = (TextView) view.findViewById(R.id.fg_msgCase_tv_cure_time);
        fg_msgCase_tv_cure_num = (TextView) view.findViewById(R.id.fg_msgCase_tv_cure_num);
        // The badge stays hidden until a response reports a nonzero count.
        fg_msgCase_tv_cure_num.setVisibility(View.GONE);
        return view;
    }

    public void reLoad() {
        userId = Utils.getUserId();
        // Loads only when Utils.isNotEmpty returns true for the id. Otherwise the row is blanked and
        // the badge hidden.
        if (Utils.isNotEmpty(userId)) {
            okLoadData();
        } else {
            // Each view is null-checked, so reLoad can run before initView has assigned the views
            // without throwing.
            if (fg_msgCase_tv_cure_time != null) {
                fg_msgCase_tv_cure_time.setText("");
            }
            if(fg_msgCase_tv_cure_content!=null){
                fg_msgCase_tv_cure_content.setText("");
            }
            if(fg_msgCase_tv_cure_num!=null)
            {fg_msgCase_tv_cure_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the id under the key "userId" to Url.MSG_CASE and passes the response string to
     * setData(String). Errors are ignored, so the row keeps its previous state.
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MSG_CASE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                setData(result);
            }
        });
    }

    /**
     * Only the content view is null-checked; the time and badge views are set in the same initView
     * call, so they are assumed to be assigned whenever the content view is.
     */
    private void setData(String string) {
        Msg msg = JSON.parseObject(string, Msg.class);
        if (fg_msgCase_tv_cure_content != null)
        {
            // The content line is replaced only when Utils.isNotEmpty returns true for both content
            // and user. Otherwise the earlier text stays, while the time and badge are still
            // updated.
            if(Utils.isNotEmpty(msg.getRecivesContent())&&Utils.isNotEmpty(msg.getRecivesUser()))
            {fg_msgCase_tv_cure_content.setText(msg.getRecivesUser()+":"+msg.getRecivesContent());
            }
            fg_msgCase_tv_cure_time.setText(msg.getRecivesDate());
            // For example, a count of 2 shows "2" on the badge, and a count of 0 hides the badge.
            if (msg.getRecivesCount() != 0) {
                fg_msgCase_tv_cure_num.setText(msg.getRecivesCount()+"");
                fg_msgCase_tv_cure_num.setVisibility(View.VISIBLE);
            } else {
                fg_msgCase_tv_cure_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any returning activity reloads the row, so an unread count reset on the detail screen is
     * reflected here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reLoad();
    }

    private void initListener() {

        // The login state is read again at tap time; with no id the login dialog is shown instead
        // of the case screen.
        fg_msgCase_layout_mycase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId=Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), CaseMsgActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Utils.showLoginDialog(getActivity());
                }

            }
        });
    }
}
