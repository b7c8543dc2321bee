/*
 * Robolectric tests that drive the friend, case-record and points-shop screens against the
 * in-memory server store inherited from ApiTestBase. Most tests seed store rows through insert,
 * pick the logged-in user with Utils.saveUserId, and build the screen. They then tap views and
 * check both the on-screen text and the rows the server wrote back. Asynchronous loads are checked
 * through idleUntil, whose result must be true for the test to pass. When one screen returns a
 * result to another, the test relays it by hand through the shadow's receiveResult.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FindFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.AddressActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.AddressManageActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ChooseAddressActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ExchangeEnsureAddressActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ExchangeNoAddressActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.GoodsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.RecordContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ShopActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ShopRecordActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;

import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class FriendsShopTest extends ApiTestBase {

    /**
     * Builds one row from alternating key/value arguments and stores it through
     * server.store.insert, returning the stored row. The argument count must be even, or reading
     * keyValues[i + 1] goes past the end. Each key must be a String, or the cast throws.
     */
    private JSONObject insert(String table, Object... keyValues) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return server.store.insert(table, row);
    }

    /**
     * The cast assumes the view under id is a TextView or a subclass such as EditText. An absent
     * id gives a null and then an exception, so callers first check that lazily attached views
     * exist.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of view id in row position of list. */
    private static String row(AbsListView list, int position, int id) {
        // Passing null as convertView makes the adapter inflate a fresh row, so the text reflects
        // the adapter's current data rather than a recycled view. Positions are adapter positions,
        // so header rows the list carries count toward them.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /**
     * Returns false while no adapter is set yet. A condition polled before the first load is
     * therefore simply not met, rather than throwing.
     */
    private static boolean rows(AbsListView list, int count) {
        ListAdapter adapter = list.getAdapter();
        return adapter != null && adapter.getCount() == count;
    }

    private static void clickRow(AbsListView list, int position) {
        // Passes the freshly built row view with the position used as both position and id, which
        // is what the screens' item-click handlers receive.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The explicit class name inside the app package targets the screen directly, and the single
     * string extra carries the id it reads. setup runs the activity through create, start and
     * resume, so the first load has already been requested when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, String key, String value) {
        return Robolectric.buildActivity(screen, new Intent().setClassName("com.melrivan.ruin.breastcancer",
                screen.getName()).putExtra(key, value)).setup().get();
    }

    @Test
    public void findPatientsRecommendsFollowsAndFansAndOpensOne() throws Exception {
        // User 1 follows user 2, and user 3 follows user 1, so the follow tab should list one row
        // and the fans tab one row.
        Utils.saveUserId("1");
        insert("follows", "UserId", 1, "FollowUserId", 2, "AddDate", "2026-12-01 10:00");
        insert("follows", "UserId", 3, "FollowUserId", 1, "AddDate", "2026-12-02 10:00");
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        ListView list = find.findViewById(R.id.refresh_lv);
        // The default recommendation tab lists 3 patients for this seed.
        assertTrue(idleUntil(() -> rows(list, 3)));
        assertEquals("小雨", row(list, 0, R.id.item_findFriend_tv_name));
        find.findViewById(R.id.find_bt_attention).performClick();
        assertTrue(idleUntil(() -> rows(list, 1)));
        assertEquals("向阳花", row(list, 0, R.id.item_findFriend_tv_name));
        find.findViewById(R.id.find_bt_fans).performClick();
        // The name is checked as well as the count because the follow tab also had exactly 1 row.
        // A count of 1 alone could still be the previous tab's data.
        assertTrue(idleUntil(() -> rows(list, 1) && row(list, 0, R.id.item_findFriend_tv_name).equals("小雨")));
        clickRow(list, 0);
        // The clicked fan is user 3, and the profile screen is opened with that id as a string
        // extra.
        assertEquals("3", shadowOf(find).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void patientsFansListOpensFromProfileCounter() throws Exception {
        // User 4 becomes the single fan of user 2, whose profile is opened without any logged-in
        // user being saved.
        insert("follows", "UserId", 4, "FollowUserId", 2, "AddDate", "2026-12-01 10:00");
        NewFriendActivity profile = start(NewFriendActivity.class, "userId", "2");
        ListView list = profile.findViewById(R.id.refresh_lv);
        // Row 1 of the profile list holds the counters, and its fans counter should read 1 for the
        // single follows row.
        assertTrue(idleUntil(() -> text(list.getAdapter().getView(1, null, list), R.id.item_newfriend_tv_fans).equals("1")));
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_newfriend_layout_fans).performClick();
        FriendListActivity fans = next(profile);
        // The fan list screen's title shows which list is open, here the patient's fans.
        assertEquals("病友的粉丝", text(fans.getWindow().getDecorView(), R.id.title_tv_title));
        ListView fanList = fans.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> rows(fanList, 1)));
        assertEquals("梅子", row(fanList, 0, R.id.item_findFriend_tv_name));
    }

    @Test
    public void profileShowsInfoTopicsAndFollowFlipsTheButton() throws Exception {
        Utils.saveUserId("1");
        // One topic by user 2 is seeded so the profile list has a topic row after its two leading
        // rows.
        insert("topics", "UserId", 2, "CategoryId", 1, "Title", "化疗第三周的饮食心得", "Content", "多吃蛋白质",
                "Views", 12, "ReplyCount", 3, "AddDate", "2026-12-10 09:00");
        NewFriendActivity profile = start(NewFriendActivity.class, "userId", "2");
        ListView list = profile.findViewById(R.id.refresh_lv);
        TextView follow = profile.findViewById(R.id.newFriend_tv_addAttention);
        // The expected count is derived from the store rather than hard-coded: 2 leading rows plus
        // user 2's topics, here 2 + 1 = 3. The follow button must also have loaded its
        // not-following label.
        assertTrue(idleUntil(() -> rows(list, 2 + server.store.where("topics", "UserId", 2).size())
                && follow.getText().toString().equals("加关注")));
        assertEquals("向阳花", row(list, 0, R.id.item_newfriend_tv_name));
        assertEquals("化疗第三周的饮食心得", row(list, 2, R.id.item_ntopic_tv_title));
        follow.performClick();
        // Tapping follow writes one follows row for user 2, and the button switches to its
        // unfollow label.
        assertTrue(idleUntil(() -> follow.getText().toString().equals("取消关注")));
        assertEquals("关注成功", toast());
        assertEquals(1, server.store.where("follows", "FollowUserId", 2).size());
        // The fans counter in row 1 follows the toggle: 1 after following, and back to 0 after
        // unfollowing.
        assertTrue(idleUntil(() -> text(list.getAdapter().getView(1, null, list), R.id.item_newfriend_tv_fans).equals("1")));
        follow.performClick();
        assertTrue(idleUntil(() -> follow.getText().toString().equals("加关注")));
        assertEquals(0, server.store.where("follows", "FollowUserId", 2).size());
        assertTrue(idleUntil(() -> text(list.getAdapter().getView(1, null, list), R.id.item_newfriend_tv_fans).equals("0")));
        // with the topics gone a pull leaves the two header rows and the footer; a tap on it opens nothing
        server.store.table("topics").removeIf(topic -> topic.getIntValue("UserId") == 2);
        ((SmoothRefreshLayout) profile.findViewById(R.id.refresh_srl)).autoRefresh();
        // Count 3 is the two leading rows plus the one footer. Waiting for it confirms the
        // pull-to-refresh replaced the old topic row.
        assertTrue(idleUntil(() -> list.getFooterViewsCount() == 1 && list.getCount() == 3));
        // Clicking position 2, the footer, with a null view must not start any screen.
        list.performItemClick(null, 2, 2);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** Case-record rows of user 2 in the shape the case-record screens store them. */
    private void seedCase() {
        // Each case table gets one row for user 2, with field names and formats the case screens
        // read back. Comma-joined id and name lists, and an empty Othersymptom and StopDate, are
        // included.
        insert("symptoms", "UserId", 2, "Symptoms", "1,3", "BaseSymptoms", "乳房肿块,乳头溢液", "Othersymptom", "",
                "HappenDate", "2015-08-20");
        insert("examines", "UserId", 2, "ProjectIds", "1", "Projects", "乳腺彩超", "CheckResult", "左乳肿块2.1cm",
                "IsGeneDetection", true, "GeneMutations", "BRCA1", "BiomarkersId", 2, "Biomarkers", "激素受体阳性",
                "Files", Collections.singletonList(server.url() + "img/exam-1.png"));
        insert("diagnoses", "UserId", 2, "DiseaseId", 1, "DiseaseName", "浸润性导管癌", "IssuesMolds", 3,
                "IssuesMoldsName", "III期", "TypeMolds", 1, "TypeMoldsName", "Luminal A", "Biomarkers", "激素受体阳性");
        insert("treatments", "UserId", 2, "Kind", 3, "MedicineIds", "1", "MedicineNames", "他莫昔芬",
                "StartDate", "2016-01-10", "StopDate", "", "StateMolds", true);
    }

    @Test
    public void caseRecordShowsEachTabFromTheStoredRows() throws Exception {
        seedCase();
        Utils.saveUserId("1");
        // An existing exchange row means user 1 has already unlocked user 2's plan, so the
        // treatment tab lists it directly.
        insert("exchanges", "UserId", 1, "CaseUserId", 2, "Points", 10, "Satisfied", false, "AddDate", "2026-12-01 10:00");
        FriendCureActivity cure = start(FriendCureActivity.class, "postUserId", "2");
        assertTrue(idleUntil(() -> text(cure.getWindow().getDecorView(), R.id.fc_tv_nickname).equals("向阳花")));
        TextView symptom = cure.findViewById(R.id.fcaseSym_tv_symptom);
        // The symptom tab joins its label with the stored BaseSymptoms text.
        assertTrue(idleUntil(() -> symptom.getText().toString().equals("症状：乳房肿块,乳头溢液")));
        assertEquals("病理分型：浸润性导管癌", text(cure.getWindow().getDecorView(), R.id.fcaseSym_tv_name));
        cure.findViewById(R.id.fc_bt_examine).performClick();
        // Each tab's views exist only once that tab is shown. The null check must come before
        // text, which would throw on a missing view.
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcaseExa_tv_project) != null
                && text(cure.getWindow().getDecorView(), R.id.fcaseExa_tv_project).equals("乳腺彩超")));
        cure.findViewById(R.id.fc_bt_diagnose).performClick();
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcaseDia_tv_qixing) != null
                && text(cure.getWindow().getDecorView(), R.id.fcaseDia_tv_qixing).equals("III期")));
        cure.findViewById(R.id.fc_bt_cure).performClick();
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcaseCure_linlayout) != null
                && rows(cure.findViewById(R.id.fcaseCure_linlayout).findViewById(R.id.refresh_lv), 1)));
        assertEquals("2016-01-10", row(cure.findViewById(R.id.fcaseCure_linlayout).findViewById(R.id.refresh_lv), 0,
                R.id.item_cure_tv_time));
    }

    @Test
    public void unlockingAPlanSpendsPointsAndShowsIt() throws Exception {
        seedCase();
        Utils.saveUserId("1");
        // Without an exchange row, the treatment tab shows its locked layout instead of the plan.
        FriendCureActivity cure = start(FriendCureActivity.class, "postUserId", "2");
        cure.findViewById(R.id.fc_bt_cure).performClick();
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcaseCure_layout_noExchange) != null
                && cure.findViewById(R.id.fcaseCure_layout_noExchange).getVisibility() == View.VISIBLE));
        cure.findViewById(R.id.fcaseCure_tv_look).performClick();
        // The unlock dialog is a PopupWindow, fetched as the application's most recent one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The dialog shows the cost, 10, and the user's balance, 120.
        assertEquals("10", text(pop.getContentView(), R.id.pop_look_tv_needNum));
        assertEquals("120", text(pop.getContentView(), R.id.pop_look_tv_haveNum));
        pop.getContentView().findViewById(R.id.pop_look_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "兑换成功".equals(toast())));
        // Confirming spends the cost: 120 − 10 = 110 remain, and one exchange row for user 2's
        // case is stored.
        assertEquals(110, server.store.user(1).getIntValue("IntegralNum"));
        assertEquals(1, server.store.where("exchanges", "CaseUserId", 2).size());
        // After the exchange, the locked layout is hidden and the plan list shows the one
        // treatment row.
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcaseCure_layout_noExchange).getVisibility() == View.GONE
                && rows(cure.findViewById(R.id.fcaseCure_linlayout).findViewById(R.id.refresh_lv), 1)));
    }

    @Test
    public void caseCommentIsStoredAndShownInTheEvaluationTab() throws Exception {
        // Storage read permission is granted before sending. The later rules test shows that the
        // empty-text check answers even without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Utils.saveUserId("1");
        FriendCureActivity cure = start(FriendCureActivity.class, "postUserId", "2");
        ((EditText) cure.findViewById(R.id.fc_et_comment)).setText("请问他莫昔芬吃了多久？");
        cure.findViewById(R.id.fc_tv_send).performClick();
        // The evaluation list exists only once its tab is attached, so the null check guards the
        // count.
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcasePing_lv) != null
                && rows(cure.findViewById(R.id.fcasePing_lv), 1)));
        assertEquals("请问他莫昔芬吃了多久？", row(cure.findViewById(R.id.fcasePing_lv), 0, R.id.item_commit_tv_title));
        // The comment row shows the commenter's nickname, user 1's, next to the text.
        assertEquals("青青", row(cure.findViewById(R.id.fcasePing_lv), 0, R.id.item_commit_tv_name));
        // Commenting on a case also writes a message for the case owner, user 2, with Kind "case".
        assertEquals("case", server.store.first("messages", "UserId", 2).getString("Kind"));
    }

    @Test
    public void caseRulesTipWithTooFewPointsSatisfiedOnceAndEmptyComment() throws Exception {
        seedCase();
        Utils.saveUserId("1");
        // Setting user 1's balance to 5, below the cost of 10 seen in the unlock test, makes the
        // dialog show a tip and refuse the exchange.
        server.store.user(1).put("IntegralNum", 5);
        FriendCureActivity cure = start(FriendCureActivity.class, "postUserId", "2");
        TextView look = cure.findViewById(R.id.fcaseSym_tv_look);
        // The click listener is attached only after the case loads, so the test waits for it
        // before tapping.
        assertTrue(idleUntil(() -> look.hasOnClickListeners()));
        look.performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("小提示：完善我的病历可以获取更多贡献值", text(pop, R.id.pop_look_tv_tishi));
        pop.findViewById(R.id.pop_look_tv_ensure).performClick();
        // Confirming with too few points must store no exchange.
        assertEquals(0, server.store.table("exchanges").size());

        TextView satisfy = cure.findViewById(R.id.fcaseSym_tv_satisfaction);
        assertTrue(idleUntil(() -> satisfy.hasOnClickListeners()));
        satisfy.performClick();
        // Rating satisfaction without an exchange is refused. Inserting an exchange row straight
        // into the store then makes the next tap succeed.
        assertTrue(idleUntil(() -> "兑换方案后才能评价".equals(toast())));
        insert("exchanges", "UserId", 1, "CaseUserId", 2, "Points", 10, "Satisfied", false, "AddDate", "2026-12-01 10:00");
        satisfy.performClick();
        assertTrue(idleUntil(() -> "评价成功".equals(toast())));
        // The satisfied count beside the button becomes (1) after the single rating.
        assertTrue(idleUntil(() -> text(cure.getWindow().getDecorView(), R.id.fcaseSym_tv_satisfy).equals("(1)")));
        satisfy.performClick();
        // A second rating by the same user is refused, so each user rates a case once.
        assertTrue(idleUntil(() -> "您已评价过".equals(toast())));

        cure.findViewById(R.id.fc_tv_send).performClick();
        // An empty comment is rejected with a toast right away, before any request.
        assertEquals("请输入内容", toast());
        // IsCommit false on the case owner makes the server refuse comments, so nothing lands in
        // casecomments.
        server.store.user(2).put("IsCommit", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((EditText) cure.findViewById(R.id.fc_et_comment)).setText("加油");
        cure.findViewById(R.id.fc_tv_send).performClick();
        assertTrue(idleUntil(() -> "该病友不允许评论".equals(toast())));
        assertEquals(0, server.store.table("casecomments").size());
    }

    /** The shop, logged in as user 2 (560 points), once the products and points are shown. */
    private ShopActivity shop() throws Exception {
        // User 2 has 560 points. Every shop test that calls this starts from that balance and from
        // a grid of 10 products.
        Utils.saveUserId("2");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertTrue(idleUntil(() -> rows(shop.findViewById(R.id.shop_gv), 10)
                && text(shop.getWindow().getDecorView(), R.id.shop_tv_scoreNum).equals("560")));
        return shop;
    }

    /** Taps product position in the shop and shows its detail once loaded. */
    private GoodsActivity goods(ShopActivity shop, int position) throws Exception {
        // Tapping a grid item starts the product detail screen, which next returns as the built
        // activity.
        clickRow(shop.findViewById(R.id.shop_gv), position);
        GoodsActivity goods = next(shop);
        // An empty name means the detail has not loaded. Once it has, the button must show its
        // ready-to-exchange label.
        assertTrue(idleUntil(() -> !text(goods.getWindow().getDecorView(), R.id.goods_tv_name).isEmpty()));
        assertEquals("立即兑换", text(goods.getWindow().getDecorView(), R.id.goods_tv_exchange));
        return goods;
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Opens the region picker behind id and takes its first province, city and county. */
    private static void pickRegion(Activity screen, int id) throws Exception {
        // The picker is an AlertDialog. Its positive button accepts the first entry of each level.
        screen.findViewById(id).performClick();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows province, city and county joined without separators, as the order test
        // later expects in the stored Location.
        assertTrue(idleUntil(() -> text(screen.getWindow().getDecorView(), id).equals("北京市北京市东城区")));
    }

    /**
     * Casts the latest dialog to the support AlertDialog, so it holds only when the most recent
     * dialog is of that type.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Stores an address for user 2. The street number is the name's length, so 王芳 gives 漕溪北路2号 and
     * 李建国 gives 漕溪北路3号.
     */
    private void address(String name, boolean isDefault) {
        insert("addresses", "UserId", 2, "Name", name, "Mobile", "13900000002", "Location", "上海市上海市徐汇区",
                "Address", "漕溪北路" + name.length() + "号", "IsDefault", isDefault);
    }

    @Test
    public void shopShowsPointsAndProductsAndOpensOne() throws Exception {
        ShopActivity shop = shop();
        assertEquals("定制保温杯", row(shop.findViewById(R.id.shop_gv), 1, R.id.item_shop_tv_name));
        clickRow(shop.findViewById(R.id.shop_gv), 1);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        // Grid position 1 carries productId 2, and the user's balance is passed along as
        // userIntegral.
        assertEquals(2, intent.getIntExtra("productId", 0));
        assertEquals(560, intent.getIntExtra("userIntegral", 0));
    }

    @Test
    public void couponProductIsExchangedAtOnce() throws Exception {
        ShopActivity shop = shop();
        GoodsActivity goods = goods(shop, 0);
        // The coupon at position 0 costs 100 points and is exchanged on the detail screen without
        // an address step.
        assertEquals("100贡献值", text(goods.getWindow().getDecorView(), R.id.goods_tv_needScore));
        goods.findViewById(R.id.goods_tv_exchange).performClick();
        goods.findViewById(R.id.goods_tv_couponEnsure).performClick();
        assertTrue(idleUntil(goods::isFinishing));
        assertEquals("兑换成功", toast());
        // The shop was started separately from the detail screen, so the detail screen's result is
        // handed back explicitly. The shop then reloads the balance: 560 − 100 = 460.
        shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent,
                shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertTrue(idleUntil(() -> text(shop.getWindow().getDecorView(), R.id.shop_tv_scoreNum).equals("460")));
        assertEquals("10元药房优惠券", server.store.first("coupons", "UserId", 2).getString("CouponName"));
    }

    @Test
    public void orderWithANewAddress() throws Exception {
        GoodsActivity goods = goods(shop(), 1);
        goods.findViewById(R.id.goods_tv_exchange).performClick();
        // Exchanging a physical product opens an order screen, which is started once the exchange
        // step answers.
        assertTrue(idleUntil(() -> shadowOf(goods).peekNextStartedActivity() != null));
        // With no saved address, the screen for entering a new address is opened.
        ExchangeNoAddressActivity order = next(goods);
        order.findViewById(R.id.exchangeGoods_tv_order).performClick();
        // Ordering with empty fields only shows a toast and stays on the screen.
        assertEquals("请您输入完整信息", toast());
        type(order, R.id.exchangeGoods_et_name, "王芳");
        type(order, R.id.exchangeGoods_et_tel, "13900000002");
        type(order, R.id.exchangeGoods_et_address, "长安街1号");
        pickRegion(order, R.id.exchangeGoods_tv_location);
        order.findViewById(R.id.exchangeGoods_tv_order).performClick();
        // Ordering asks for confirmation in a dialog, which is accepted here.
        confirm();
        assertTrue(idleUntil(order::isFinishing));
        assertEquals("下单成功", toast());
        JSONObject stored = server.store.first("orders", "UserId", 2);
        assertEquals("北京市北京市东城区", stored.getString("Location"));
        assertEquals("长安街1号", stored.getString("Address"));
        // The product at position 1 costs 300, so 560 − 300 = 260 remain after the order.
        assertEquals(260, server.store.user(2).getIntValue("IntegralNum"));
    }

    @Test
    public void orderToASavedAddressChangedThroughTheChooser() throws Exception {
        // A default address makes the exchange open the confirm-address screen, prefilled with
        // that default.
        address("王芳", true);
        address("李建国", false);
        GoodsActivity goods = goods(shop(), 1);
        goods.findViewById(R.id.goods_tv_exchange).performClick();
        assertTrue(idleUntil(() -> shadowOf(goods).peekNextStartedActivity() != null));
        ExchangeEnsureAddressActivity order = next(goods);
        TextView person = order.findViewById(R.id.ensureOrder_tv_personName);
        assertTrue(idleUntil(() -> person.getText().toString().equals("王芳")));
        order.findViewById(R.id.ensureOrder_layout_defaultAddress).performClick();
        ChooseAddressActivity choose = next(order);
        ListView list = choose.findViewById(R.id.chooseAddress_lv);
        // The chooser lists both saved addresses. Row 1 is the non-default one, 李建国.
        assertTrue(idleUntil(() -> rows(list, 2)));
        clickRow(list, 1);
        assertTrue(idleUntil(choose::isFinishing));
        // The chooser's result is relayed to the order screen, which then shows the chosen person
        // instead of the default.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(idleUntil(() -> person.getText().toString().equals("李建国")));
        order.findViewById(R.id.ensureOrder_tv_order).performClick();
        confirm();
        assertTrue(idleUntil(order::isFinishing));
        // The order stores the chosen address's name and deducts the same 300 points as the
        // new-address order.
        assertEquals("李建国", server.store.first("orders", "UserId", 2).getString("Name"));
        assertEquals(260, server.store.user(2).getIntValue("IntegralNum"));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        Utils.saveUserId("2");
        address("王芳", true);
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        // The add button on the chooser opens the address form, here for a new address.
        choose.findViewById(R.id.ensureOrder_tv_addAddress).performClick();
        AddressActivity add = next(choose);
        type(add, R.id.addAddress_et_name, "李建国");
        type(add, R.id.addAddress_et_tel, "13900000009");
        type(add, R.id.addAddress_et_address, "建国路8号");
        pickRegion(add, R.id.addAddress_tv_chooseLocation);
        add.findViewById(R.id.addAddress_tv_save).performClick();
        assertTrue(idleUntil(add::isFinishing));
        assertEquals("添加成功", toast());
        // Saving the filled form stores a new row that can be found by name.
        assertEquals("建国路8号", server.store.first("addresses", "Name", "李建国").getString("Address"));

        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.addressManage_lv);
        assertTrue(idleUntil(() -> rows(list, 2)));
        assertEquals("李建国", row(list, 1, R.id.item_address_tv_name));
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_address_tv_edit).performClick();
        // The edit button on a row opens the same form, retitled for editing.
        AddressActivity edit = next(manage);
        assertEquals("编辑地址", text(edit.getWindow().getDecorView(), R.id.addAddress_tv_title));
        type(edit, R.id.addAddress_et_address, "建国路10号");
        edit.findViewById(R.id.addAddress_tv_save).performClick();
        assertTrue(idleUntil(edit::isFinishing));
        // Saving the edit updates the existing row rather than adding another.
        assertEquals("建国路10号", server.store.first("addresses", "Name", "李建国").getString("Address"));
        // Ticking row 1's checkbox and tapping finish moves the default to 李建国.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_address_checkbox).performClick();
        manage.findViewById(R.id.addressManage_tv_finish).performClick();
        assertTrue(idleUntil(manage::isFinishing));
        assertEquals("修改成功", toast());
        assertTrue(server.store.first("addresses", "Name", "李建国").getBooleanValue("IsDefault"));

        AddressManageActivity again = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView rows = again.findViewById(R.id.addressManage_lv);
        // After the default moved, row 1 holds 王芳, so the delete targets the former default.
        assertTrue(idleUntil(() -> rows(rows, 2) && row(rows, 1, R.id.item_address_tv_name).equals("王芳")));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_address_tv_delete).performClick();
        confirm();
        assertTrue(idleUntil(() -> "删除成功".equals(toast())));
        // One address remains after the confirmed delete.
        assertEquals(1, server.store.table("addresses").size());
    }

    @Test
    public void exchangeRecordsShowStateAndOpenTheDetail() throws Exception {
        // Two orders for user 2 with State 1 and State 0 show the two state labels.
        insert("orders", "UserId", 2, "ProductId", 3, "ProductName", "术后康复文胸", "Points", 800, "State", 1);
        insert("orders", "UserId", 2, "ProductId", 2, "ProductName", "定制保温杯", "Points", 300, "State", 0);
        ShopActivity shop = shop();
        shop.findViewById(R.id.shop_layout_record).performClick();
        ShopRecordActivity records = next(shop);
        ListView list = records.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> rows(list, 2)));
        // The later-inserted order is listed first, so row 0 is the State 0 order.
        assertEquals("定制保温杯", row(list, 0, R.id.exchangeRecord_tv_name));
        assertEquals("审核中", row(list, 0, R.id.exchangeRecord_tv_state));
        assertEquals("通过", row(list, 1, R.id.exchangeRecord_tv_state));
        clickRow(list, 1);
        RecordContentActivity detail = next(records);
        assertEquals("术后康复文胸", text(detail.getWindow().getDecorView(), R.id.recordConetent_tv_upName));
        // The detail screen shows the clicked row's product name and its points, 800.
        assertEquals("800", text(detail.getWindow().getDecorView(), R.id.recordConetent_tv_integral));
    }

    @Test
    public void listsPageToTheEnd() throws Exception {
        for (int i = 0; i < 15; i++) {
            // Fifteen extra users are added so the recommendation list needs more than one page.
            insert("users", "UserId", 100 + i, "NickName", "病友" + i, "GradeNum", 1, "DiseaseNames", "浸润性小叶癌");
        }
        Utils.saveUserId("1");
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        ListView list = find.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> rows(list, 10)));
        scrollToEnd(list);
        // The first page shows 10 rows. Scrolling to the end loads 9 more for a total of 19, and
        // the last row is the last user added.
        assertTrue(idleUntil(() -> rows(list, 19)));
        assertEquals("病友14", row(list, 18, R.id.item_findFriend_tv_name));
        scrollToEnd(list);
        // Another scroll past the end loads nothing and shows the end-of-content toast.
        assertEquals("已经是所有内容了", toast());

        Utils.saveUserId("3");
        ShopRecordActivity records = Robolectric.buildActivity(ShopRecordActivity.class).setup().get();
        // User 3 has no orders, so the record screen shows its empty layout.
        assertTrue(idleUntil(() -> records.findViewById(R.id.shopRecord_layout_noRecord).getVisibility() == View.VISIBLE));
    }

    @Test
    public void shopRefusesWhatThePointsDoNotCover() throws Exception {
        // User 3 has 40 points, below the product's 300.
        Utils.saveUserId("3");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertTrue(idleUntil(() -> rows(shop.findViewById(R.id.shop_gv), 10)
                && text(shop.getWindow().getDecorView(), R.id.shop_tv_scoreNum).equals("40")));
        clickRow(shop.findViewById(R.id.shop_gv), 1);
        GoodsActivity goods = next(shop);
        TextView exchange = goods.findViewById(R.id.goods_tv_exchange);
        // The detail screen relabels the button with its not-enough-points text and disables it,
        // so no exchange can start.
        assertTrue(idleUntil(() -> exchange.getText().toString().equals("积分不足")));
        assertTrue(!exchange.isEnabled());
    }
}
