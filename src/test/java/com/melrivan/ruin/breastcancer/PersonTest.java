package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.adapter.person.NewsCollectLvAdapter;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.BaseMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.ExchangedActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PersonTest extends ApiTestBase {

    @Before
    public void login() {
        Utils.saveUserId("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private JSONObject row(String table, Object... fields) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        row.putIfAbsent("AddDate", "2018-05-0" + (server.store.table(table).size() % 9 + 1) + " 10:00");
        return server.store.insert(table, row);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, int id, String text) throws InterruptedException {
        return idleUntil(() -> text.equals(text(activity, id)));
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks the item at position in the wheel popup last shown and confirms it. */
    private static void pickWheel(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView<?>) popup.getContentView().findViewById(R.id.wheelView)).setSelection(position);
        popup.getContentView().findViewById(R.id.wheelView_tv_ensure).performClick();
    }

    private MainActivity myTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_my).performClick();
        assertTrue(shows(main, R.id.newPer_tv_name, server.store.user(1).getString("NickName")));
        return main;
    }

    @Test
    public void overviewShowsCardCountersAndOpensMenu() throws Exception {
        row("follows", "UserId", 2, "FollowUserId", 1);
        row("follows", "UserId", 3, "FollowUserId", 1);
        row("follows", "UserId", 1, "FollowUserId", 4);
        row("favourites", "UserId", 1, "SourceId", 1, "Molds", 1);
        row("coupons", "UserId", 1, "CouponName", "新人礼券", "Amount", "20", "State", 0);
        row("messages", "UserId", 1, "Kind", "reply", "IsRead", false);
        MainActivity main = myTab();
        assertEquals("粉丝：2", text(main, R.id.newPer_tv_fans));
        assertEquals("关注：1", text(main, R.id.newPer_tv_attention));
        assertEquals("收藏：1", text(main, R.id.newPer_tv_collect));
        assertEquals("1张", text(main, R.id.newPer_tv_coupon));
        assertEquals("120", text(main, R.id.newPer_tv_score));
        assertEquals("浸润性导管癌   II期", text(main, R.id.newPer_tv_disease));
        ListView menu = main.findViewById(R.id.newPer_gv);
        assertTrue(idleUntil(() -> ((TextView) menu.getAdapter().getView(1, null, menu)
                .findViewById(R.id.item_person_tv_num)).getText().toString().equals("1")));
        clickItem(menu, 3);
        assertEquals(ExchangedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileEditsAreStoredAndRegionIsPicked() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_cv_icon).performClick();
        BaseMsgActivity edit = next(main);
        assertTrue(shows(edit, R.id.baseMsg_tv_city, "北京北京"));
        assertEquals("HER2阳性", text(edit, R.id.baseMsg_tv_marker));
        assertTrue(idleUntil(() -> {
            edit.findViewById(R.id.baseMsg_layout_disease).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        pickWheel(2);
        assertEquals("导管原位癌", text(edit, R.id.baseMsg_tv_disease));
        edit.findViewById(R.id.baseMsg_layout_city).performClick();
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        Activity region = next(edit);
        ListView provinces = region.findViewById(R.id.chooseRegion_lv_province);
        assertTrue(idleUntil(() -> provinces.getAdapter().getCount() == 5));
        clickItem(provinces, 2);
        clickItem(region.findViewById(R.id.chooseRegion_lv_city), 1);
        assertTrue(region.isFinishing());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                shadowOf(region).getResultIntent());
        assertEquals("广东深圳", text(edit, R.id.baseMsg_tv_city));
        edit.findViewById(R.id.baseMsg_tv_tijiao).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        JSONObject user = server.store.user(1);
        assertEquals("导管原位癌", user.getString("DiseaseNames"));
        assertEquals(3, user.getIntValue("DiseaseId"));
        assertEquals("深圳", user.getString("City"));
        assertEquals("广东", user.getString("Provice"));
        assertEquals("保存成功", toast());
    }

    @Test
    public void favouritesListTopicsAndKnowledgeAndDeleteTheChecked() throws Exception {
        JSONObject topic = row("topics", "UserId", 2, "Title", "化疗期间饮食", "Content", "化疗期间吃什么好？");
        row("favourites", "UserId", 1, "SourceId", topic.getIntValue("Id"), "Molds", 0);
        row("favourites", "UserId", 1, "SourceId", 1, "Molds", 1);
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_tv_collect).performClick();
        Activity collect = next(main);
        ListView list = collect.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("化疗期间饮食", rowText(list, 0, R.id.item_circle_lv_tv_name));
        collect.findViewById(R.id.collect_bt_news).performClick();
        assertTrue(idleUntil(() -> list.getAdapter() instanceof NewsCollectLvAdapter && list.getAdapter().getCount() == 1));
        assertEquals("乳腺癌术后如何科学康复锻炼", rowText(list, 0, R.id.item_klNews_tv_title));
        collect.findViewById(R.id.collect_iv_trash).performClick();
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.item_klNews_cb)).setChecked(true);
        collect.findViewById(R.id.collect_tv_delete).performClick();
        assertTrue(idleUntil(() -> "删除成功".equals(toast())));
        assertEquals(0, server.store.where("favourites", "Molds", 1).size());
        assertEquals(1, server.store.table("favourites").size());
    }
}
