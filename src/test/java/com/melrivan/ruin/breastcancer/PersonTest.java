/*
 * Robolectric tests drive the app's personal tab and the screens it opens against an in-process
 * fake server, whose store each test seeds with rows before opening a screen. Each test starts at
 * MainActivity, switches to the tab through myTab, and follows clicks from screen to screen. It
 * then checks three things: the text the views show, the intents they start, and the rows the
 * store holds afterwards. The two @Before methods run before every test: they log in as user 1,
 * grant storage permissions and empty the topics and replies tables. Waiting on asynchronous
 * replies always goes through idleUntil, either directly or through shows.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.adapter.person.NewsCollectLvAdapter;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.MyCaseActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.msg.circle.AtMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ShopActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.person.NewPersonFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute.DetailFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute.RecordFragment;
import com.melrivan.ruin.breastcancer.ui.activity.person.BaseMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.CollectActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose.HomeHistoryActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.ExchangedActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.widget.WheelView;

import apistub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Each test gets a fresh instance, so mainScreen and any rows inserted through row belong to that
 * test alone; server, idleUntil, next, toast and scrollToEnd come from ApiTestBase.
 */
public class PersonTest extends ApiTestBase {

    /**
     * Stores user id "1" so every screen treats user 1 as logged in, and grants external storage
     * read and write, which the picture pick and the cache file in the tests rely on.
     */
    @Before
    public void login() {
        Utils.saveUserId("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The circle's seed topics and replies left out: each test writes the ones it counts. */
    @Before
    public void withoutSeededTopics() {
        server.store.table("topics").clear();
        server.store.table("replies").clear();
    }

    /**
     * Builds a row from alternating name/value pairs and inserts it through the store; the
     * returned object is whatever insert hands back, which the tests read Id from. The pairs must
     * come in even numbers with String names, or the cast or the i + 1 index fails.
     */
    private JSONObject row(String table, Object... fields) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        // Fills AddDate only when the caller gave none, with a day digit of table size modulo 9
        // plus 1. An empty table gets day 1 and a table of three rows gets day 4, so later rows
        // sort as newer until the table holds nine rows, where the digit wraps back to 1.
        row.putIfAbsent("AddDate", "2018-05-0" + (server.store.table(table).size() % 9 + 1) + " 10:00");
        return server.store.insert(table, row);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the view with the given id shows exactly the given text, and returns idleUntil's
     * verdict so the caller can assert it.
     */
    private static boolean shows(Activity activity, int id, String text) throws InterruptedException {
        return idleUntil(() -> text.equals(text(activity, id)));
    }

    /**
     * Asks the adapter for a fresh row view (convertView null) rather than reading an on-screen
     * child, so it works even when the ListView has not laid out its children.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Passes the position as both position and id, so listeners that read either one see the same
     * index.
     */
    private static void clickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Picks the item at position in the wheel popup last shown and confirms it. */
    private static void pickWheel(int position) {
        // Relies on the wheel popup being the latest popup window the application has shown; if
        // another popup opened after it, the wheel and its confirm button would not be found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView<?>) popup.getContentView().findViewById(R.id.wheelView)).setSelection(position);
        popup.getContentView().findViewById(R.id.wheelView_tv_ensure).performClick();
    }

    /**
     * Set by myTab and kept so the logout test can deliver a new intent to the same MainActivity;
     * it stays null in tests that never call myTab.
     */
    private ActivityController<MainActivity> mainScreen;

    /** A photo in the device's gallery, as the picker hands it back. */
    private static Intent pickedPicture() throws Exception {
        // Inserts an entry into the shadow MediaStore and writes a 40 by 30 PNG into it, so the
        // returned intent points at a content URI that can really be opened.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(uri);
    }

    /**
     * Opens MainActivity, taps the personal tab button and waits until the name view shows user
     * 1's NickName from the store, which proves the profile reply has been bound before the caller
     * reads other views.
     */
    private MainActivity myTab() throws InterruptedException {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.main_bt_my).performClick();
        assertTrue(shows(main, R.id.newPer_tv_name, server.store.user(1).getString("NickName")));
        return main;
    }

    /**
     * The counters are derived from the rows below: two follows point at user 1, giving two fans,
     * and user 1 follows one user, giving one followed user. One favourite, one unused coupon and
     * one unread message complete the seed; the score and disease text come from the stored user
     * 1.
     */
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
        // Menu item 1 carries the unread message count, so the single unread row must show as "1";
        // the text is polled because the count arrives after the card.
        assertTrue(idleUntil(() -> ((TextView) menu.getAdapter().getView(1, null, menu)
                .findViewById(R.id.item_person_tv_num)).getText().toString().equals("1")));
        // Menu item 3 leads to the exchanged cases screen.
        clickItem(menu, 3);
        assertEquals(ExchangedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Removes the personal fragment while its profile request is still pending and expects the
     * reply to dismiss the fragment's waiting dialog without failing. The dialog is read by
     * reflection from the private field pDialog, so renaming that field breaks this test.
     */
    @Test
    public void myTabLeftBeforeItsProfileComesTakesTheReplyQuietly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_my).performClick();
        // Runs the pending fragment transaction so the fragment exists in the manager before the
        // search below.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment my = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof NewPersonFragment).findFirst().get();
        Dialog waiting = ReflectionHelpers.getField(my, "pDialog");
        main.getSupportFragmentManager().beginTransaction().remove(my).commitNow();
        assertTrue(idleUntil(() -> !waiting.isShowing()));
    }

    /**
     * The fans counter opens FriendListActivity with type 3 and isUser true. Menu item 2 opens
     * MyCaseActivity and menu item 6 starts a screen with the string extra type "48".
     */
    @Test
    public void fansCaseRecordAndFeedbackOpenTheirScreens() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_tv_fans).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(3, fans.getIntExtra("type", 0));
        assertTrue(fans.getBooleanExtra("isUser", false));
        clickItem(main.findViewById(R.id.newPer_gv), 2);
        assertEquals(MyCaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickItem(main.findViewById(R.id.newPer_gv), 6);
        assertEquals("48", shadowOf(main).getNextStartedActivity().getStringExtra("type"));
    }

    /**
     * Edits disease, birth date, avatar and region on BaseMsgActivity, saves, and checks each
     * field in the stored user 1 and the success toast.
     */
    @Test
    public void profileEditsAreStoredAndRegionIsPicked() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_cv_icon).performClick();
        BaseMsgActivity edit = next(main);
        assertTrue(shows(edit, R.id.baseMsg_tv_city, "北京北京"));
        assertEquals("HER2阳性", text(edit, R.id.baseMsg_tv_marker));
        // The disease row is clicked again on every poll until a popup window exists, so the click
        // takes effect once the screen is able to open its wheel.
        assertTrue(idleUntil(() -> {
            edit.findViewById(R.id.baseMsg_layout_disease).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }));
        // Wheel position 2 is expected to pick the disease named below and to save DiseaseId 3.
        pickWheel(2);
        assertEquals("导管原位癌", text(edit, R.id.baseMsg_tv_disease));
        edit.findViewById(R.id.baseMsg_layout_age).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 3 with day 8 is shown and stored with
        // month 04.
        date.updateDate(1976, 3, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shows(edit, R.id.baseMsg_tv_birth, "1976-04-08"));
        edit.findViewById(R.id.baseMsg_layout_icon).performClick();
        // The started intent is the image picker; answering it with pickedPicture's URI makes the
        // screen upload the picture, which is why the saved UserAvatar must start with the
        // server's img/upload- path.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        edit.findViewById(R.id.baseMsg_layout_city).performClick();
        // The region intent is peeked, not taken, so next(edit) can still open the region screen
        // and the same intent can be answered afterwards.
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        Activity region = next(edit);
        ListView provinces = region.findViewById(R.id.chooseRegion_lv_province);
        // The province list is expected to hold five entries once loaded; index 2 and then city
        // index 1 are expected to finish the region screen with the province and city asserted
        // further down.
        assertTrue(idleUntil(() -> provinces.getAdapter().getCount() == 5));
        clickItem(provinces, 2);
        clickItem(region.findViewById(R.id.chooseRegion_lv_city), 1);
        assertTrue(region.isFinishing());
        // Robolectric does not route a finished activity's result back by itself, so the region
        // screen's result intent is handed to the edit screen explicitly.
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
        assertEquals("1976-04-08", user.getString("Birthday"));
        assertTrue(user.getString("UserAvatar").startsWith(server.url() + "img/upload-"));
        assertEquals("保存成功", toast());
    }

    /**
     * The stored family history is changed before the result comes back, so the new text can only
     * appear if the screen reloads the profile on RESULT_OK.
     */
    @Test
    public void familyHistoryOpensItsScreenAndReloadsOnReturn() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_cv_icon).performClick();
        BaseMsgActivity edit = next(main);
        assertTrue(shows(edit, R.id.baseMsg_tv_nickName, "青青"));
        edit.findViewById(R.id.baseMsg_layout_home).performClick();
        Intent history = shadowOf(edit).getNextStartedActivity();
        assertEquals(HomeHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Writes straight into the user 1 object, which the shown tests treat as the live row the
        // server answers from.
        server.store.user(1).put("GeneticHistoryNames", "母亲：乳腺癌");
        shadowOf(edit).receiveResult(history, Activity.RESULT_OK, new Intent());
        assertTrue(shows(edit, R.id.baseMsg_tv_home, "母亲：乳腺癌"));
    }

    /**
     * Molds 0 marks a favourite topic and Molds 1 a favourite knowledge article. The list opens on
     * topics, so only one of the two favourites shows; the news tab swaps in NewsCollectLvAdapter.
     */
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
        // Both conditions are needed: the count alone could still be the topic adapter's single
        // row.
        assertTrue(idleUntil(() -> list.getAdapter() instanceof NewsCollectLvAdapter && list.getAdapter().getCount() == 1));
        assertEquals("乳腺癌术后如何科学康复锻炼", rowText(list, 0, R.id.item_klNews_tv_title));
        clickItem(list, 0);
        Intent news = shadowOf(collect).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("contentId"));
        // The trash icon enters delete mode; the row's checkbox is then ticked on a fresh row
        // view.
        collect.findViewById(R.id.collect_iv_trash).performClick();
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.item_klNews_cb)).setChecked(true);
        collect.findViewById(R.id.collect_tv_delete).performClick();
        assertTrue(idleUntil(() -> "删除成功".equals(toast())));
        // Only the Molds 1 favourite is gone, so the delete removed just the checked article and
        // left the topic favourite.
        assertEquals(0, server.store.where("favourites", "Molds", 1).size());
        assertEquals(1, server.store.table("favourites").size());
        // 全选 then 删除 on the topics
        collect.findViewById(R.id.collect_bt_topic).performClick();
        // Waits for the topic adapter to come back before ticking select all, so that tick applies
        // to the topic list.
        assertTrue(idleUntil(() -> !(list.getAdapter() instanceof NewsCollectLvAdapter) && list.getAdapter().getCount() == 1));
        ((CheckBox) collect.findViewById(R.id.collect_cb_chooseAll)).setChecked(true);
        collect.findViewById(R.id.collect_tv_delete).performClick();
        assertTrue(idleUntil(() -> server.store.table("favourites").isEmpty() && list.getAdapter().getCount() == 0));
    }

    /**
     * Seeds PAGE_SIZE + 1 favourite topics, so the first load shows a full page and scrolling
     * fetches the last one.
     */
    @Test
    public void aPageOfFavouritesLoadedAfterSelectAllLeavesAllUnchosen() throws Exception {
        for (int i = 0; i <= Store.PAGE_SIZE; i++) {
            JSONObject topic = row("topics", "UserId", 2, "Title", "经验分享" + i, "Content", "谢谢大家");
            row("favourites", "UserId", 1, "SourceId", topic.getIntValue("Id"), "Molds", 0);
        }
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_tv_collect).performClick();
        Activity collect = next(main);
        ListView list = collect.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == Store.PAGE_SIZE));
        collect.findViewById(R.id.collect_iv_trash).performClick();
        ((CheckBox) collect.findViewById(R.id.collect_cb_chooseAll)).setChecked(true);
        // The extra row arrives after select all was ticked; the delete is then expected to be
        // refused with the nothing-chosen toast, and every favourite stays in the store.
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == Store.PAGE_SIZE + 1));
        collect.findViewById(R.id.collect_tv_delete).performClick();
        assertEquals("您还没有选择", toast());
        assertEquals(Store.PAGE_SIZE + 1, server.store.table("favourites").size());
    }

    /**
     * State 0 counts as unused and State 1 as used; the last row is State 0 but has an
     * EffectiveDate already past, so it counts as expired. That gives unused 2, used 1 and expired
     * 1.
     */
    @Test
    public void couponsCountByStateAndGoExchange() throws Exception {
        row("coupons", "UserId", 1, "CouponName", "新人礼券", "UseRange", "积分商城", "Amount", "20", "State", 0);
        row("coupons", "UserId", 1, "CouponName", "问诊券", "UseRange", "海外咨询", "Amount", "100", "State", 0);
        row("coupons", "UserId", 1, "CouponName", "体验券", "UseRange", "积分商城", "Amount", "10", "State", 1);
        row("coupons", "UserId", 1, "CouponName", "旧券", "UseRange", "积分商城", "Amount", "10", "State", 0,
                "EffectiveDate", "2018-01-01");
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_layout_coupon).performClick();
        Activity coupons = next(main);
        assertTrue(shows(coupons, R.id.coupon_bt_unused, "未使用(2)"));
        assertEquals("已使用(1)", text(coupons, R.id.coupon_bt_used));
        assertEquals("已过期(1)", text(coupons, R.id.coupon_bt_expired));
        ListView list = coupons.findViewById(R.id.refresh_lv);
        // The first unused row is the second inserted coupon: row gave it the later AddDate day
        // digit, so it sorts ahead of the first.
        assertEquals("问诊券", rowText(list, 0, R.id.item_coupon_tv_name));
        coupons.findViewById(R.id.coupon_tv_exchange).performClick();
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("exchange", false));
        // A coupon is added while the shop is open, so the unused count can only reach 3 if the
        // screen reloads when the shop returns RESULT_OK.
        row("coupons", "UserId", 1, "CouponName", "兑换券", "UseRange", "积分商城", "Amount", "5", "State", 0);
        shadowOf(coupons).receiveResult(shop, Activity.RESULT_OK, new Intent());
        assertTrue(shows(coupons, R.id.coupon_bt_unused, "未使用(3)"));
    }

    /**
     * Only rows whose UserId is 1 count, so user 3's exchange is left out and the list holds two
     * patients, the newer exchange (case user 4) first.
     */
    @Test
    public void exchangedCasesListThePatientsAndOpenTheirCase() throws Exception {
        row("exchanges", "UserId", 1, "CaseUserId", 2, "Points", 50);
        row("exchanges", "UserId", 1, "CaseUserId", 4, "Points", 80);
        row("exchanges", "UserId", 3, "CaseUserId", 5, "Points", 50);
        MainActivity main = myTab();
        clickItem(main.findViewById(R.id.newPer_gv), 3);
        Activity exchanged = next(main);
        ListView list = exchanged.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("梅子", rowText(list, 0, R.id.item_findFriend_tv_name));
        // Tapping the avatar starts a screen for that row's user, passed as the string "4";
        // tapping the row itself opens the case of the other exchange, user 2.
        rowView(list, 0).findViewById(R.id.item_findFriend_cv_icon).performClick();
        assertEquals("4", shadowOf(exchanged).getNextStartedActivity().getStringExtra("userId"));
        clickItem(list, 1);
        Intent cure = shadowOf(exchanged).getNextStartedActivity();
        assertEquals(FriendCureActivity.class.getName(), cure.getComponent().getClassName());
        assertEquals("2", cure.getStringExtra("postUserId"));
    }

    /**
     * Opens the contribution screen from the score layout on the personal tab.
     */
    private FragmentActivity contribute() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_layout_score).performClick();
        return next(main);
    }

    /**
     * The always-true poll only lets pending work and fragment transactions run before the search.
     * It returns the root view of the first fragment of the given class, or null when none is
     * attached, in which case the caller fails with a NullPointerException.
     */
    private static View page(FragmentActivity activity, Class<?> fragment) throws InterruptedException {
        idleUntil(() -> true);
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(shown)) {
                return shown.getView();
            }
        }
        return null;
    }

    /**
     * With user 1 at 120 points the gauge expects level 绿叶 with 花蕾 next at 200, so the amount
     * still needed is 200 - 120 = 80; the rules list has five entries, starting with the daily
     * sign-in.
     */
    @Test
    public void pointsGaugeShowsLevelsAndRules() throws Exception {
        FragmentActivity points = contribute();
        assertTrue(shows(points, R.id.newRule_tv_level, "当前等级：绿叶"));
        assertEquals("还需：80", text(points, R.id.newRule_tv_need));
        assertEquals("花蕾\n200", text(points, R.id.newRule_tv_nextLv));
        ListView rules = points.findViewById(R.id.newRule_lv);
        assertEquals(5, rules.getAdapter().getCount());
        assertEquals("每日签到", rowText(rules, 0, R.id.ruleBig_tv_name));
    }

    /**
     * Two point changes are added, +5 and then -50; the list shows the later one first, with its
     * negative amount.
     */
    @Test
    public void pointsDetailListsEarningAndSpending() throws Exception {
        server.store.addPoints(server.store.user(1), 5, "每日签到");
        server.store.addPoints(server.store.user(1), -50, "兑换病历");
        FragmentActivity points = contribute();
        points.findViewById(R.id.mycontribute_bt_detail).performClick();
        ListView list = page(points, DetailFragment.class).findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("兑换病历", rowText(list, 0, R.id.item_consume_tv_name));
        assertEquals("-50", rowText(list, 0, R.id.item_consume_tv_integral));
    }

    @Test
    public void inviteRecordListsWhoRegisteredWithMyCode() throws Exception {
        // Clones user 5 into a new user 6 who was invited by user 1, so the record page counts one
        // invite and shows a contribution value of 50.
        JSONObject invited = (JSONObject) server.store.user(5).clone();
        invited.put("UserId", 6);
        invited.put("NickName", "海棠");
        invited.put("InvitedBy", 1);
        server.store.insert("users", invited);
        FragmentActivity points = contribute();
        points.findViewById(R.id.mycontribute_bt_record).performClick();
        View record = page(points, RecordFragment.class);
        assertTrue(idleUntil(() -> "1".equals(((TextView) record.findViewById(R.id.record_tv_inviteNum)).getText().toString())));
        assertEquals("50", ((TextView) record.findViewById(R.id.record_tv_contributeValue)).getText().toString());
        assertEquals("海棠", rowText(record.findViewById(R.id.refresh_lv), 0, R.id.item_ctbRecord_tv_nickName));
    }

    /**
     * The WebView must load user 1's invite code page, and the share button must start a chooser
     * whose wrapped EXTRA_INTENT carries user 1's share link with source=androidapp.
     */
    @Test
    public void invitePageLoadsAndShares() throws Exception {
        MainActivity main = myTab();
        clickItem(main.findViewById(R.id.newPer_gv), 5);
        Activity invite = next(main);
        assertTrue(shadowOf((WebView) invite.findViewById(R.id.myinvite_wv)).getLastLoadedUrl().endsWith("member/appinvitecode/1"));
        invite.findViewById(R.id.myinvite_iv_share).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("member/AppShareInviteCode/1?source=androidapp"));
    }

    /**
     * Two of the three topics belong to user 1, and the one inserted later comes first, opening
     * TopicDetailsActivity with its Id as the string extra topicId.
     */
    @Test
    public void myTopicsListAndOpen() throws Exception {
        row("topics", "UserId", 1, "Title", "术后第一年", "Content", "分享一下我的恢复经历");
        JSONObject latest = row("topics", "UserId", 1, "Title", "复查结果", "Content", "指标都正常");
        row("topics", "UserId", 2, "Title", "别人的话题", "Content", "不是我的");
        MainActivity main = myTab();
        clickItem(main.findViewById(R.id.newPer_gv), 0);
        Activity mine = next(main);
        ListView list = mine.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        assertEquals("复查结果", rowText(list, 0, R.id.item_ntopic_tv_title));
        clickItem(list, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(latest.getString("Id"), detail.getStringExtra("topicId"));
    }

    /**
     * User 1 follows only user 2, so just user 2's topic is listed; the friend tab then swaps the
     * list to the followed people, a single row named 向阳花.
     */
    @Test
    public void followsShowTheirTopicsAndThePeople() throws Exception {
        row("follows", "UserId", 1, "FollowUserId", 2);
        row("topics", "UserId", 2, "Title", "放疗心得", "Content", "放疗期间注意皮肤护理");
        row("topics", "UserId", 3, "Title", "没关注的人", "Content", "不显示");
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_tv_attention).performClick();
        Activity follows = next(main);
        ListView list = follows.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("放疗心得", rowText(list, 0, R.id.item_ntopic_tv_title));
        follows.findViewById(R.id.perAtt_bt_friend).performClick();
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1
                && "向阳花".equals(rowText(list, 0, R.id.item_friendmedal_tv_name))));
    }

    /**
     * Opens the message centre through menu item 1 of the personal tab.
     */
    private Activity messageCentre() throws Exception {
        MainActivity main = myTab();
        clickItem(main.findViewById(R.id.newPer_gv), 1);
        return next(main);
    }

    /**
     * Builds a fresh row view for reading several child views or clicking one of them.
     */
    private static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Only the case message is unread, so the case badge shows and the circle badge stays gone.
     * The read reply still fills the reply summary, while the mention summary stays empty because
     * no at message exists.
     */
    @Test
    public void messageCentreBadgesShowUnreadCaseAndSystemMessages() throws Exception {
        row("messages", "UserId", 1, "FromUserId", 2, "Kind", "case", "Content", "看了你的病历", "IsRead", false);
        row("messages", "UserId", 1, "Kind", "system", "Content", "签到积分+5", "IsRead", true);
        row("messages", "UserId", 1, "FromUserId", 2, "Kind", "reply", "Content", "加油！", "IsRead", true);
        Activity centre = messageCentre();
        assertTrue(idleUntil(() -> centre.findViewById(R.id.msg_iv_circleCase).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, centre.findViewById(R.id.msg_iv_circleMsg).getVisibility());
        // no mention yet: its row stays empty
        assertTrue(shows(centre, R.id.fg_msgCircle_tv_reply_content, "向阳花：加油！"));
        assertEquals("", text(centre, R.id.fg_msgCircle_tv_at_content));
    }

    /**
     * Of two unread replies the newer one fills the summary and the count is 2. The read mention
     * still shows its text, but its count view is hidden.
     */
    @Test
    public void circleSummaryShowsLatestReplyAndMentionWithCounts() throws Exception {
        row("messages", "UserId", 1, "FromUserId", 3, "Kind", "reply", "Content", "谢谢分享", "IsRead", false);
        row("messages", "UserId", 1, "FromUserId", 2, "Kind", "reply", "Content", "加油！", "IsRead", false);
        row("messages", "UserId", 1, "FromUserId", 4, "Kind", "at", "Content", "一起来看看", "IsRead", true);
        Activity centre = messageCentre();
        assertTrue(shows(centre, R.id.fg_msgCircle_tv_reply_content, "向阳花：加油！"));
        assertEquals("2", text(centre, R.id.fg_msgCircle_tv_reply_num));
        assertEquals("梅子：一起来看看", text(centre, R.id.fg_msgCircle_tv_at_content));
        assertEquals(View.GONE, centre.findViewById(R.id.fg_msgCircle_tv_at_num).getVisibility());
        centre.findViewById(R.id.fg_msgCircle_layout_at).performClick();
        assertEquals(AtMsgActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The topic gets one reply from user 2 and user 1's answer to it; the list holds only the
     * reply from the other user, and opening the list marks the reply message as read.
     */
    @Test
    public void repliesToMeListAndReplyBack() throws Exception {
        JSONObject topic = row("topics", "UserId", 1, "Title", "术后第一年", "Content", "恢复经历");
        JSONObject reply = row("replies", "TopicId", topic.getIntValue("Id"), "UserId", 2, "Content", "加油！", "ReplyId", 0);
        row("replies", "TopicId", topic.getIntValue("Id"), "UserId", 1, "Content", "谢谢", "ReplyId", reply.getIntValue("Id"));
        row("messages", "UserId", 1, "FromUserId", 2, "Kind", "reply", "Content", "加油！", "IsRead", false);
        Activity centre = messageCentre();
        centre.findViewById(R.id.fg_msgCircle_layout_reply).performClick();
        Activity replies = next(centre);
        ListView list = replies.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        View first = rowView(list, 0);
        assertEquals("加油！", ((TextView) first.findViewById(R.id.item_comment_tv_content)).getText().toString());
        assertEquals("术后第一年", ((TextView) first.findViewById(R.id.item_comment_tv_commentToContent)).getText().toString());
        assertTrue(server.store.first("messages", "Kind", "reply").getBooleanValue("IsRead"));
        first.findViewById(R.id.item_comment_tv_reply).performClick();
        Intent answer = shadowOf(replies).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), answer.getComponent().getClassName());
        // The reply button starts ReplyActivity with type 8 and postId set to the Id of the reply
        // being answered.
        assertEquals(8, answer.getIntExtra("type", 0));
        assertEquals(reply.getIntValue("Id"), answer.getIntExtra("postId", 0));
    }

    /**
     * A topic counts as a mention when its comma-separated FriendIds contain user 1, so "1,2" is
     * listed and "2" is not. The reply button opens the topic with type "msg".
     */
    @Test
    public void mentionsListTopicsThatRemindMe() throws Exception {
        JSONObject topic = row("topics", "UserId", 3, "Title", "新药试验招募", "Content", "大家看看", "FriendIds", "1,2");
        row("topics", "UserId", 4, "Title", "没有提到我", "Content", "无", "FriendIds", "2");
        Activity centre = messageCentre();
        centre.findViewById(R.id.fg_msgCircle_layout_at).performClick();
        Activity mentions = next(centre);
        ListView list = mentions.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        View first = rowView(list, 0);
        assertEquals("小雨", ((TextView) first.findViewById(R.id.item_comment_tv_name)).getText().toString());
        assertEquals("新药试验招募", ((TextView) first.findViewById(R.id.item_comment_tv_content)).getText().toString());
        first.findViewById(R.id.item_comment_tv_reply).performClick();
        Intent open = shadowOf(mentions).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(topic.getString("Id"), open.getStringExtra("topicId"));
        assertEquals("msg", open.getStringExtra("type"));
    }

    /**
     * The comment from user 2 answers user 1's own case post (ParentId), so the case summary shows
     * the commenter and text with a count of 1.
     */
    @Test
    public void caseMessagesSummaryListOpenTheCaseAndReply() throws Exception {
        JSONObject mine = row("casecomments", "CaseUserId", 1, "UserId", 1, "Content", "这是我的治疗经过", "ParentId", 0);
        JSONObject comment = row("casecomments", "CaseUserId", 1, "UserId", 2, "Content", "方案很有参考价值", "ParentId", mine.getIntValue("Id"));
        row("messages", "UserId", 1, "FromUserId", 2, "Kind", "case", "Content", "方案很有参考价值", "IsRead", false);
        Activity centre = messageCentre();
        centre.findViewById(R.id.msg_bt_mycase).performClick();
        assertTrue(shows(centre, R.id.fg_msgCase_tv_cure_content, "向阳花:方案很有参考价值"));
        assertEquals("1", text(centre, R.id.fg_msgCase_tv_cure_num));
        centre.findViewById(R.id.fg_msgCase_layout_mycase).performClick();
        Activity cases = next(centre);
        ListView list = cases.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("这是我的治疗经过", rowText(list, 0, R.id.item_commit_tv_reContent));
        clickItem(list, 0);
        Intent open = shadowOf(cases).getNextStartedActivity();
        assertEquals(FriendCureActivity.class.getName(), open.getComponent().getClassName());
        // Opening the row passes user 1 as postUserId and the string "2" as from.
        assertEquals("1", open.getStringExtra("postUserId"));
        assertEquals("2", open.getStringExtra("from"));
        rowView(list, 0).findViewById(R.id.item_commit_tv_reply).performClick();
        Intent answer = shadowOf(cases).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), answer.getComponent().getClassName());
        // Replying uses type 9 with the case owner's id and the Id of the comment being answered.
        assertEquals(9, answer.getIntExtra("type", 0));
        assertEquals("1", answer.getStringExtra("userId"));
        assertEquals(comment.getIntValue("Id"), answer.getIntExtra("RecivesCommitId", 0));
    }

    /**
     * Only user 1's system message is listed, so the count is 1 although two system rows exist.
     */
    @Test
    public void systemMessagesList() throws Exception {
        row("messages", "UserId", 1, "Kind", "system", "Content", "兑换成功，消耗积分50", "IsRead", false);
        row("messages", "UserId", 2, "Kind", "system", "Content", "别人的消息", "IsRead", false);
        Activity centre = messageCentre();
        centre.findViewById(R.id.msg_bt_msg).performClick();
        // Lets the tab switch settle before the list is looked up inside the centre's frame
        // layout, where the system list is expected to be found.
        idleUntil(() -> true);
        ListView list = centre.findViewById(R.id.msg_framelayout).findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("兑换成功，消耗积分50", rowText(list, 0, R.id.item_systemMsg_tv_content));
    }

    /**
     * Opens the settings screen from the gear icon on the personal tab.
     */
    private Activity settings() throws Exception {
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_iv_setting).performClick();
        return next(main);
    }

    /**
     * Sets a field's text directly, which is enough for screens that read the text when a button
     * is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A 3 KB file is written into the cache directory first, so the cache label has a nonzero size
     * in KB before clearing and reads "0K" afterwards.
     */
    @Test
    public void settingsShowPhoneClearTheCacheAndLogOut() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[3 * 1024]);
        Activity settings = settings();
        assertTrue(shows(settings, R.id.personSet_tv_tel, "13800000001"));
        assertTrue(text(settings, R.id.personSet_tv_cache).endsWith("KB"));
        settings.findViewById(R.id.personSet_layout_clear_cache).performClick();
        assertEquals("0K", text(settings, R.id.personSet_tv_cache));
        // Logging out clears the saved user id and starts MainActivity with type 13. That intent
        // is fed to the kept controller, and the pause and resume make the card reload as logged
        // out.
        settings.findViewById(R.id.personSet_tv_exit).performClick();
        assertEquals("", Utils.getUserId());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(13, back.getIntExtra("type", 0));
        mainScreen.newIntent(back).pause().resume();
        assertEquals("未登录", text(mainScreen.get(), R.id.newPer_tv_name));
        assertEquals("粉丝：0", text(mainScreen.get(), R.id.newPer_tv_fans));
    }

    /** The password screen as the settings open it, for user 1 whose password is "qing2016". */
    private Activity changePassword() throws Exception {
        // The store keeps passwords as MD5 hashes, so the hash of the known password is set here
        // for the old-password check.
        server.store.user(1).put("Password", Utils.getMD5("qing2016"));
        Activity settings = settings();
        settings.findViewById(R.id.personSet_layout_change).performClick();
        return next(settings);
    }

    /**
     * A matching old password and two equal new ones finish the screen, and the store then holds
     * the new password's hash.
     */
    @Test
    public void changePasswordChecksTheOldOneAndStoresTheNew() throws Exception {
        Activity change = changePassword();
        type(change, R.id.changeKey_et_oldKey, "qing2016");
        type(change, R.id.changeKey_et_newKey, "qing2018");
        type(change, R.id.changeKey_et_ensureNewKey, "qing2018");
        change.findViewById(R.id.changeKey_tv_ensure).performClick();
        assertTrue(idleUntil(change::isFinishing));
        assertEquals("密码修改成功", toast());
        assertEquals(Utils.getMD5("qing2018"), server.store.user(1).getString("Password"));
    }

    /**
     * The code typed is read from the smscodes row the server stored for the new number.
     */
    @Test
    public void changePhoneWithTheSmsCode() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.personSet_layout_changeTel).performClick();
        // Peeked so next(settings) can still open the screen; the same intent is answered with the
        // phone screen's result, which is expected to make settings show the new number.
        Intent asked = shadowOf(settings).peekNextStartedActivity();
        Activity change = next(settings);
        type(change, R.id.changeTel_et_tel, "13900000009");
        change.findViewById(R.id.changeTel_tv_getCode).performClick();
        assertTrue(idleUntil(() -> "验证码已发送".equals(toast())));
        type(change, R.id.changeTel_et_code, server.store.first("smscodes", "Mobile", "13900000009").getString("Code"));
        change.findViewById(R.id.changeTel_tv_ensure).performClick();
        assertTrue(idleUntil(change::isFinishing));
        assertEquals("13900000009", server.store.user(1).getString("Mobile"));
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertTrue(shows(settings, R.id.personSet_tv_tel, "13900000009"));
    }

    // rules, branches and error paths

    @Test
    public void loggedOutTheCardAsksToLogIn() throws Exception {
        Utils.saveUserId("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_my).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.newPer_layout_coupon) != null));
        // Clears earlier alert dialogs so the latest one is the alert raised by this click.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.newPer_layout_coupon).performClick();
        assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("未登录", text(main, R.id.newPer_tv_name));
    }

    /**
     * Each of the twelve topics gets an explicit AddDate, so the day-digit default in row is not
     * used and the oldest topic is last. The first page holds 10, scrolling loads the other 2, and
     * a further scroll is expected to toast that all content is shown.
     */
    @Test
    public void listsPageToTheEnd() throws Exception {
        for (int i = 1; i <= 12; i++) {
            row("topics", "UserId", 1, "Title", "第" + i + "篇", "Content", "内容", "AddDate", String.format("2018-06-%02d 10:00", i));
        }
        MainActivity main = myTab();
        clickItem(main.findViewById(R.id.newPer_gv), 0);
        Activity mine = next(main);
        ListView list = mine.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 10));
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 12));
        assertEquals("第1篇", rowText(list, 11, R.id.item_ntopic_tv_title));
        scrollToEnd(list);
        assertEquals("已经是所有内容了", toast());
    }

    /**
     * Deleting with nothing ticked is refused and both favourites stay. Opened for user 2 with
     * isUser false, the screen lists that user's favourite and hides the trash icon.
     */
    @Test
    public void favouritesDeleteNeedsAChoiceAndOthersOnlyView() throws Exception {
        JSONObject topic = row("topics", "UserId", 3, "Title", "靶向药经验", "Content", "分享");
        row("favourites", "UserId", 1, "SourceId", topic.getIntValue("Id"), "Molds", 0);
        row("favourites", "UserId", 2, "SourceId", topic.getIntValue("Id"), "Molds", 0);
        MainActivity main = myTab();
        main.findViewById(R.id.newPer_tv_collect).performClick();
        Activity collect = next(main);
        assertTrue(idleUntil(() -> ((ListView) collect.findViewById(R.id.refresh_lv)).getAdapter().getCount() == 1));
        collect.findViewById(R.id.collect_iv_trash).performClick();
        collect.findViewById(R.id.collect_tv_delete).performClick();
        assertEquals("您还没有选择", toast());
        assertEquals(2, server.store.table("favourites").size());
        Intent others = new Intent(main, CollectActivity.class).putExtra("userId", 2).putExtra("isUser", false);
        Activity theirs = Robolectric.buildActivity(CollectActivity.class, others).setup().get();
        ListView list = theirs.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("靶向药经验", rowText(list, 0, R.id.item_circle_lv_tv_name));
        assertEquals(View.GONE, theirs.findViewById(R.id.collect_iv_trash).getVisibility());
    }

    /**
     * Checks run in this order: all fields empty, then new and confirm differ, then the server
     * rejects a wrong old password. The screen stays open and the stored hash is unchanged.
     */
    @Test
    public void passwordFieldsAreCheckedAndAWrongOldOneRefused() throws Exception {
        Activity change = changePassword();
        change.findViewById(R.id.changeKey_tv_ensure).performClick();
        assertEquals("内容不能为空", toast());
        type(change, R.id.changeKey_et_newKey, "qing2018");
        type(change, R.id.changeKey_et_ensureNewKey, "qing2019");
        change.findViewById(R.id.changeKey_tv_ensure).performClick();
        assertEquals("新密码与确认密码不一致", toast());
        type(change, R.id.changeKey_et_oldKey, "wrong");
        type(change, R.id.changeKey_et_ensureNewKey, "qing2018");
        change.findViewById(R.id.changeKey_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "原密码不正确".equals(toast())));
        assertTrue(!change.isFinishing());
        assertEquals(Utils.getMD5("qing2016"), server.store.user(1).getString("Password"));
    }

    /**
     * Each step must fail in turn: an empty code, then a wrong code, then a correct code for a
     * number the server reports as bound to another user. User 1's stored mobile stays unchanged.
     */
    @Test
    public void phoneNeedsTheRightCodeAndAFreeNumber() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.personSet_layout_changeTel).performClick();
        Activity change = next(settings);
        type(change, R.id.changeTel_et_tel, "13800000002");
        change.findViewById(R.id.changeTel_tv_getCode).performClick();
        assertTrue(idleUntil(() -> "验证码已发送".equals(toast())));
        change.findViewById(R.id.changeTel_tv_ensure).performClick();
        assertEquals("验证码不能为空", toast());
        type(change, R.id.changeTel_et_code, "x");
        change.findViewById(R.id.changeTel_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "验证码不正确".equals(toast())));
        type(change, R.id.changeTel_et_code, server.store.first("smscodes", "Mobile", "13800000002").getString("Code"));
        change.findViewById(R.id.changeTel_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "该手机号已被其他用户绑定".equals(toast())));
        assertEquals("13800000001", server.store.user(1).getString("Mobile"));
    }
}
