/*
 * Drives the map screen through its lists and into the plot-map viewer under Robolectric. The
 * screen is started from the home tile, and the test waits for the static sessionState to read
 * "true". It then walks the district, tahsil, village and plot fragments that replace one another
 * in R.id.layout, and runs WebMapActivity with the intent the plot tap started, checking the PDF
 * report it writes and how that report is saved. Static fields on Main3Activity hold the session
 * and the chosen codes between screens and between tests, and one test sets them directly to
 * request a report without walking the lists. MahabhunakashaSite.down makes the stub fail so the
 * no-session path can be tested.
 */
package com.mobile.mahabhumi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.mahabhumi.R;
import com.mobile.mahabhumi.Ui;
import com.mobile.mahabhumi.WebMapActivity;
import com.mobile.mahabhumi.savedActivity;
import com.mobile.mahabhumi.selectServerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubs.MahabhunakashaSite;
import stubs.StubServer;
import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    /** The list screen shown now, once it is a fragment of the given type. */
    static <T extends Fragment> T shown(Main3Activity activity, Class<T> type) throws InterruptedException {
        // Waits until the container holds a fragment of the wanted type, then idles one more
        // second so that fragment's own loading settles before the caller reads its views.
        Ui.waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.layout)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.layout));
    }

    /** The texts of the list's rows, laid out as a tall screen shows them. */
    static String rows(RecyclerView list, int textId) {
        // Lays the list out so its rows exist as child views. getChildCount then counts only the
        // rows that were laid out, not every item in the adapter.
        Ui.layout(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return rows.toString();
    }

    static void tap(RecyclerView list, int row) {
        // Taps the row's clickable layout rather than its text, since that layout is where the
        // row's click is handled.
        Ui.click(list.getChildAt(row).findViewById(R.id.linearLayoutListItemnumber));
    }

    /** Opened from its home tile. */
    Main3Activity start() {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        Ui.click(home.findViewById(R.id.ll_map));
        return Robolectric.buildActivity(Main3Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Opened, once the site has handed out its session. */
    Main3Activity open() throws InterruptedException {
        Main3Activity activity = start();
        // sessionState is a static string. It becomes "true" once the site has handed out a
        // session, and "failed1" when the site is down.
        Ui.waitFor(() -> Main3Activity.sessionState.equals("true"));
        return activity;
    }

    @Test
    public void picksAPlotAndSavesItsMap() throws Exception {
        Main3Activity activity = open();
        district2Fragment districts = shown(activity, district2Fragment.class);
        // radio8a swaps in the urban list, which uses English names; radio712 brings back the
        // Marathi list. Each one replaces the fragment in R.id.layout.
        Ui.click(districts.radio8a);
        RecyclerView urban = shown(activity, district2UFragment.class).categoryList;
        assertTrue(rows(urban, R.id.text_title).startsWith("Akola, Amravati, Ahmednagar"));
        Ui.click(((district2UFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout)).radio712);
        RecyclerView rural = shown(activity, district2Fragment.class).categoryList;
        assertTrue(rows(rural, R.id.text_title).startsWith("अकोला, अमरावती"));
        // Child 19 is the district whose tahsils are asserted next, so at least twenty rows must
        // be laid out on screen.
        Ui.click(rural.getChildAt(19).findViewById(R.id.item_layout));

        tahsil2Fragment tahsils = shown(activity, tahsil2Fragment.class);
        assertEquals("पुणे", tahsils.jilha.getText().toString());
        assertEquals("हवेली, मुळशी", rows(tahsils.categoryList, R.id.txtViewProvinceListItem));
        tap(tahsils.categoryList, 0);

        // The site's "Select" entry is no village.
        village2Fragment villages = shown(activity, village2Fragment.class);
        // Only two villages appear, which means the site's "Select" entry was dropped from the
        // list.
        assertEquals("वाघोली, लोणीकंद", rows(villages.categoryList, R.id.txtViewProvinceListItem));
        tap(villages.categoryList, 0);

        name2Fragment plots = shown(activity, name2Fragment.class);
        assertEquals("हवेली", plots.tahsil.getText().toString());
        assertEquals("वाघोली", plots.village.getText().toString());
        assertEquals("1, 2, 3/1", rows(plots.categoryList, R.id.txtViewProvinceListItem));
        // Row 2 is plot 3/1. Tapping it starts WebMapActivity with "tt" set to "R".
        tap(plots.categoryList, 2);

        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("R", map.getStringExtra("tt"));

        // Back steps up one list at a time, and leaves from the districts.
        activity.onBackPressed();
        shown(activity, village2Fragment.class);
        activity.onBackPressed();
        shown(activity, tahsil2Fragment.class);
        // The print button on the tahsil list opens a screen and passes "show_ad" as "true".
        Ui.click(activity.print);
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("show_ad"));
        activity.onBackPressed();
        shown(activity, district2Fragment.class);
        activity.onBackPressed();
        Ui.idle();
        assertTrue(activity.isFinishing());

        WebMapActivity viewer = Robolectric.buildActivity(WebMapActivity.class, map).setup().get();
        // The file name joins plot 3/1, written with an underscore, the village code 251001 and
        // the tahsil code 01.
        File pdf = new File(app.getFilesDir(), "3_1_Map::251001::01.pdf");
        Ui.waitFor(pdf::exists);
        String report = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(report.startsWith("%PDF") && report.contains("(Plot number 3/1)") && report.contains("(GIS code RVM2501251001)"));

        Ui.click(viewer.findViewById(R.id.fab));
        assertEquals("File saved ...", ShadowToast.getTextOfLatestToast());
        DatabaseHelper db = new DatabaseHelper(app);
        // On the saved item, the fields read through getDate, getNumber and getStatus hold the
        // district, tahsil and village names.
        assertEquals("पुणे::हवेली::वाघोली", db.getSavedItems().get(0).getDate() + "::" + db.getSavedItems().get(0).getNumber() + "::" + db.getSavedItems().get(0).getStatus());
        Intent saved = shadowOf(viewer).getNextStartedActivity();
        assertEquals(savedActivity.class.getName(), saved.getComponent().getClassName());
    }

    @Test
    public void aReportTheSiteRefusesOrLacks() throws Exception {
        open();
        // Keeps the real session cookie so the second case can restore it.
        String session = Main3Activity.sessionCookie;
        // Sets the static codes directly, so the viewer can ask for a report without anyone
        // walking the lists.
        Main3Activity.districtCode = "25";
        Main3Activity.tahsilCode = "01";
        Main3Activity.villageCode = "251001";
        Main3Activity.plotNo = "2";
        Intent intent = new Intent(app, WebMapActivity.class).putExtra("tt", "R");

        // An expired session: the site refuses, the spinner closes, the screen says so and stays.
        Main3Activity.sessionCookie = "JSESSIONID=gone";
        WebMapActivity viewer = Robolectric.buildActivity(WebMapActivity.class, intent).setup().get();
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error in Map", ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.isFinishing());
        // Clears the recorded toasts so the next assertion cannot pass on the earlier "Error in
        // Map".
        ShadowToast.reset();

        // A plot with no report: the site answers nothing, and the screen says so and closes.
        Main3Activity.sessionCookie = session;
        // For plot 99 the stub answers with nothing, and this time the viewer finishes itself.
        Main3Activity.plotNo = "99";
        viewer = Robolectric.buildActivity(WebMapActivity.class, intent).setup().get();
        Ui.waitFor(viewer::isFinishing);
        assertEquals("Error in Map", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSiteThatIsDownGivesNoSessionAndTheWaitEnds() throws Exception {
        // The flag is reset in finally, so the tests that follow get a working stub even if the
        // wait fails.
        MahabhunakashaSite.down = true;
        Main3Activity activity;
        try {
            activity = start();
            Ui.waitFor(() -> Main3Activity.sessionState.equals("failed1"));
        } finally {
            MahabhunakashaSite.down = false;
        }
        RecyclerView districts = shown(activity, district2Fragment.class).categoryList;
        Ui.layout(districts);
        ShadowToast.reset();
        // With no session, tapping a district must show the connectivity toast, close the spinner
        // and leave the district list in place.
        Ui.click(districts.getChildAt(19).findViewById(R.id.item_layout));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("सर्वर कनेक्टिविटी"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof district2Fragment);
    }
}
