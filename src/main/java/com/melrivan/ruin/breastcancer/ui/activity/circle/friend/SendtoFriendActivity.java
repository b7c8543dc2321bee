/*
 * Lets the signed-in user pick friends from the GET_FRIEND list and returns the picks to the
 * caller as comma-separated ids and names. The response fills idMap and nameMap with one empty
 * slot per row position and resets the adapter's static isSelected entries. Each row tap toggles
 * its checkbox and fills or clears that position's slot. The confirm button joins the filled slots
 * in row order and finishes with RESULT_OK, or shows a toast when nothing is chosen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.friend;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.friend.FriendListAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.friend.GetFriend;
import com.melrivan.ruin.breastcancer.utils.FriendListViewHolder;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendtoFriendActivity extends NormalBaseActivity {

    private FriendListAdapter friendListAdapter;
    private ListView sendto_lv;
    private String userId;
    /**
     * Built up by the confirm button as ids and names, each followed by a comma, and the trailing
     * comma is cut before returning.
     */
    private StringBuffer friendId = new StringBuffer();
    private StringBuffer friendName = new StringBuffer();
    /**
     * Keyed by row position; 0 in idMap and "" in nameMap mean the row is not selected.
     */
    private Map<Integer, Integer> idMap = new HashMap<>();
    private Map<Integer, String> nameMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendto_friend;
    }

    @Override
    protected void setData() {
        userId= Utils.getUserId();
        okLoadData();
    }

    private void okLoadData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id",userId);
        okHttpUtils.postOkHttp(Url.GET_FRIEND, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(SendtoFriendActivity.this, "加载好友列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin","friend-- "+result);
                final List<GetFriend> getFriends = JSON.parseArray(result, GetFriend.class);
                for (int i = 0; i < getFriends.size(); i++) {
                    // Every position is seeded so onClick can unbox idMap.get(i) for each i below
                    // the map's size without hitting a missing key.
                    idMap.put(i, 0);
                    nameMap.put(i, "");
                    FriendListAdapter.isSelected.put(i, false);
                }
                friendListAdapter = new FriendListAdapter(SendtoFriendActivity.this);
                sendto_lv.setAdapter(friendListAdapter);
                friendListAdapter.addAll(getFriends);
                sendto_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row's view holder is read from the view tag; its checkbox is toggled
                        // and the new state is stored in isSelected under the row position.
                        FriendListViewHolder friendListViewHolder = (FriendListViewHolder) view.getTag();
                        friendListViewHolder.friendlist_checkbox.toggle();//反选
                        FriendListAdapter.isSelected.put(i, friendListViewHolder.friendlist_checkbox.isChecked());//保存选择
                        if (friendListViewHolder.friendlist_checkbox.isChecked()) {
                            // A selected row stores the friend's postsUserId and the nick name of
                            // its postUser; unselecting puts the empty markers back.
                            idMap.put(i, getFriends.get(i).getPostsUserId());
                            nameMap.put(i, getFriends.get(i).getPostUser().getNickName());
                        } else {
                            idMap.put(i, 0);
                            nameMap.put(i, "");
                        }

                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        sendto_lv = (ListView) findViewById(R.id.sendto_lv);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendto_iv_back:
                finish();
                break;
            case R.id.sendto_tv_ensure:
                // Positions are walked in order and only non-zero ids are kept; with rows 0 and 2
                // chosen as ids 12 and 40, friendId becomes "12,40,".
                if (idMap.size() != 0) {
                    for (int i = 0; i < idMap.size(); i++) {
                        int id = idMap.get(i);
                        String name = nameMap.get(i);
                        if (id != 0) {
                            friendId.append(id + ",");
                            friendName.append(name + ",");
                        }
                    }
                }
                if (friendId.length() != 0) {
                    // The trailing comma is dropped, so "12,40," becomes "12,40"; names are cut
                    // the same way.
                    String id = friendId.substring(0, friendId.length() - 1);
                    String name = friendName.substring(0, friendName.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("friendId", id);
                    intent.putExtra("friendName", name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "您还没有选择朋友", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
