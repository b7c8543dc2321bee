/*
 * Shows a two-row summary of circle messages (replies received and mentions), each row with a
 * content line, a time and a count badge. setData(View) wires the row clicks and then calls
 * reLoad, which either blanks the rows or posts the user id to the server. The JSON response is
 * parsed in setData(String), which fills each row separately. Tapping a row opens its detail
 * screen when a user id exists and otherwise shows the login dialog; any activity result triggers
 * reLoad so the counts update afterwards.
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
import com.melrivan.ruin.breastcancer.bean.msg.circle.CircleMsg;
import com.melrivan.ruin.breastcancer.ui.activity.person.msg.circle.AtMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.msg.circle.RecivesMsgActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MsgCircleFragment extends BaseFragment {

    /**
     * The reply-row views come first, then the matching mention-row views; the two clickable
     * layouts open the detail screens.
     */
    private TextView fg_msgCircle_tv_reply_content;
    private TextView fg_msgCircle_tv_reply_time;
    private TextView fg_msgCircle_tv_reply_num;
    private TextView fg_msgCircle_tv_at_content;
    private TextView fg_msgCircle_tv_at_time;
    private TextView fg_msgCircle_tv_at_num;
    private RelativeLayout fg_msgCircle_layout_reply;
    private RelativeLayout fg_msgCircle_layout_at;

    /**
     * Shared by reLoad, okLoadData and both click listeners, and read again from Utils.getUserId
     * before each use so a login or logout since the last call is picked up.
     */
    private String userId;

    /**
     * Listeners are attached before the first load, so the rows respond to taps even when no
     * request is sent.
     */
    @Override
    protected void setData(View view) {
        initListener();
        userId = Utils.getUserId();
        reLoad();

    }

    /**
     * The request runs only when Utils.isNotEmpty returns true for the current id. Otherwise both rows
     * are blanked and both badges hidden. There are no null checks, so this must not run before
     * initView.
     */
    public void reLoad() {
        userId = Utils.getUserId();
        if (Utils.isNotEmpty(userId)) {
            okLoadData();
        } else {
            fg_msgCircle_tv_reply_content.setText("");
            fg_msgCircle_tv_at_content.setText("");
            fg_msgCircle_tv_reply_time.setText("");
            fg_msgCircle_tv_at_time.setText("");
            fg_msgCircle_tv_reply_num.setVisibility(View.GONE);
            fg_msgCircle_tv_at_num.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the id under the key "UserId" to Url.MSG_CIRCLE and hands the raw response string to
     * setData(String). onError is empty, so a failed request leaves both rows showing whatever
     * they held before.
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MSG_CIRCLE, map);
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
     * The two sections are handled independently: if one bean is null, its row keeps its earlier
     * text, time and badge, while the other row is still refreshed.
     */
    private void setData(String string) {
        CircleMsg circleMsg = JSON.parseObject(string, CircleMsg.class);

        CircleMsg.RecivesBean recives = circleMsg.getRecives();
        CircleMsg.RemindBean remind = circleMsg.getRemind();

        if (recives != null) {
            // User and content are joined with a full-width colon, so user "A" and content "hi"
            // display as "A：hi".
            fg_msgCircle_tv_reply_content.setText(recives.getRecivesUser() + "：" + recives.getRecivesContent());
            fg_msgCircle_tv_reply_time.setText(recives.getRecivesDate());
            // A count of 3 shows the badge with "3"; a count of 0 hides it, so a cleared unread
            // count makes the badge disappear on the next load.
            if (recives.getRecivesCount() != 0) {
                fg_msgCircle_tv_reply_num.setText(recives.getRecivesCount()+"");
                fg_msgCircle_tv_reply_num.setVisibility(View.VISIBLE);
            } else {
                fg_msgCircle_tv_reply_num.setVisibility(View.GONE);
            }
        }
        if (remind != null) {
            fg_msgCircle_tv_at_content.setText(remind.getRemindUser() + "：" + remind.getRemindContent());
            fg_msgCircle_tv_at_time.setText(remind.getRemindDate());
            if (remind.getRemindCount() != 0) {
                fg_msgCircle_tv_at_num.setText(remind.getRemindCount() + "");
                fg_msgCircle_tv_at_num.setVisibility(View.VISIBLE);
            } else {
                fg_msgCircle_tv_at_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads for every result, whatever the request or result code, so returning from either
     * detail screen refreshes both rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reLoad();
    }

    /**
     * Each listener checks the login state at click time rather than relying on the id from the
     * last load. Request codes 1 and 2 tell the two screens apart, but onActivityResult handles
     * both the same way.
     */
    private void initListener() {
        fg_msgCircle_layout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), RecivesMsgActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }
        });
        fg_msgCircle_layout_at.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), AtMsgActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_circle, null);

        fg_msgCircle_tv_reply_content = (TextView) view.findViewById(R.id.fg_msgCircle_tv_reply_content);
        fg_msgCircle_tv_reply_time = (TextView) view.findViewById(R.id.fg_msgCircle_tv_reply_time);
        fg_msgCircle_tv_reply_num = (TextView) view.findViewById(R.id.fg_msgCircle_tv_reply_num);
        fg_msgCircle_tv_at_content = (TextView) view.findViewById(R.id.fg_msgCircle_tv_at_content);
        fg_msgCircle_tv_at_time = (TextView) view.findViewById(R.id.fg_msgCircle_tv_at_time);
        fg_msgCircle_tv_at_num = (TextView) view.findViewById(R.id.fg_msgCircle_tv_at_num);

        fg_msgCircle_layout_reply = (RelativeLayout) view.findViewById(R.id.fg_msgCircle_layout_reply);
        fg_msgCircle_layout_at = (RelativeLayout) view.findViewById(R.id.fg_msgCircle_layout_at);
        // Both badges start hidden and only appear once a response reports a nonzero count.
        fg_msgCircle_tv_reply_num.setVisibility(View.GONE);
        fg_msgCircle_tv_at_num.setVisibility(View.GONE);
        return view;
    }
}
