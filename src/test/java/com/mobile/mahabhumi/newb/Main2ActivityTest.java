/*
 * Drives the 7/12 and 8-A record lookup under Robolectric with the PrintingWebView shadow
 * installed. Each test steps through the district, tahsil and village lists shown in fragment1,
 * then the search form and the matching numbers or names. The captcha shown in fragment2 comes
 * next, and at the end the test checks the record HTML loaded into webview2. The captcha's answer
 * is read from the BhulekhSite stub using the static Main2Activity.sessionCookie, the same value
 * the screen uses for the site. Other tests cover a wrong captcha, keeping the captcha when the
 * activity is recreated, saving an 8-A account as a PDF, and going back through every step.
 */
package com.mobile.mahabhumi.newb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.PrintingWebView;
import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mobile.mahabhumi.savedActivity;

import stubs.BhulekhSite;
import stubs.StubServer;
import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintingWebView.class)
public class Main2ActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    /** The screen as the home tile ll_app starts it. */
    Main2Activity open() {
        // Builds the activity straight from an explicit intent rather than through the home
        // screen.
        return Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup().get();
    }

    static <T extends Fragment> T shown(Main2Activity activity, int container, Class<T> type) throws InterruptedException {
        // Requires both the right type and the resumed state, so a fragment that is still being
        // replaced or is not yet ready is never returned.
        Ui.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(container))
                && activity.getSupportFragmentManager().findFragmentById(container).isResumed());
        return type.cast(activity.getSupportFragmentManager().findFragmentById(container));
    }

    /** The labels of a list's rows. */
    static List<String> rows(RecyclerView list, int labelId) {
        Ui.layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(labelId)).getText().toString());
        }
        return rows;
    }

    /** A tap on the row with the given label. */
    static void tapRow(RecyclerView list, int rowId, int labelId, String label) {
        // The label must belong to a row that has been laid out. Otherwise indexOf gives -1 and
        // getChildAt finds no row to tap.
        Ui.click(list.getChildAt(rows(list, labelId).indexOf(label)).findViewById(rowId));
    }

    /** Types the captcha that the page shows, as a user reads it off the image. */
    static String captchaShown() {
        // Must be called after the captcha page has been fetched for the current session, because
        // the answer is tied to that session's cookie.
        return BhulekhSite.captchaShown(Main2Activity.sessionCookie);
    }

    static String record(Main2Activity activity) throws InterruptedException {
        Ui.waitFor(() -> activity.webview2.getVisibility() == View.VISIBLE);
        // getLastLoadData returns the HTML the screen last passed to loadData, which holds the
        // record.
        return shadowOf(activity.webview2).getLastLoadData().data;
    }

    /** Walks from the district list to the search form of a village. */
    static search2Fragment village(Main2Activity activity, String district, String tahsil, String village) throws InterruptedException {
        // Each tap waits for the next list to be shown and resumed, so the walk works however long
        // the stub takes to answer.
        tapRow(shown(activity, R.id.fragment1, district2Fragment.class).categoryList, R.id.rowLayout, R.id.txtTitle, district);
        tahsil2Fragment tahsils = shown(activity, R.id.fragment1, tahsil2Fragment.class);
        tapRow(tahsils.categoryList, R.id.rowLayout, R.id.nameText, tahsil);
        tapRow(shown(activity, R.id.fragment1, village2Fragment.class).categoryList, R.id.rowLayout, R.id.nameText, village);
        return shown(activity, R.id.fragment1, search2Fragment.class);
    }

    @Test
    public void looksUpA712ByNumberThroughTheSitesListsAndRetriesAWrongCaptcha() throws Exception {
        Main2Activity activity = open();
        district2Fragment districts = shown(activity, R.id.fragment1, district2Fragment.class);
        // The stub lists only these two districts, and in this order.
        assertEquals(Arrays.asList("पुणे", "सोलापूर"), rows(districts.categoryList, R.id.txtTitle));
        tapRow(districts.categoryList, R.id.rowLayout, R.id.txtTitle, "सोलापूर");
        tahsil2Fragment tahsils = shown(activity, R.id.fragment1, tahsil2Fragment.class);
        assertEquals(Arrays.asList("मोहोळ", "अक्कलकोट"), rows(tahsils.categoryList, R.id.nameText));
        tapRow(tahsils.categoryList, R.id.rowLayout, R.id.nameText, "अक्कलकोट");
        // A taluka with one village lists it.
        village2Fragment villages = shown(activity, R.id.fragment1, village2Fragment.class);
        assertEquals(Arrays.asList("मैंदर्गी"), rows(villages.categoryList, R.id.nameText));
        tapRow(villages.categoryList, R.id.rowLayout, R.id.nameText, "मैंदर्गी");

        search2Fragment search = shown(activity, R.id.fragment1, search2Fragment.class);
        // radio1 selects search by number. An empty box is refused with a toast before anything is
        // sent.
        Ui.click(search.radio1);
        Ui.click(search.btnSearch);
        assertEquals("कृपया नंबर टाइप करा ...", ShadowToast.getTextOfLatestToast());
        search.edtTxt.setText("7");
        Ui.click(search.btnSearch);
        name2Fragment names = shown(activity, R.id.fragment1, name2Fragment.class);
        // The label shows step 5 with its number written in Devanagari, and in number mode it asks
        // the user to choose a number.
        assertEquals("५ :  नंबर निवडा", names.txtLabel.getText().toString());
        assertEquals(Arrays.asList("7"), rows(names.categoryList, R.id.txtTitle));
        tapRow(names.categoryList, R.id.rowLayout, R.id.txtTitle, "7");

        // The captcha opens in fragment2 and hides fragment1.
        captcha2Fragment captcha = shown(activity, R.id.fragment2, captcha2Fragment.class);
        assertEquals(View.GONE, activity.fragment1.getVisibility());
        Ui.click(captcha.btnOk);
        assertEquals("कृपया कॅप्चा टाइप करा", ShadowToast.getTextOfLatestToast());
        // A wrong captcha replaces the captcha fragment with a new instance, and the new one
        // carries a fresh captcha HTML that differs from the first.
        captcha.edtCaptcha.setText("WRONG");
        Ui.click(captcha.btnOk);
        Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment2) != captcha);
        assertEquals("कृपया योग्य सांकेतिक क्रमांक भरा", ShadowToast.getTextOfLatestToast());
        captcha2Fragment again = shown(activity, R.id.fragment2, captcha2Fragment.class);
        assertNotEquals(captcha.htmlContent.toString(), again.htmlContent.toString());
        again.edtCaptcha.setText(captchaShown());
        Ui.click(again.btnOk);

        String record = record(activity);
        assertTrue(record.contains("गाव नमुना सात (७/१२)"));
        assertTrue(record.contains("<td>मैंदर्गी</td>") && record.contains("<td>7</td>") && record.contains("महादेव शंकर कोळी"));
        assertTrue(record.contains("style=\"width:100%\""));
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
    }

    @Test
    public void keepsTheCaptchaWhenTheScreenIsRecreated() throws Exception {
        // Recreating the activity must bring back the same captcha HTML in fragment2, while
        // fragment1 starts again from the district list.
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, new Intent(app, Main2Activity.class)).setup();
        search2Fragment search = village(controller.get(), "पुणे", "हवेली", "वाघोली");
        Ui.click(search.radio1);
        search.edtTxt.setText("57");
        Ui.click(search.btnSearch);
        tapRow(shown(controller.get(), R.id.fragment1, name2Fragment.class).categoryList, R.id.rowLayout, R.id.txtTitle, "57");
        String captcha = shown(controller.get(), R.id.fragment2, captcha2Fragment.class).htmlContent.toString();
        controller.recreate();
        assertEquals(captcha, shown(controller.get(), R.id.fragment2, captcha2Fragment.class).htmlContent.toString());
        shown(controller.get(), R.id.fragment1, district2Fragment.class);
    }

    @Test
    public void savesThe8AAccountFoundByNameAsAPdfAndGoesBackThroughTheSteps() throws Exception {
        Main2Activity activity = open();
        district2Fragment first = shown(activity, R.id.fragment1, district2Fragment.class);
        // radio8a replaces the district fragment. The test waits for the new instance so the
        // village walk uses the 8-A list.
        Ui.click(first.radio8a);
        Ui.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment1) != first);
        search2Fragment search = village(activity, "पुणे", "हवेली", "वाघोली");
        // In 8-A mode radio1 searches by account number, and radio2 searches by name using a
        // partial name.
        assertEquals("खाता नंबर द्वारे शोधा", search.radio1.getText().toString());
        Ui.click(search.radio2);
        search.edtTxt.setText("सुनि");
        Ui.click(search.btnSearch);
        name2Fragment names = shown(activity, R.id.fragment1, name2Fragment.class);
        assertEquals("५ :  नाव निवडा", names.txtLabel.getText().toString());
        // Each name row shows the account number in brackets, and that full text is also the row's
        // label.
        assertEquals(Arrays.asList("सुनिता रामचंद्र पाटील (45)"), rows(names.categoryList, R.id.txtTitle));
        tapRow(names.categoryList, R.id.rowLayout, R.id.txtTitle, "सुनिता रामचंद्र पाटील (45)");
        captcha2Fragment captcha = shown(activity, R.id.fragment2, captcha2Fragment.class);
        captcha.edtCaptcha.setText(captchaShown());
        Ui.click(captcha.btnOk);
        String record = record(activity);
        assertTrue(record.contains("गाव नमुना आठ-अ") && record.contains("12/1 (1.20") && record.contains("12/2 (0.85"));

        // Saving runs in the background, so the test waits until the next activity has been
        // started before checking the toast and the file.
        Ui.click(activity.fab);
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("File Saved...", ShadowToast.getTextOfLatestToast());
        // The PDF and its database entry are both named name::village::tahsil. The file adds .pdf,
        // and findSavedId returns "N" only when the name is absent.
        String name = "सुनिता रामचंद्र पाटील (45)::वाघोली::हवेली";
        assertTrue(new File(app.getFilesDir(), name + ".pdf").length() > 0);
        assertNotEquals("N", new DatabaseHelper(app).findSavedId(name));
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals("true", saved.getStringExtra("show_ad"));
        // The view button opens the saved list as well.
        Ui.click(activity.findViewById(R.id.view_button));
        assertEquals(savedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back leaves the record through the site's own Back button, then steps back to the district list and out.
        activity.onBackPressed();
        // The first back leaves the record: the fab is hidden and fragment1 shows again.
        Ui.waitFor(() -> activity.fab.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.fragment1.getVisibility());
        // Each further back steps up one list, ending at the district list; one more back finishes
        // the activity.
        for (Class<?> step : Arrays.asList(search2Fragment.class, village2Fragment.class, tahsil2Fragment.class, district2Fragment.class)) {
            activity.onBackPressed();
            shown(activity, R.id.fragment1, step.asSubclass(Fragment.class));
        }
        activity.onBackPressed();
        Ui.idle();
        assertTrue(activity.isFinishing());
    }
}
