package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.StartActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ApiTestBase {

    @Test
    public void splashCountsDownIntoMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView jump = start.findViewById(R.id.start_tv_jump);
        assertEquals("5跳过", jump.getText().toString());
        assertTrue(idleUntil(start::isFinishing));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreadMessagesShowTheRedPointUntilMyTabIsOpened() throws Exception {
        Utils.saveUserId("7");
        JSONObject message = new JSONObject();
        message.put("UserId", "7");
        message.put("IsRead", false);
        server.store.insert("messages", message);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View redPoint = main.findViewById(R.id.main_iv_redPoint);
        assertTrue(idleUntil(() -> redPoint.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.main_bt_my).performClick();
        assertEquals(View.GONE, redPoint.getVisibility());
        assertTrue(!main.findViewById(R.id.main_tv_my).isEnabled());
    }
}
