/*
 * Drives the My Case screens end to end under Robolectric against the fake server held by the base
 * class. Each test seeds rows into server.store, opens the screen as user 1 through open(), clicks
 * through tabs, wheel popups, chooser screens and editors, then checks both the views and the rows
 * the app wrote back. The helpers wrap the recurring steps: waiting with idleUntil, reading and
 * typing text, ticking grid options, turning a popup wheel, pressing a dialog's positive button,
 * and handing a finished screen's result back to its caller. Robolectric does not deliver activity
 * results on its own, so a test that leaves an editor must call back() with the screen that opened
 * it before that screen can reload.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrivan.ruin.breastcancer.bean.person.mycase.commit.Commit;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyExamine;
import java.io.OutputStream;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ChartBean;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.MyCaseActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.DiagnoseFragment;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.widget.WheelView;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MyCaseTest extends ApiTestBase {

    /**
     * Set by open() and kept for the whole test; the family history test goes back to it to open
     * the profile from the main screen.
     */
    private MainActivity main;
    /**
     * The My Case screen reached by open(); tab(), fragment(), cure() and cures() all read from
     * it, so they only work after open() has run.
     */
    private MyCaseActivity myCase;

    /** User 1 opens the My tab and taps 我的病历. */
    private void open() throws Exception {
        // The id is saved before MainActivity is built, so it and every screen after it load user
        // 1's records; rows seeded with other user ids act as other patients.
        Utils.saveUserId("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_my).performClick();
        // The grid only exists once the My tab has been built, so the test waits for it instead of
        // reading it straight after the click.
        assertTrue(idleUntil(() -> main.findViewById(R.id.newPer_gv) != null));
        ListView grid = main.findViewById(R.id.newPer_gv);
        // Position 2 of this list opens My Case; a null view is passed because performItemClick
        // only hands it on to the item click listener.
        grid.performItemClick(null, 2, 0);
        myCase = next(main);
    }

    /** Opens a tab of my case. */
    private void tab(int id) throws InterruptedException {
        // The click only switches the tab; tests that need the tab's content wait again on their
        // own condition.
        myCase.findViewById(id).performClick();
        // The condition holds at once and the result is not checked, so this call is made only for
        // its waiting step.
        idleUntil(() -> true);
    }

    /** The view of the tab fragment of that class. */
    private View fragment(Class<?> tab) {
        // Takes the first attached fragment of that class; Optional.get throws
        // NoSuchElementException when there is none, so a missing tab fails the test instead of
        // returning null.
        return myCase.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get().getView();
    }

    /**
     * fastjson accepts the loose JSON used by the tests (unquoted keys, single quotes). The
     * returned row is the stored one, so a test can read its Id or change a field and see the
     * screen reload the change.
     */
    private JSONObject seed(String table, String row) {
        return server.store.insert(table, JSON.parseObject(row));
    }

    /**
     * Looks a row up by Kind alone; the add buttons in these tests write 1 for surgery, 2 for
     * radiotherapy, 3 for medication and 4 for other. A null result means no such row, which the
     * delete tests assert.
     */
    private JSONObject treatment(int kind) {
        return server.store.first("treatments", "Kind", kind);
    }

    /**
     * The cast to TextView also covers EditText and button ids; a wrong id makes findViewById
     * return null and the call throws a NullPointerException instead of giving an empty string.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text in one step, so a text watcher on the field sees the change as it would with
     * typing; the hospital search test relies on this to filter.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Whether the switch shows on: its knob has left the off place at the left end. */
    private static boolean shownOn(View toggle) {
        // Draws the toggle into a bitmap of its own size, so the view must already be laid out; a
        // zero width or height makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(drawn));
        // The sample point is half the height in from the left and from the top, the centre of the
        // knob at the left end; for a 100 by 40 toggle that is pixel (20, 20).
        return drawn.getPixel(toggle.getHeight() / 2, toggle.getHeight() / 2) != Color.WHITE;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Ticks the options at these positions of a picker grid, once it has loaded. */
    private static void tick(Activity screen, int gridId, int... positions) throws InterruptedException {
        // Options come from the server, so the grid may be empty at first; the wait for at least
        // one option comes before asking the adapter for rows.
        GridView grid = screen.findViewById(gridId);
        assertTrue(idleUntil(() -> grid.getCount() > 0));
        // Each getView call builds a fresh row with no convert view, and that row is never
        // attached to the grid, so the tick counts only through the listener the adapter bound to
        // that box.
        for (int position : positions) {
            ((CompoundButton) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_option_cb)).setChecked(true);
        }
    }

    /** Turns the wheel of the open popup to position and confirms. */
    private static void pick(int position) throws InterruptedException {
        // The popup opens after the click that asked for it, so the wait covers its loading.
        // Positions count from 0, so pick(1) selects the wheel's second option.
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView<?>) popup.getContentView().findViewById(R.id.wheelView)).setSelection(position);
        // The choice only counts once the ensure view is clicked, the same way a user confirms it.
        popup.getContentView().findViewById(R.id.wheelView_tv_ensure).performClick();
    }

    /** Waits until the options a screen loads into field have come. */
    private static void loaded(Activity screen, String field) throws InterruptedException {
        // Reads the screen's field by name through reflection, so if the activity renames that
        // field this wait times out instead of the test failing to compile.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(screen, field) != null));
    }

    /** Hands the result screen finished with back to caller (an activity or its fragment). */
    private static void back(Activity caller, Activity screen) throws InterruptedException {
        // The screen must already have called finish(); asserting this first catches a save that
        // failed and left the screen open.
        assertTrue(screen.isFinishing());
        // Passes the screen's result code and data to the caller by hand. Robolectric finds the
        // request code by matching the screen's launch intent against the intents the caller
        // started for a result.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Presses 确定 in the dialog just shown. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean toasted(String text) throws InterruptedException {
        // Waits for a toast with exactly this text, so an earlier toast with a different text does
        // not end the wait.
        boolean shown = idleUntil(() -> text.equals(toast()));
        ShadowToast.reset(); // the next check waits for a toast of its own
        return shown;
    }

    /** The content view of row's treatment in the treatment list. */
    private View cure(int row) {
        // Both lists are built with fresh getView calls, so every cure() call returns new views
        // wired by the adapters. Tests call it again after each reload instead of keeping an old
        // view.
        ListView list = myCase.findViewById(R.id.refresh_lv);
        ListView inner = list.getAdapter().getView(row, null, list).findViewById(R.id.item_cure_lv);
        // Only item 0 of the inner list is read, so each outer row is treated as holding a single
        // treatment.
        return inner.getAdapter().getView(0, null, inner);
    }

    @Test
    public void myTabOpensMyCaseWhoseTabsShowAndReloadMyRecords() throws Exception {
        // The symptom row is kept so the test can later change it in the store and check that
        // going back to the symptom tab fetches it again.
        JSONObject symptom = seed("symptoms", "{UserId:1, Symptoms:'1', BaseSymptoms:'乳房肿块', HappenDate:'2018-03-02'}");
        seed("diagnoses", "{UserId:1, DiseaseId:1, DiseaseName:'浸润性导管癌', BiomarkersId:1, Biomarkers:'HER2阳性'}");
        open();
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseSymptom_tv_symptom).equals("乳房肿块")));
        tab(R.id.mycase_bt_diagnose);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_name).equals("浸润性导管癌")));
        // The symptom tab shows the new text only if returning to it reloads from the server
        // instead of reusing the earlier reply.
        symptom.put("BaseSymptoms", "乳头溢液");
        tab(R.id.mycase_bt_symptom);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseSymptom_tv_symptom).equals("乳头溢液")));
        click(myCase, R.id.mycase_iv_back);
        assertTrue(myCase.isFinishing());
    }

    @Test
    public void privacySwitchesLoadAndStore() throws Exception {
        // IsShare starts false and IsCommit is left as the store has it; once settings load,
        // commit is expected on and share off.
        server.store.user(1).put("IsShare", false);
        open();
        click(myCase, R.id.mycase_iv_setting);
        Activity setting = next(myCase);
        ToggleButton share = setting.findViewById(R.id.caseSet_tb_caseInfo);
        ToggleButton commit = setting.findViewById(R.id.caseSet_tb_caseCommit);
        // The wait is on the commit toggle because it only shows on after the settings reply
        // arrives; the share toggle is then checked at once.
        assertTrue(idleUntil(() -> shownOn(commit)));
        assertFalse(shownOn(share));
        // Each click should flip the stored flag through the server: share goes from false to
        // true, and commit goes from true to false below.
        share.performClick();
        assertTrue(idleUntil(() -> server.store.user(1).getBooleanValue("IsShare")));
        commit.performClick();
        assertTrue(idleUntil(() -> !server.store.user(1).getBooleanValue("IsCommit")));
    }

    @Test
    public void symptomTabShowsMyRecordAndHowManyPatientsShareEachSymptom() throws Exception {
        // User 1 has symptoms 1 and 5 plus typed text; user 2 has symptom 1 only, so symptom 1 is
        // shared by two patients.
        seed("symptoms", "{UserId:1, Symptoms:'1,5', BaseSymptoms:'乳房肿块,腋窝淋巴结肿大', Othersymptom:'失眠', HappenDate:'2018-03-02'}");
        seed("symptoms", "{UserId:2, Symptoms:'1', BaseSymptoms:'乳房肿块', HappenDate:'2017-11-20'}");
        open();
        // The base names come first and the typed text is added after them, joined with commas.
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseSymptom_tv_symptom).equals("乳房肿块,腋窝淋巴结肿大,失眠")));
        assertEquals("2018-03-02", text(myCase, R.id.fg_mycaseSymptom_tv_time));
        ListView bars = myCase.findViewById(R.id.fg_mycaseSymptom_lv);
        // The bars are BaseData items: the first, '乳房肿块', counts 2 (users 1 and 2) and the second
        // counts 1 (user 1 alone).
        assertEquals("乳房肿块", ((BaseData) bars.getAdapter().getItem(0)).getKey());
        assertEquals(2, ((BaseData) bars.getAdapter().getItem(0)).getValue());
        assertEquals(1, ((BaseData) bars.getAdapter().getItem(1)).getValue());
    }

    @Test
    public void addEditAndDeleteMySymptoms() throws Exception {
        open();
        // The add link stays hidden until the tab has loaded, so the test waits for it before
        // clicking.
        assertTrue(idleUntil(() -> myCase.findViewById(R.id.fg_mycaseSymptom_tv_add).getVisibility() == View.VISIBLE));
        click(myCase, R.id.fg_mycaseSymptom_tv_add);
        Activity add = next(myCase);
        click(add, R.id.addsymptom_layout_zhengzhuang);
        Activity choose = next(add);
        // Grid positions 0 and 2 are saved later as ids '1,3', one more than the position in this
        // option list.
        tick(choose, R.id.chooseSymptom_gv, 0, 2);
        type(choose, R.id.chooseSymptom_et_other, "失眠");
        click(choose, R.id.chooseSymptom_iv_ensure);
        // The chooser finished when ensure was clicked; its result fills the add screen's symptom
        // text.
        back(add, choose);
        assertEquals("乳房肿块,乳头内陷,失眠", text(add, R.id.addsymptom_tv_symptom));
        click(add, R.id.addsymptom_tv_ensure);
        assertTrue(toasted("症状录入成功"));
        // The add screen has finished after its success toast, and handing its result back makes
        // the tab reload the new record.
        back(myCase, add);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseSymptom_tv_symptom).equals("乳房肿块,乳头内陷,失眠")));
        // Tapping the record opens the same editor for the saved row; saving it unchanged must
        // keep the stored ids and typed text.
        click(myCase, R.id.fg_mycaseSymptom_layout);
        Activity edit = next(myCase);
        click(edit, R.id.addsymptom_tv_ensure);
        assertTrue(idleUntil(edit::isFinishing));
        JSONObject row = server.store.first("symptoms", "UserId", 1);
        assertEquals("1,3", row.getString("Symptoms"));
        assertEquals("失眠", row.getString("Othersymptom"));
        back(myCase, edit);
        click(myCase, R.id.fg_mycaseSymptom_layout);
        // The record is opened a third time for the delete, and the dialog must be confirmed
        // before the request is sent.
        Activity delete = next(myCase);
        click(delete, R.id.addsymptom_iv_delete);
        confirm();
        assertTrue(toasted("症状删除成功"));
        assertTrue(server.store.table("symptoms").isEmpty());
    }

    @Test
    public void examinationTabShowsMyRecordWithBarsAndPhotos() throws Exception {
        // User 1 has projects 1 and 4, gene data and one photo URL on the fake server; user 3
        // shares project 1, so the first project bar counts 2.
        seed("examines", "{UserId:1, ProjectIds:'1,4', Projects:'乳腺超声,穿刺活检', CheckResult:'右乳外上象限肿块2cm', IsGeneDetection:true,"
                + " GeneMutationIds:'1', GeneMutations:'BRCA1', BiomarkersId:1, Biomarkers:'HER2阳性', Files:['" + server.url() + "img/exam-1.png']}");
        seed("examines", "{UserId:3, ProjectIds:'1', Projects:'乳腺超声', IsGeneDetection:false, BiomarkersId:3, Biomarkers:'三阴性', Files:[]}");
        open();
        tab(R.id.mycase_bt_examine);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseExamine_tv_project).equals("乳腺超声,穿刺活检")));
        assertEquals("右乳外上象限肿块2cm", text(myCase, R.id.fg_mycaseExamine_tv_result));
        assertEquals("是", text(myCase, R.id.fg_mycaseExamine_tv_gene));
        assertEquals("BRCA1", text(myCase, R.id.fg_mycaseExamine_tv_tubian));
        assertEquals("HER2阳性", text(myCase, R.id.fg_mycaseExamine_tv_marker));
        ListView projects = myCase.findViewById(R.id.fg_mycaseExamine_lv_project);
        assertEquals(2, ((BaseData) projects.getAdapter().getItem(0)).getValue());
        // One stored file URL gives one photo cell.
        assertEquals(1, ((GridView) myCase.findViewById(R.id.fg_mycaseExamine_gv_pic)).getCount());
    }

    @Test
    public void addEditAndDeleteAnExaminationWithItsPickersAndAPhoto() throws Exception {
        open();
        tab(R.id.mycase_bt_examine);
        click(myCase, R.id.fg_mycaseExamine_tv_add);
        Activity add = next(myCase);
        click(add, R.id.examine_layout_project);
        Activity projects = next(add);
        // Projects at positions 1 and 3 and pathology at position 1 together become the three
        // names saved in Projects.
        tick(projects, R.id.chooseExamine_gv_checkprojects, 1, 3);
        tick(projects, R.id.chooseExamine_gv_pathologies, 1);
        click(projects, R.id.chooseExamine_iv_ensure);
        back(add, projects);
        // Switching gene detection on is what gets IsGeneDetection saved as true.
        click(add, R.id.examine_switch);
        click(add, R.id.examine_layout_mutationitem);
        Activity genes = next(add);
        // Mutation position 2 and method position 0 are shown joined in one text, but
        // GeneMutations keeps only the mutation and GeneDetectionIds only the method id '1'.
        tick(genes, R.id.geneMutations_gv_jytb, 2);
        tick(genes, R.id.geneMutations_gv_jyjc, 0);
        click(genes, R.id.geneMutations_tv_ensure);
        back(add, genes);
        assertEquals("PIK3CA,二代测序(NGS)", text(add, R.id.examine_tv_mutationitem));
        // The marker wheel is filled from the field 'baseValues', so the click waits until it is
        // set.
        loaded(add, "baseValues");
        click(add, R.id.examine_layout_marker);
        pick(1);
        GridView photos = add.findViewById(R.id.examine_gv_addimage);
        // Position 0 is the add cell; the picked photo comes back as an activity result, which the
        // test delivers by hand with an image held in the media store.
        photos.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        // a second photo picked within the same second is a file of its own
        photos.performItemClick(null, 1, 0);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        // Two photos plus the add cell make 3 cells.
        assertEquals(3, photos.getCount());
        type(add, R.id.examine_et_result, "肿块边界不清");
        click(add, R.id.examine_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject row = server.store.first("examines", "UserId", 1);
        assertEquals("钼靶X线,穿刺活检,术后病理", row.getString("Projects"));
        assertEquals("PIK3CA", row.getString("GeneMutations"));
        assertEquals("1", row.getString("GeneDetectionIds"));
        assertEquals("激素受体阳性", row.getString("Biomarkers"));
        assertTrue(row.getBooleanValue("IsGeneDetection"));
        back(myCase, add);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseExamine_tv_project).equals("钼靶X线,穿刺活检,术后病理")));
        GridView shown = myCase.findViewById(R.id.fg_mycaseExamine_gv_pic);
        // After saving, the record tab shows the 2 uploaded photos without an add cell, and the
        // first one's original URL is the first stored file.
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals(row.getJSONArray("Files").get(0), ((MyExamine.FilesBean) shown.getAdapter().getItem(0)).getOriginal());
        click(myCase, R.id.fg_mycaseExamine_layout);
        Activity edit = next(myCase);
        type(edit, R.id.examine_et_result, "边界清楚");
        click(edit, R.id.examine_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject edited = server.store.first("examines", "UserId", 1);
        // The same Id shows the edit updated the row instead of adding one, and Projects and Files
        // stay as they were saved.
        assertEquals(row.get("Id"), edited.get("Id"));
        assertEquals("边界清楚", edited.getString("CheckResult"));
        assertEquals("钼靶X线,穿刺活检,术后病理", edited.getString("Projects"));
        assertEquals(row.getJSONArray("Files"), edited.getJSONArray("Files"));
        back(myCase, edit);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseExamine_tv_result).equals("边界清楚")));
        click(myCase, R.id.fg_mycaseExamine_layout);
        Activity delete = next(myCase);
        click(delete, R.id.examine_iv_delete);
        confirm();
        assertTrue(toasted("删除成功"));
        assertTrue(server.store.table("examines").isEmpty());
    }

    /** A photo in the device's gallery, as the picker hands it back. */
    private static Intent pickedPicture() throws Exception {
        // Inserts an image entry into Robolectric's media store and writes a 40 by 30 PNG to it,
        // so the app can open the URI as a real picture.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "report.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted on the application before the screen reads the picked
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker's reply carries the image only as the intent's data URI.
        return new Intent().setData(uri);
    }

    @Test
    public void diagnosisTabShowsMyDiagnosisAmongAllPatients() throws Exception {
        // User 1's diagnosis has two coded sites plus a typed one; user 2's shares site 1. An
        // examination of user 1 supplies the mutation and the profile supplies family history, so
        // the tab's fields come from three tables.
        seed("diagnoses", "{UserId:1, DiseaseId:1, DiseaseName:'浸润性导管癌', IssuesMolds:2, IssuesMoldsName:'II期', TypeMolds:1, TypeMoldsName:'病理诊断',"
                + " BiomarkersId:1, Biomarkers:'HER2阳性', DiseaseTransferIds:'1,2', DiseaseTransferNames:'骨,肝', OtherTransfer:'胸壁'}");
        seed("diagnoses", "{UserId:2, DiseaseId:2, DiseaseName:'浸润性小叶癌', BiomarkersId:2, Biomarkers:'激素受体阳性', DiseaseTransferIds:'1'}");
        seed("examines", "{UserId:1, ProjectIds:'4', GeneMutationIds:'1', GeneMutations:'BRCA1', Files:[]}");
        server.store.user(1).put("GeneticHistoryNames", "父母");
        open();
        tab(R.id.mycase_bt_diagnose);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_name).equals("浸润性导管癌")));
        assertEquals("II期", text(myCase, R.id.fg_mycaseDiagnose_tv_qixing));
        assertEquals("病理诊断", text(myCase, R.id.fg_mycaseDiagnose_tv_type));
        // The coded names come first and the typed site is added last: '骨,肝' then '胸壁'.
        assertEquals("骨,肝,胸壁", text(myCase, R.id.fg_mycaseDiagnose_tv_move));
        assertEquals("父母", text(myCase, R.id.fg_mycaseDiagnose_tv_home));
        assertEquals("BRCA1", text(myCase, R.id.fg_mycaseDiagnose_tv_tubian));
        assertEquals("HER2阳性", text(myCase, R.id.fg_mycaseDiagnose_tv_marker));
        // The list is looked up inside DiagnoseFragment because the symptom tab uses the same id;
        // it holds one row per seeded diagnosis, 2 here.
        assertEquals(2, ((ListView) fragment(DiagnoseFragment.class).findViewById(R.id.fg_mycaseSymptom_lv)).getCount());
        assertEquals(View.VISIBLE, myCase.findViewById(R.id.fg_mycaseSymptom_pie_transfer).getVisibility());
    }

    @Test
    public void addEditAndDeleteMyDiagnosis() throws Exception {
        open();
        tab(R.id.mycase_bt_diagnose);
        assertTrue(idleUntil(() -> myCase.findViewById(R.id.fg_mycaseDiagnose_tv_add).getVisibility() == View.VISIBLE));
        click(myCase, R.id.fg_mycaseDiagnose_tv_add);
        Activity add = next(myCase);
        // The pickers only get click listeners once their options have loaded, so the test waits
        // for one before clicking; the period already shows a default.
        assertTrue(idleUntil(() -> add.findViewById(R.id.diagnose_layout_biomarker).hasOnClickListeners()));
        assertEquals("II期", text(add, R.id.diagnose_tv_period));
        click(add, R.id.diagnose_layout_biomarker);
        // Marker wheel position 2 is saved and shown as '三阴性'.
        pick(2);
        click(add, R.id.diagnose_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject added = server.store.first("diagnoses", "UserId", 1);
        assertEquals("浸润性导管癌", added.getString("DiseaseName"));
        // With no pick made, the default disease and period are still saved.
        assertEquals("II期", added.getString("IssuesMoldsName"));
        back(myCase, add);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_name).equals("浸润性导管癌")));
        assertEquals("三阴性", text(myCase, R.id.fg_mycaseDiagnose_tv_marker));
        click(myCase, R.id.fg_mycaseDiagnose_layout_Top);
        Activity edit = next(myCase);
        assertTrue(idleUntil(() -> edit.findViewById(R.id.diagnose_layout_disease).hasOnClickListeners()));
        // Disease position 1 and period position 2 save as '浸润性小叶癌' and 'III期'.
        click(edit, R.id.diagnose_layout_disease);
        pick(1);
        click(edit, R.id.diagnose_layout_period);
        pick(2);
        click(edit, R.id.diagnose_layout_move);
        Activity move = next(edit);
        // Sites at positions 0 and 2 plus the typed '胸膜' show as '骨,肺,胸膜', while
        // DiseaseTransferNames keeps only the coded '骨,肺'.
        tick(move, R.id.addmove_gv, 0, 2);
        type(move, R.id.addmove_et_other, "胸膜");
        click(move, R.id.addmove_iv_ensure);
        back(edit, move);
        assertEquals("骨,肺,胸膜", text(edit, R.id.diagnose_tv_move));
        click(edit, R.id.diagnose_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject row = server.store.first("diagnoses", "UserId", 1);
        assertEquals("浸润性小叶癌", row.getString("DiseaseName"));
        assertEquals("III期", row.getString("IssuesMoldsName"));
        assertEquals("骨,肺", row.getString("DiseaseTransferNames"));
        // Still one row: the edit updated user 1's diagnosis instead of adding one.
        assertEquals(1, server.store.table("diagnoses").size());
        back(myCase, edit);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_name).equals("浸润性小叶癌")));
        // editing the stage alone keeps the typed site
        click(myCase, R.id.fg_mycaseDiagnose_layout_Top);
        Activity stage = next(myCase);
        assertTrue(idleUntil(() -> stage.findViewById(R.id.diagnose_layout_period).hasOnClickListeners()));
        click(stage, R.id.diagnose_layout_period);
        // Period position 3 saves as 'IV期'.
        pick(3);
        click(stage, R.id.diagnose_tv_ensure);
        assertTrue(toasted("提交成功"));
        back(myCase, stage);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_qixing).equals("IV期")));
        assertEquals("骨,肺,胸膜", text(myCase, R.id.fg_mycaseDiagnose_tv_move));
        click(myCase, R.id.fg_mycaseDiagnose_layout_Top);
        Activity delete = next(myCase);
        click(delete, R.id.diagnose_iv_trash);
        confirm();
        assertTrue(toasted("删除成功"));
        back(myCase, delete);
        // After the delete the add link shows again, meaning the tab found no diagnosis.
        assertTrue(idleUntil(() -> myCase.findViewById(R.id.fg_mycaseDiagnose_tv_add).getVisibility() == View.VISIBLE));
    }

    @Test
    public void familyHistoryLoadsAndStoresOnMyProfile() throws Exception {
        seed("diagnoses", "{UserId:1, DiseaseId:1, DiseaseName:'浸润性导管癌', BiomarkersId:1, Biomarkers:'HER2阳性'}");
        server.store.user(1).put("Children", "3");
        open();
        tab(R.id.mycase_bt_diagnose);
        assertTrue(idleUntil(() -> text(myCase, R.id.fg_mycaseDiagnose_tv_name).equals("浸润性导管癌")));
        click(myCase, R.id.fg_mycaseDiagnose_layout_Top);
        Activity diagnose = next(myCase);
        click(diagnose, R.id.diagnose_layout_history);
        Activity history = next(diagnose);
        ListView relations = history.findViewById(R.id.homeHistory_lv);
        // The wait is on laid-out children, not the adapter count, because getChildAt below needs
        // attached rows; once loaded the list shows 5.
        assertTrue(idleUntil(() -> relations.getChildCount() == 5));
        assertEquals("肺癌", ((TextView) relations.getChildAt(4).findViewById(R.id.item_home_tv_disease)).getText().toString());
        // Opens the diseases screen for row 2; ticking options 0 and 1 there saves Parent as
        // '1,2'.
        relations.performItemClick(relations.getChildAt(2), 2, 0);
        Activity diseases = next(history);
        tick(diseases, R.id.chooseSymptom_gv, 0, 1);
        click(diseases, R.id.homeDisease_iv_ensure);
        back(history, diseases);
        click(history, R.id.homeHistory_iv_ensure);
        assertTrue(toasted("保存成功"));
        back(diagnose, history);
        // The diagnosis screen takes the saved names from the history result, and the profile row
        // is checked in the store.
        assertEquals("父母,子女", text(diagnose, R.id.diagnose_tv_history));
        assertEquals("1,2", server.store.user(1).getString("Parent"));
        assertEquals("父母,子女", server.store.user(1).getString("GeneticHistoryNames"));
        // The profile reached from the main screen's avatar loads from the server, so it must show
        // the same family history.
        main.findViewById(R.id.newPer_cv_icon).performClick();
        Activity profile = next(main);
        assertTrue(idleUntil(() -> text(profile, R.id.baseMsg_tv_home).equals("父母,子女")));
    }

    @Test
    public void treatmentsShowNewestFirstByKindAndOpenTheirCharts() throws Exception {
        // User 1 gets a surgery, a medication and an other treatment with three different dates;
        // user 2's surgery only counts towards the chart totals.
        seed("treatments", "{UserId:1, Kind:1, SurgeryId:1, BaseSurgeryName:'保乳手术', HospitalId:4, HospitalName:'复旦大学附属肿瘤医院', HappenDate:'2018-05-10'}");
        seed("treatments", "{UserId:2, Kind:1, SurgeryId:1, BaseSurgeryName:'保乳手术', HospitalId:1, HospitalName:'北京协和医院', HappenDate:'2017-01-10'}");
        seed("treatments", "{UserId:1, Kind:3, MedicineIds:'1,2', MedicineNames:'曲妥珠单抗,帕妥珠单抗', StateMolds:true, StateMoldsName:'在用',"
                + " OtherMedicine:'中药', StartDate:'2018-08-01'}");
        seed("treatments", "{UserId:1, Kind:4, Name:'中药调理', EffectMolds:2, EffectMoldsName:'有所好转', HappenDate:'2018-06-01'}");
        open();
        tab(R.id.mycase_bt_cure);
        ListView list = myCase.findViewById(R.id.refresh_lv);
        // Three rows for user 1, newest first: medication (2018-08-01), other (2018-06-01),
        // surgery (2018-05-10).
        assertTrue(idleUntil(() -> list.getCount() == 3));
        assertEquals("在用", ((TextView) cure(0).findViewById(R.id.item_caseMed_tv_statu)).getText().toString());
        // The chips hold each medicine name in order and then the other medicine, so child 1 is
        // the second name and child 2 is '中药'.
        ViewGroup chips = cure(0).findViewById(R.id.item_caseMed_FlowView_name);
        assertEquals("帕妥珠单抗", ((TextView) chips.getChildAt(1)).getText().toString());
        assertEquals("中药", ((TextView) chips.getChildAt(2)).getText().toString());
        assertEquals("中药调理", ((TextView) cure(1).findViewById(R.id.item_caseOther_tv_name)).getText().toString());
        View surgery = cure(2);
        assertEquals("保乳手术", ((TextView) surgery.findViewById(R.id.item_caseOp_tv_opName)).getText().toString());
        ListView bars = surgery.findViewById(R.id.item_caseOpName_lv);
        // The look icon on the surgery's first bar opens its chart screen.
        bars.getAdapter().getView(0, null, bars).findViewById(R.id.clickBar_iv_look).performClick();
        Activity chart = next(myCase);
        assertEquals("保乳手术", text(chart, R.id.chart_tv_title));
        ListView charts = chart.findViewById(R.id.chart_lv);
        // The chart screen lists 3 categories; the first, '就诊医院', totals 2 because two patients
        // had this surgery.
        assertTrue(idleUntil(() -> charts.getCount() == 3));
        assertEquals("就诊医院", ((ChartBean) charts.getAdapter().getItem(0)).getCategory());
        assertEquals(2, ((ChartBean) charts.getAdapter().getItem(0)).getTotal());
    }

    private ListView cures() {
        return myCase.findViewById(R.id.refresh_lv);
    }

    @Test
    public void addEditAndDeleteASurgery() throws Exception {
        open();
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_addoperation);
        Activity add = next(myCase);
        // The surgery name wheel is filled from the field 'surgery', so clicks wait until it is
        // set.
        loaded(add, "surgery");
        click(add, R.id.op_layout_name);
        pick(1);
        click(add, R.id.op_layout_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2018, 4, 10) is 10 May and shows as '2018-05-10'.
        date.updateDate(2018, 4, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> text(add, R.id.op_tv_time).equals("2018-05-10")));
        click(add, R.id.op_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject row = treatment(1);
        // Name wheel position 1 saved as '乳房全切术'; position 0, picked in the edit below, is '保乳手术'.
        assertEquals("乳房全切术", row.getString("BaseSurgeryName"));
        assertEquals("2018-05-10", row.getString("HappenDate"));
        back(myCase, add);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        cure(0).findViewById(R.id.item_caseOp_layout_content).performClick();
        Activity edit = next(myCase);
        assertEquals("乳房全切术", text(edit, R.id.op_tv_name));
        loaded(edit, "surgery");
        click(edit, R.id.op_layout_name);
        pick(0);
        click(edit, R.id.op_tv_ensure);
        // This save is checked by the screen finishing instead of by a toast.
        assertTrue(idleUntil(edit::isFinishing));
        assertEquals("保乳手术", treatment(1).getString("BaseSurgeryName"));
        // The date survives a name-only edit, and no second row appears.
        assertEquals("2018-05-10", treatment(1).getString("HappenDate"));
        assertEquals(1, server.store.table("treatments").size());
        back(myCase, edit);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        cure(0).findViewById(R.id.item_caseOp_layout_content).performClick();
        Activity delete = next(myCase);
        click(delete, R.id.op_iv_trash);
        confirm();
        // The delete is checked only in the store, which empties once the request completes.
        assertTrue(idleUntil(() -> server.store.table("treatments").isEmpty()));
    }

    @Test
    public void addAndDeleteARadiotherapyWithItsSideEffects() throws Exception {
        open();
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_chemotherapy);
        Activity add = next(myCase);
        // The type wheel is filled from the field 'statu', so the click waits until it is set.
        loaded(add, "statu");
        click(add, R.id.chemo_layout_type);
        // Type position 1 saves as '胸壁放疗'.
        pick(1);
        click(add, R.id.chemo_layout_fuzuoyon);
        Activity effects = next(add);
        // Side effects at positions 0 and 1 save as '放射性皮炎,乏力' and show the same way on the list
        // row.
        tick(effects, R.id.byeffect_gv, 0, 1);
        click(effects, R.id.byeffect_iv_ensure);
        back(add, effects);
        click(add, R.id.chemo_tv_ensure);
        assertTrue(toasted("提交成功"));
        assertEquals("胸壁放疗", treatment(2).getString("TeletherapyMoldsName"));
        assertEquals("放射性皮炎,乏力", treatment(2).getString("ByeffectMoldNames"));
        back(myCase, add);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        assertEquals("放射性皮炎,乏力", ((TextView) cure(0).findViewById(R.id.item_caseFl_tv_fuzuoyon)).getText().toString());
        cure(0).findViewById(R.id.item_caseFl_layout_content).performClick();
        Activity edit = next(myCase);
        // The delete runs from the editor and only the store is checked, so the result is not
        // handed back.
        click(edit, R.id.chemo_iv_trash);
        confirm();
        assertTrue(toasted("删除成功"));
        assertNull(treatment(2));
    }

    @Test
    public void addEditAndDeleteAMedicationWithItsMedicinesSideEffectsAndStop() throws Exception {
        open();
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_medicine);
        Activity add = next(myCase);
        click(add, R.id.medicine_layout_name);
        Activity names = next(add);
        ListView groups = names.findViewById(R.id.medicineNew_lv);
        // Medicines come in 3 groups, each row holding its own grid of options.
        assertTrue(idleUntil(() -> groups.getCount() == 3));
        // The first group's first option, '曲妥珠单抗', is the only name saved; the typed '中药' goes
        // into OtherMedicine.
        GridView targeted = groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_newmedicine_gv);
        ((CompoundButton) targeted.getAdapter().getView(0, null, targeted).findViewById(R.id.item_option_cb)).setChecked(true);
        type(names, R.id.medicineNew_et_other, "中药");
        click(names, R.id.medicineNew_iv_ensure);
        back(add, names);
        click(add, R.id.medicine_layout_fuzuoyong);
        Activity effects = next(add);
        // Side effect position 0 saves as '心脏毒性', and the typed handling text as OtherSideEffect.
        tick(effects, R.id.medByeffect_gv, 0);
        type(effects, R.id.medByeffect_et_deal, "调整剂量");
        click(effects, R.id.medByeffect_iv_ensure);
        back(add, effects);
        loaded(add, "stopReason");
        // The end button is pressed before the reason is picked; the row then saves state '停用' and
        // reason position 1 as '副作用太大'.
        click(add, R.id.medicine_bt_end);
        click(add, R.id.medicine_layout_cause);
        pick(1);
        click(add, R.id.medicine_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject row = treatment(3);
        assertEquals("曲妥珠单抗", row.getString("MedicineNames"));
        assertEquals("中药", row.getString("OtherMedicine"));
        assertEquals("心脏毒性", row.getString("SideEffectNames"));
        assertEquals("调整剂量", row.getString("OtherSideEffect"));
        assertEquals("停用", row.getString("StateMoldsName"));
        assertEquals("副作用太大", row.getString("StopReasonName"));
        back(myCase, add);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        cure(0).findViewById(R.id.item_caseMed_layout_content).performClick();
        Activity edit = next(myCase);
        loaded(edit, "stopReason");
        click(edit, R.id.medicine_layout_cause);
        // Reason position 0 is '疗程结束', and every other field must survive the edit.
        pick(0);
        click(edit, R.id.medicine_tv_ensure);
        assertTrue(toasted("提交成功"));
        JSONObject edited = treatment(3);
        assertEquals(row.get("Id"), edited.get("Id"));
        assertEquals("疗程结束", edited.getString("StopReasonName"));
        assertEquals("曲妥珠单抗", edited.getString("MedicineNames"));
        assertEquals("中药", edited.getString("OtherMedicine"));
        assertEquals("心脏毒性", edited.getString("SideEffectNames"));
        assertEquals("调整剂量", edited.getString("OtherSideEffect"));
        assertEquals(1, server.store.table("treatments").size());
        back(myCase, edit);
        // The wait needs both one row and the new reason, since the list may still show the old
        // data right after the result.
        assertTrue(idleUntil(() -> cures().getCount() == 1
                && "疗程结束".equals(((TextView) cure(0).findViewById(R.id.item_caseMed_tv_cause)).getText().toString())));
        assertEquals("调整剂量", ((TextView) cure(0).findViewById(R.id.item_caseMed_tv_fzydeal)).getText().toString());
        cure(0).findViewById(R.id.item_caseMed_layout_content).performClick();
        Activity delete = next(myCase);
        click(delete, R.id.medicine_iv_trash);
        confirm();
        assertTrue(toasted("删除成功"));
        assertNull(treatment(3));
    }

    @Test
    public void addEditAndDeleteAnOtherTreatment() throws Exception {
        open();
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_other);
        Activity add = next(myCase);
        // The name is typed before the effect wheel loads; effect position 1 saves as '有所好转'.
        type(add, R.id.other_et_name, "中药调理");
        loaded(add, "baseValues");
        click(add, R.id.other_layout_result);
        pick(1);
        click(add, R.id.other_tv_ensure);
        assertTrue(toasted("提交成功"));
        assertEquals("有所好转", treatment(4).getString("EffectMoldsName"));
        back(myCase, add);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        cure(0).findViewById(R.id.item_caseOther_layout_content).performClick();
        Activity edit = next(myCase);
        type(edit, R.id.other_et_name, "针灸");
        click(edit, R.id.other_tv_ensure);
        // Editing this kind toasts '修改成功' instead of '提交成功'.
        assertTrue(toasted("修改成功"));
        assertEquals("针灸", treatment(4).getString("Name"));
        // The effect chosen when adding stays after a name-only edit.
        assertEquals("有所好转", treatment(4).getString("EffectMoldsName"));
        back(myCase, edit);
        assertTrue(idleUntil(() -> cures().getCount() == 1
                && ((TextView) cure(0).findViewById(R.id.item_caseOther_tv_name)).getText().toString().equals("针灸")));
        cure(0).findViewById(R.id.item_caseOther_layout_content).performClick();
        Activity delete = next(myCase);
        click(delete, R.id.other_iv_trash);
        confirm();
        assertTrue(toasted("删除成功"));
        assertNull(treatment(4));
    }

    @Test
    public void hospitalPickerSearchesAProvincesHospitalsAndReturnsThePick() throws Exception {
        open();
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_addoperation);
        Activity op = next(myCase);
        click(op, R.id.op_layout_hospital);
        Activity hospital = next(op);
        // City wheel position 1 is '上海', which the city button then shows.
        click(hospital, R.id.hospital_tv_chooseCity);
        pick(1);
        assertEquals("上海", text(hospital, R.id.hospital_tv_chooseCity));
        click(hospital, R.id.hospital_tv_name);
        Activity search = next(hospital);
        ListView found = search.findViewById(R.id.searchHospital_lv);
        // Both hospitals of that city show at first, and typing '肿瘤' narrows the list to one.
        assertTrue(idleUntil(() -> found.getCount() == 2));
        type(search, R.id.searchHospital_et, "肿瘤");
        assertTrue(idleUntil(() -> found.getCount() == 1));
        // Picking it finishes the search screen with the hospital, which back() hands to the
        // picker.
        found.performItemClick(null, 0, 0);
        back(hospital, search);
        assertEquals("复旦大学附属肿瘤医院", text(hospital, R.id.hospital_tv_name));
        click(hospital, R.id.hospital_tv_ensure);
        back(op, hospital);
        assertEquals("复旦大学附属肿瘤医院", text(op, R.id.op_tv_hospital));
    }

    @Test
    public void commentsOnMyCaseShowWithTheCommentsTheyAnswer() throws Exception {
        // Two comments are on user 1's case, the second answering the first; a third is on user
        // 2's case and must not show. One satisfied exchange makes the count '(1)'.
        JSONObject comment = seed("casecomments", "{CaseUserId:1, UserId:2, Content:'手术后恢复得怎么样？', Pics:['" + server.url()
                + "img/comment-1.png'], ParentId:0, AddDate:'2018-06-01 10:00'}");
        seed("casecomments", "{CaseUserId:1, UserId:3, Content:'我也想知道', Pics:[], ParentId:" + comment.get("Id") + ", AddDate:'2018-06-02 09:30'}");
        seed("casecomments", "{CaseUserId:2, UserId:1, Content:'加油', Pics:[], ParentId:0, AddDate:'2018-06-03 09:30'}");
        seed("exchanges", "{UserId:4, CaseUserId:1, Points:50, Satisfied:true}");
        open();
        tab(R.id.mycase_bt_appraise);
        ListView list = myCase.findViewById(R.id.pingjia_lv);
        assertTrue(idleUntil(() -> list.getCount() == 2));
        assertEquals("(1)", text(myCase, R.id.pingjia_tv_satisfy));
        // Item 0 is the answer, shown with its parent's author and date and the parent's content.
        View reply = list.getAdapter().getView(0, null, list);
        assertEquals("小雨", ((TextView) reply.findViewById(R.id.item_commit_tv_name)).getText().toString());
        assertEquals("回复：向阳花\n发表于:2018-06-01", ((TextView) reply.findViewById(R.id.item_commit_tv_rePerson)).getText().toString());
        assertEquals("手术后恢复得怎么样？", ((TextView) reply.findViewById(R.id.item_commit_tv_reContent)).getText().toString());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.item_commit_layout_re).getVisibility());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(1, ((GridView) first.findViewById(R.id.item_commit_gv_pic)).getCount());
        // Tapping the avatar opens the commenter's profile with userId '2' passed as a string;
        // getNextStartedActivity takes that intent off the queue.
        first.findViewById(R.id.item_commit_cv_icon).performClick();
        assertEquals("2", shadowOf(myCase).getNextStartedActivity().getStringExtra("userId"));
        // the owner answers a comment from the tab, and the answer shows at the top of the list
        first.findViewById(R.id.item_commit_tv_reply).performClick();
        // The intent is peeked first because next() takes it off the queue, and receiveResult
        // needs it as the request being answered.
        Intent started = shadowOf(myCase).peekNextStartedActivity();
        Activity answer = next(myCase);
        ((EditText) answer.findViewById(R.id.comment_et_content)).setText("恢复得不错");
        click(answer, R.id.comment_tv_send);
        assertTrue(idleUntil(answer::isFinishing));
        shadowOf(myCase).receiveResult(started, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        // Three items now with the new answer on top, and its stored ParentId is the first
        // comment's Id.
        assertTrue(idleUntil(() -> list.getCount() == 3));
        assertEquals("恢复得不错", ((Commit.CommitsBean) list.getAdapter().getItem(0)).getContent());
        assertEquals(comment.getIntValue("Id"), server.store.first("casecomments", "Content", "恢复得不错").getIntValue("ParentId"));
    }

    @Test
    public void commentsPageByTenToTheEnd() throws Exception {
        // 11 comments on user 1's case, written by users 3, 4, 5 and 2 in turn (i % 4 + 2), all
        // with the same time.
        for (int i = 1; i <= 11; i++) {
            seed("casecomments", "{CaseUserId:1, UserId:" + (i % 4 + 2) + ", Content:'评论" + i + "', Pics:[], ParentId:0, AddDate:'2018-06-01 10:00'}");
        }
        open();
        tab(R.id.mycase_bt_appraise);
        ListView list = myCase.findViewById(R.id.pingjia_lv);
        // The first page holds 10.
        assertTrue(idleUntil(() -> list.getCount() == 10));
        PullToRefreshScrollView scroll = myCase.findViewById(R.id.pingjia_scrollview);
        // The pull-up listener is read from the view's private field and called directly in place
        // of a pull gesture.
        PullToRefreshBase.OnRefreshListener2<ScrollView> listener = ReflectionHelpers.getField(scroll, "mOnRefreshListener2");
        listener.onPullUpToRefresh(scroll);
        assertTrue(idleUntil(() -> list.getCount() == 11));
        // The 11th item is the first one seeded, so with equal times the list shows the latest
        // insert first.
        assertEquals("评论1", ((Commit.CommitsBean) list.getAdapter().getItem(10)).getContent());
        // A third page has nothing to add, so the screen toasts '已经是所有内容了' and the list stays at
        // 11.
        listener.onPullUpToRefresh(scroll);
        assertEquals("已经是所有内容了", toast());
    }

    @Test
    public void missingChoicesToastAsTheScreensSay() throws Exception {
        // Each save or link pressed with nothing chosen must toast its screen's message; each
        // toast is read at once, with no wait.
        open();
        assertTrue(idleUntil(() -> myCase.findViewById(R.id.fg_mycaseSymptom_tv_add).getVisibility() == View.VISIBLE));
        click(myCase, R.id.fg_mycaseSymptom_tv_add);
        Activity symptom = next(myCase);
        click(symptom, R.id.addsymptom_tv_ensure);
        assertEquals("内容不能为空", toast());
        click(symptom, R.id.addsymptom_layout_zhengzhuang);
        Activity choose = next(symptom);
        click(choose, R.id.chooseSymptom_iv_ensure);
        assertEquals("请选择或输入内容", toast());
        tab(R.id.mycase_bt_cure);
        click(myCase, R.id.fg_mycase_bt_addoperation);
        Activity op = next(myCase);
        click(op, R.id.op_tv_ensure);
        assertEquals("请选择手术名称", toast());
        click(op, R.id.op_layout_hospital);
        Activity hospital = next(op);
        click(hospital, R.id.hospital_tv_name);
        assertEquals("请选择城市", toast());
        click(hospital, R.id.hospital_tv_ensure);
        assertEquals("请完善内容", toast());
        click(myCase, R.id.fg_mycase_bt_chemotherapy);
        Activity chemo = next(myCase);
        click(chemo, R.id.chemo_tv_ensure);
        assertEquals("放疗类型为必填项", toast());
        click(myCase, R.id.fg_mycase_bt_medicine);
        Activity medicine = next(myCase);
        // Opening side effects before any medicine is chosen is refused with a toast.
        click(medicine, R.id.medicine_layout_fuzuoyong);
        assertEquals("请至少选择一项药物名称", toast());
        click(medicine, R.id.medicine_tv_ensure);
        assertEquals("药物名称为必填项", toast());
        click(myCase, R.id.fg_mycase_bt_other);
        Activity other = next(myCase);
        click(other, R.id.other_tv_ensure);
        assertEquals("请填写名称", toast());
    }

    @Test
    public void aRecordRemovedMeanwhileGetsTheErrorReply() throws Exception {
        // The seeded row is kept so it can be removed from the store after the editor has opened.
        JSONObject row = seed("treatments", "{UserId:1, Kind:2, TeletherapyMolds:1, TeletherapyMoldsName:'全乳放疗', HappenDate:'2018-07-01'}");
        open();
        tab(R.id.mycase_bt_cure);
        assertTrue(idleUntil(() -> cures().getCount() == 1));
        cure(0).findViewById(R.id.item_caseFl_layout_content).performClick();
        Activity edit = next(myCase);
        // The editor already holds the row, so save and delete are both sent for an Id the server
        // no longer has.
        server.store.table("treatments").remove(row);
        click(edit, R.id.chemo_tv_ensure);
        // The save gets the error reply and toasts '记录不存在' without writing a row back.
        assertTrue(toasted("记录不存在"));
        assertTrue(server.store.table("treatments").isEmpty());
        click(edit, R.id.chemo_iv_trash);
        confirm();
        // The delete gets the same reply, and the editor stays open instead of finishing.
        assertTrue(toasted("记录不存在"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void treatmentsPageByTenDatesToTheEnd() throws Exception {
        // 12 other treatments dated from 2018-03-10 to 2018-03-21.
        for (int day = 10; day <= 21; day++) {
            seed("treatments", "{UserId:1, Kind:4, Name:'理疗" + day + "', HappenDate:'2018-03-" + day + "'}");
        }
        open();
        tab(R.id.mycase_bt_cure);
        ListView list = cures();
        // The first page holds 10, newest first, so row 0 is the 21st.
        assertTrue(idleUntil(() -> list.getCount() == 10));
        assertEquals("理疗21", ((TextView) cure(0).findViewById(R.id.item_caseOther_tv_name)).getText().toString());
        // Scrolling to the end loads the remaining 2, which makes row 11 the 10th.
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getCount() == 12));
        assertEquals("理疗10", ((TextView) cure(11).findViewById(R.id.item_caseOther_tv_name)).getText().toString());
        // A further scroll finds nothing more and toasts '已经是所有内容了'.
        scrollToEnd(list);
        assertEquals("已经是所有内容了", toast());
    }
}
