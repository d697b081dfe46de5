/*
 * Tests the splash screen's version check against stub version hosts. The tests set the stub
 * replies through VersionsSite.settings, and the defaults are reloaded after each test. launch
 * polls until the screen leaves state 0, then advances the main looper by a given number of
 * seconds. The tests cover a reply naming this package, the HTTPS-only request scheme, a reply
 * naming another package, no reply, a check already done today, and replies that hide home-menu
 * tiles.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;
import stubs.VersionsSite;
import utils.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class splashActivityTest {

    PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
    /**
     * Today's date in the English day-month-year pattern, for comparison with the stored date.
     */
    String today = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en")).format(new Date());

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    @After
    public void settings() {
        // Restores the stub's default replies, so property changes made in one test do not carry
        // into the next.
        VersionsSite.reload();
    }

    /** Starts the splash and lets the version replies arrive before the given seconds pass. */
    splashActivity launch(int seconds) throws InterruptedException {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // Polls at most 40 times at 50 ms (about two seconds) while state stays 0, idling the main
        // looper each time so posted results can run. The clock is then advanced by the given
        // seconds for delayed work.
        for (int wait = 0; wait < 40 && splash.state == 0; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return splash;
    }

    static String opened(splashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Returns null when the splash started nothing, which lets the tests assert that no screen
        // opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aReplyNamingThisPackageIsStoredAndOpensTheHomeMenu() throws Exception {
        splashActivity splash = launch(1);
        assertEquals(selectServerActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
        assertEquals(today, prefs.getString("date"));
        assertEquals("yes", prefs.getString("first"));
        assertEquals("https://bhulekh.mahabhumi.gov.in", prefs.getString("url"));
        assertEquals(5, prefs.getInt("days"));
    }

    @Test
    public void theVersionHostsAreAskedOverHttpsAlone() throws Exception {
        // Clears the recorded request schemes so only this launch's requests are compared.
        VersionsSite.schemes.clear();
        launch(1);
        assertEquals(Set.of("https"), VersionsSite.schemes);
    }

    @Test
    public void aReplyNamingAnotherPackageAsksToInstallIt() throws Exception {
        VersionsSite.settings.setProperty("package", "com.example.other");
        splashActivity splash = launch(3);
        assertNull(opened(splash));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The date stays empty, so a reply naming another package is not recorded as a completed
        // check.
        assertEquals("", prefs.getString("date"));

        Ui.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoReplyTheHomeMenuStillOpens() throws Exception {
        // An empty answering setting leaves the stub silent for this launch.
        VersionsSite.settings.setProperty("answering", "");
        splashActivity splash = launch(1);
        assertNull(opened(splash));
        // Nothing opened after one second, and the menu has opened after two more, so the fallback
        // fires between one and three seconds after launch.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(selectServerActivity.class.getName(), opened(splash));
        assertEquals("", prefs.getString("date"));
    }

    @Test
    public void aRecentCheckIsNotRepeated() throws Exception {
        // A check stored as done today with a day count of 5 should suppress any request to the
        // version hosts.
        prefs.putString("date", today);
        prefs.putInt("days", 5);
        StubServer.requests.clear();
        splashActivity splash = launch(1);
        assertEquals(selectServerActivity.class.getName(), opened(splash));
        // The request log is searched as text for "versions-".
        assertFalse(StubServer.requests.toString().contains("versions-"));
    }

    @Test
    public void theHomeMenuHidesTheTilesTheRepliesTurnOff() throws Exception {
        VersionsSite.settings.setProperty("first", "no");
        VersionsSite.settings.setProperty("second", "no");
        // The menu is built from the intent the splash started, so the tiles it hides come from
        // what the splash passes on.
        Intent home = shadowOf(launch(1)).getNextStartedActivity();
        selectServerActivity menu = Robolectric.buildActivity(selectServerActivity.class, home).setup().get();
        assertEquals(View.GONE, menu.ll_first.getVisibility());
        assertEquals(View.GONE, menu.ll_app.getVisibility());
        assertEquals(View.VISIBLE, menu.ll_chawdi.getVisibility());
    }
}
