/*
 * Robolectric tests for the service screens (abroad treatment, advisories, the Watson page) and
 * the similar-patient tab. They run against the test server that ApiTestBase supplies. Each test
 * builds an activity through setup() and, where it needs to, first seeds rows in server.store or
 * saves a user id with Utils.saveUserId. It then clicks views and uses the inherited idleUntil to
 * poll for conditions set by asynchronous loads. Results are checked through shadows: started
 * intents, the latest popup window or alert dialog, toasts, and the rows stored back on the
 * server. The static helpers read list rows through the adapter and find a fragment's list by the
 * fragment's class.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.MyCaseActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.ServiceWebActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.WatsonActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.advisory.AdvisoryActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.advisory.AdvisoryDetailActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.service.AbroadHpFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.AdvisoryTypeFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.FaqFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.similar.NewSimilarFragment;
import com.melrivan.ruin.breastcancer.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServiceTest extends ApiTestBase {

    /** The row the list's adapter shows at position. */
    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a new row, so a row can be read even
        // when the list has laid out none. Each call returns a separate view.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * findViewById returns null when the id is not under parent, which surfaces here as a
     * NullPointerException rather than a failed assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids inside any attached fragment of the activity are
     * found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // R.id.service_lv is the list id that AbroadHpFragment, FaqFragment and
        // AdvisoryTypeFragment are all read with in these tests.
        return list(activity, type, R.id.service_lv);
    }

    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Returns the list of the first attached fragment of the given class. It returns null
        // while none is attached, so callers polling right after a tab switch must check for null
        // first.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    /** The similar tab of the main screen, its list loaded with count rows. */
    private static ListView similarList(MainActivity main, int count) throws Exception {
        // The tab click only starts the load; the assertion fails if the refresh list never
        // reaches count rows.
        main.findViewById(R.id.main_bt_similar).performClick();
        assertTrue(idleUntil(() -> list(main, NewSimilarFragment.class, R.id.refresh_lv).getCount() == count));
        // Looked up again rather than captured, since the lambda above cannot hand its result out.
        return list(main, NewSimilarFragment.class, R.id.refresh_lv);
    }

    /** A medication record (treatments Kind 3) as the case-record area stores it. */
    private void medication(int userId, String medicineIds) {
        JSONObject row = new JSONObject();
        row.put("UserId", userId);
        row.put("Kind", 3);
        row.put("MedicineIds", medicineIds);
        row.put("StateMolds", "true");
        server.store.insert("treatments", row);
    }

    private static PopupWindow popup() {
        // The latest popup stays recorded after it is dismissed, so callers test isShowing rather
        // than null to tell whether it is open.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String started(Activity caller) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts. It throws when nothing was started.
        return shadowOf(caller).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void serviceHomeOpensAbroadCureAdvisoryAndWatson() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_service).performClick();
        // Runs the pending fragment transaction so the service tab's image buttons exist before
        // they are clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.ourservice_iv_abroad).performClick();
        // Each started() call consumes one intent, so the three checks cannot see each other's
        // start.
        assertEquals(AbroadCureActivity.class.getName(), started(main));
        main.findViewById(R.id.ourservice_iv_advisory).performClick();
        assertEquals(AdvisoryActivity.class.getName(), started(main));
        main.findViewById(R.id.ourservice_iv_ibm).performClick();
        assertEquals(WatsonActivity.class.getName(), started(main));
    }

    @Test
    public void abroadCureShowsBannerHospitalGroupsAndFaqAndAHospitalOpensItsPage() throws Exception {
        AbroadCureActivity abroad = Robolectric.buildActivity(AbroadCureActivity.class).setup().get();
        LinearLayout dots = abroad.findViewById(R.id.abroadCure_layout_point);
        // Three banner dots and two country groups come from the server response, so both are
        // polled together.
        assertTrue(idleUntil(() -> dots.getChildCount() == 3 && list(abroad, AbroadHpFragment.class).getCount() == 2));
        View usa = row(list(abroad, AbroadHpFragment.class), 0);
        assertEquals("美国", text(usa, R.id.item_abroadHp_tv_title));
        // Each country row carries its own nested list of hospitals; row 1 of the first group is
        // hospital 2.
        ListView hospitals = usa.findViewById(R.id.item_abroadHp_lv);
        assertEquals("纪念斯隆-凯特琳癌症中心", text(row(hospitals, 1), R.id.item_hpcontent_tv_name));
        hospitals.performItemClick(row(hospitals, 1), 1, 1);
        Intent page = shadowOf(abroad).getNextStartedActivity();
        assertEquals("2", page.getStringExtra("hospitalId"));
        // The page URL is built from the server base URL plus the hospital id, so it follows
        // whatever port the test server got.
        assertEquals(server.url() + "service/hospital/2", page.getStringExtra("webUrl"));

        abroad.findViewById(R.id.abroadCure_bt_faq).performClick();
        // The FAQ button swaps the visible fragment, and list() then finds the FaqFragment's list
        // by class.
        assertTrue(idleUntil(() -> list(abroad, FaqFragment.class).getCount() == 3));
        assertEquals("出国看病需要准备哪些材料？", text(row(list(abroad, FaqFragment.class), 0), R.id.item_svAdvisory_tv_name));
    }

    @Test
    public void hospitalPageLoadsItsAddressAndMoreHospitalsThatOpenTheirPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebActivity.class);
        intent.putExtra("webUrl", server.url() + "service/hospital/1");
        intent.putExtra("hospitalId", "1");
        intent.putExtra("name", "MD安德森癌症中心");
        // These are the extras ServiceWebActivity is opened with, the same shape as the intent
        // checked in the previous test.
        intent.putExtra("type", "1");
        ServiceWebActivity web = Robolectric.buildActivity(ServiceWebActivity.class, intent).setup().get();
        // The WebView loads webUrl as given.
        assertEquals(server.url() + "service/hospital/1", shadowOf((android.webkit.WebView) web.findViewById(R.id.serviceWeb_wv)).getLastLoadedUrl());
        ViewPager more = web.findViewById(R.id.serviceWeb_vp);
        assertTrue(idleUntil(() -> more.getAdapter() != null));
        // Twelve other hospitals come back for hospital 1, one pager page each.
        assertEquals(12, more.getAdapter().getCount());
        // instantiateItem builds page 2 directly, without scrolling the pager. Clicking that page
        // opens hospital 4 and passes the current type "1" through.
        View page = (View) more.getAdapter().instantiateItem(more, 2);
        assertEquals("丹娜-法伯癌症研究院", text(page, R.id.moreHp_tv_name));
        page.performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("hospitalId"));
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void advisoryShowsBannerAdvisoriesAndFaqAndAnAdvisoryOpensItsDetail() throws Exception {
        AdvisoryActivity advisory = Robolectric.buildActivity(AdvisoryActivity.class).setup().get();
        LinearLayout dots = advisory.findViewById(R.id.advisory_layout_point);
        // Two banner dots and three advisory types are loaded asynchronously, so both counts are
        // awaited together.
        assertTrue(idleUntil(() -> dots.getChildCount() == 2 && list(advisory, AdvisoryTypeFragment.class).getCount() == 3));
        ListView advisories = list(advisory, AdvisoryTypeFragment.class);
        assertEquals("梅奥诊所病理复核", text(row(advisories, 1), R.id.item_svAdvisory_tv_name));
        advisories.performItemClick(row(advisories, 1), 1, 1);
        AdvisoryDetailActivity detail = next(advisory);
        // The detail screen fills its fields after it is built. Polling on the name ensures money
        // and time are read only after the data has arrived.
        assertTrue(idleUntil(() -> text(detail, R.id.advisoryDetail_tv_name).equals("梅奥诊所病理复核")));
        assertEquals("¥18000", text(detail, R.id.advisoryDetail_tv_money));
        assertEquals("寄送切片后14个工作日", text(detail, R.id.advisoryDetail_tv_time));
        android.widget.GridView ask = detail.findViewById(R.id.advisoryDetail_gv_ask);
        assertTrue(idleUntil(() -> ask.getCount() == 2));

        advisory.findViewById(R.id.advisory_bt_faq).performClick();
        // The FAQ fragment may not be attached when polling starts; the null check keeps the
        // condition from throwing.
        assertTrue(idleUntil(() -> list(advisory, FaqFragment.class) != null && list(advisory, FaqFragment.class).getCount() == 2));
        assertEquals("远程咨询如何进行？", text(row(list(advisory, FaqFragment.class), 0), R.id.item_svAdvisory_tv_name));
    }

    @Test
    public void watsonJoinOpensThePrizeAndPayBindsAPhoneWhenTheUserHasNone() throws Exception {
        JSONObject user = new JSONObject();
        user.put("UserId", 6);
        user.put("NickName", "新友");
        // An empty Mobile makes the pay button ask for a phone number instead of going straight to
        // payment.
        user.put("Mobile", "");
        server.store.insert("users", user);
        // Saved before the activity is built, so the screen sees user 6 as logged in.
        Utils.saveUserId("6");
        WatsonActivity watson = Robolectric.buildActivity(WatsonActivity.class).setup().get();
        watson.findViewById(R.id.watson_tv_join).performClick();
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        assertTrue(idleUntil(() -> shadowOf(watson).peekNextStartedActivity() != null));
        Intent prize = shadowOf(watson).getNextStartedActivity();
        assertEquals("45", prize.getStringExtra("type"));
        // The prize page URL carries the logged-in user's id, here 6.
        assertEquals(server.url() + "html/watsonprize.html?userId=6", prize.getStringExtra("url"));

        watson.findViewById(R.id.watson_tv_pay).performClick();
        // With no phone on record, pay shows the phone-binding popup rather than starting an
        // activity.
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing()));
        ((EditText) popup().getContentView().findViewById(R.id.popTel_et_tel)).setText("13900000006");
        // Confirming sends the number to the server, which stores it on user 6 and closes the
        // popup once it has been accepted.
        popup().getContentView().findViewById(R.id.popTel_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "绑定成功".equals(toast())));
        assertEquals("13900000006", server.store.user(6).getString("Mobile"));
        assertFalse(popup().isShowing());
    }

    @Test
    public void similarTabRecommendsPatientsListsSimilarOnesAndTheStageFilterNarrowsThem() throws Exception {
        Utils.saveUserId("1");
        // Users 2 and 4 get medication records; user 1, the viewer, gets none.
        medication(2, "1,3");
        medication(4, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 holds the recommendation pager, and patients follow from row 2.
        ListView list = similarList(main, 4);
        assertEquals("向阳花", text(row(list, 2), R.id.item_similar_tv_name));
        assertEquals("梅子", text(row(list, 3), R.id.item_similar_tv_name));
        // The recommended pager gets its adapter later. Each poll builds a fresh row and checks
        // it.
        assertTrue(idleUntil(() -> ((ViewPager) row(list, 0).findViewById(R.id.similar_vp)).getAdapter() != null));
        ViewPager recommended = row(list, 0).findViewById(R.id.similar_vp);
        View page = (View) recommended.getAdapter().instantiateItem(recommended, 0);
        assertEquals("用药名称：曲妥珠单抗、拉帕替尼", text(page, R.id.similar_vpfg_tv_medName));

        main.findViewById(R.id.newSimilar_bt_province).performClick();
        android.widget.GridView stages = popup().getContentView().findViewById(R.id.pop_gv);
        // Stage option 3 of the popup grid narrows the list to three rows, so 梅子 moves from row 3
        // to row 2.
        stages.getAdapter().getView(3, null, stages).findViewById(R.id.item_pop_tv).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 3));
        assertEquals("梅子", text(row(list, 2), R.id.item_similar_tv_name));
        list.performItemClick(row(list, 2), 2, 2);
        Intent cure = shadowOf(main).getNextStartedActivity();
        // The clicked patient is user 4, whose id is passed as postUserId.
        assertEquals("4", cure.getStringExtra("postUserId"));
    }

    @Test
    public void moreDataChartsTheRecordsAndAMedicineBarOpensItsChart() throws Exception {
        Utils.saveUserId("1");
        medication(1, "1");
        // Medicine 1 now appears in two records, for users 1 and 2.
        medication(2, "1,3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(similarList(main, 4), 1).findViewById(R.id.similar_tv_more).performClick();
        Activity more = next(main);
        ListView charts = more.findViewById(R.id.newMoreData_lv);
        assertTrue(idleUntil(() -> charts.getCount() == 3));
        // The upload-case prompt stays hidden because the viewer, user 1, has a treatment record
        // here.
        assertEquals(View.GONE, more.findViewById(R.id.newMoreData_layout_upCase).getVisibility());
        assertEquals("分期分布", text(row(charts, 0), R.id.pieChart_tv_name));
        // The third chart row nests its own list of medicine bars.
        ListView medicines = row(charts, 2).findViewById(R.id.normal_lv);
        View bar = row(medicines, 0);
        assertEquals("曲妥珠单抗", text(bar, R.id.clickBar_tv_title));
        // The bar counts records containing the medicine: users 1 and 2 give 2.
        assertEquals("2", text(bar, R.id.clickBar_tv_num));
        bar.findViewById(R.id.clickBar_iv_look).performClick();
        Activity chart = next(more);
        // The title is set at once from the bar that was clicked, while the chart list below is
        // loaded and polled.
        assertEquals("曲妥珠单抗", text(chart, R.id.chart_tv_title));
        ListView chartList = chart.findViewById(R.id.chart_lv);
        assertTrue(idleUntil(() -> chartList.getCount() == 2));
        assertEquals("患者分期", text(row(chartList, 0), R.id.pieChart_tv_name));
    }

    @Test
    public void bannersOpenTheirSourceAndTheCallButtonCallsCustomerService() throws Exception {
        // The permission is granted up front so the call intent is started directly, without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        AdvisoryActivity advisory = Robolectric.buildActivity(AdvisoryActivity.class).setup().get();
        ViewPager banner = advisory.findViewById(R.id.advisory_vp_banner);
        assertTrue(idleUntil(() -> banner.getAdapter() != null));
        ((View) banner.getAdapter().instantiateItem(banner, 4)).performClick();
        assertEquals(AbroadCureActivity.class.getName(), started(advisory));
        ((View) banner.getAdapter().instantiateItem(banner, 5)).performClick();
        Intent news = shadowOf(advisory).getNextStartedActivity();
        assertEquals("2", news.getStringExtra("contentId"));
        assertEquals("远程会诊能做什么", news.getStringExtra("title"));

        advisory.findViewById(R.id.include_kefu_layout_tel).performClick();
        // The call button first asks for confirmation; only the positive button starts
        // ACTION_CALL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> shadowOf(advisory).peekNextStartedActivity() != null));
        Intent call = shadowOf(advisory).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void watsonAsksLoggedOutUsersToLogInAndKeepsThePhoneInputOnARefusedNumber() throws Exception {
        // With no user id saved in this test, join and pay show a login dialog instead of acting.
        WatsonActivity loggedOut = Robolectric.buildActivity(WatsonActivity.class).setup().get();
        loggedOut.findViewById(R.id.watson_tv_join).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissing matters here. If pay showed no dialog, the latest one would be this dismissed
        // one, and the next check would fail.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        loggedOut.findViewById(R.id.watson_tv_pay).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Clearing user 3's phone makes pay open the binding popup.
        server.store.user(3).put("Mobile", "");
        Utils.saveUserId("3");
        WatsonActivity watson = Robolectric.buildActivity(WatsonActivity.class).setup().get();
        watson.findViewById(R.id.watson_tv_pay).performClick();
        assertTrue(idleUntil(() -> popup() != null && popup().isShowing()));
        EditText tel = popup().getContentView().findViewById(R.id.popTel_et_tel);
        // A seven-digit number is refused locally with a toast.
        tel.setText("1390000");
        popup().getContentView().findViewById(R.id.popTel_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "请输入正确的手机号".equals(toast())));
        // This number is already bound in the store, so the server refuses it. The popup stays
        // open and user 3 keeps an empty Mobile.
        tel.setText("13800000001");
        popup().getContentView().findViewById(R.id.popTel_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "该手机号已被绑定".equals(toast())));
        assertTrue(popup().isShowing());
        assertEquals("", server.store.user(3).getString("Mobile"));
    }

    @Test
    public void loggedOutTheSimilarListShowsEveryPatientPagesToTheEndAndMoreDataAsksToLogIn() throws Exception {
        for (int i = 6; i <= 13; i++) {
            // i % 5 + 1 cycles through users 2, 3, 4, 5, 1, 2, 3, 4 for i = 6 through 13. That
            // adds eight copies with new ids and nicknames.
            JSONObject user = (JSONObject) server.store.user(i % 5 + 1).clone();
            user.put("UserId", i);
            user.put("NickName", "病友" + i);
            server.store.insert("users", user);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the first page shows twelve rows.
        ListView list = similarList(main, 12);
        assertEquals("青青", text(row(list, 2), R.id.item_similar_tv_name));
        // The listener is taken from the shadow and fired by hand, because setSelection alone does
        // not report a scroll-state change.
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        assertTrue(idleUntil(() -> {
            // Selection is retried until layout puts the last row, 11, on screen, which the
            // listener needs before it loads more.
            list.setSelection(11);
            return list.getLastVisiblePosition() == 11;
        }));
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The next page adds three rows, ending with 病友13 at row 14.
        assertTrue(idleUntil(() -> list.getCount() == 15));
        assertEquals("病友13", text(row(list, 14), R.id.item_similar_tv_name));
        assertTrue(idleUntil(() -> {
            list.setSelection(14);
            return list.getLastVisiblePosition() == 14;
        }));
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A further scroll to the end with nothing left gives a toast instead of more rows.
        assertEquals("已经是所有内容了", toast());

        // More data for a patient needs a login, so logged out it shows a dialog.
        row(list, 1).findViewById(R.id.similar_tv_more).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theTreatmentFilterNarrowsToPatientsWithThatKindAndMoreDataWithoutTreatmentOffersTheCaseRecord() throws Exception {
        Utils.saveUserId("1");
        // Only user 4 has a treatment record in this test; the viewer, user 1, has none.
        medication(4, "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = similarList(main, 4);
        // until its options have come, the filter says "正在加载数据" and closes
        CompoundButton filtrate = main.findViewById(R.id.newSimilar_bt_filtrate);
        // The filter is re-checked on each poll until its options have loaded and the popup opens.
        assertTrue(idleUntil(() -> {
            filtrate.setChecked(true);
            return popup() != null;
        }));
        android.widget.GridView kinds = popup().getContentView().findViewById(R.id.pop_filtrate_gv_TreatType);
        ((CompoundButton) kinds.getAdapter().getView(2, null, kinds).findViewById(R.id.item_pop_graycb)).setChecked(true);
        // Confirming with treatment option 2 ticked keeps only patients with that kind of record,
        // leaving three rows with 梅子 last.
        popup().getContentView().findViewById(R.id.pop_filtrate_tv_ensure).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 3));
        assertEquals("梅子", text(row(list, 2), R.id.item_similar_tv_name));

        row(list, 1).findViewById(R.id.similar_tv_more).performClick();
        Activity more = next(main);
        View upCase = more.findViewById(R.id.newMoreData_layout_upCase);
        assertTrue(idleUntil(() -> ((ListView) more.findViewById(R.id.newMoreData_lv)).getCount() == 3));
        // With no treatment record for the viewer, the upload-case prompt is shown. Tapping it
        // opens MyCaseActivity.
        assertEquals(View.VISIBLE, upCase.getVisibility());
        more.findViewById(R.id.newMoreData_tv_upCase).performClick();
        assertEquals(MyCaseActivity.class.getName(), started(more));
    }
}
