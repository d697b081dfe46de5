/*
 * Tests two parts of the home menu. The custom tile opens another app's store page until the
 * package manager can resolve that app's launcher activity; once it can, the tile starts that
 * activity instead. The two footer texts start the in-app web screen with a data extra of "terms"
 * or "priv".
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class selectServerActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up menu.
     */
    selectServerActivity menu = Robolectric.buildActivity(selectServerActivity.class).setup().get();

    Intent next() {
        // Consumes the queued intent, so consecutive calls return the intents in the order the
        // clicks started them.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theCustomTileOpensTheOtherAppElseItsStorePage() {
        Ui.click(menu.ll_custom);
        assertEquals("market://details?id=io.sc.eppCordova", next().getDataString());

        // Registers a launcher activity for that package, so the second click finds the app
        // installed.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "io.sc.eppCordova";
        app.activityInfo.name = "io.sc.eppCordova.MainActivity";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("io.sc.eppCordova"), app);
        Ui.click(menu.ll_custom);
        assertEquals("io.sc.eppCordova.MainActivity", next().getComponent().getClassName());
    }

    @Test
    public void theFooterLinksOpenTheTermsAndThePrivacyPages() {
        Ui.click(menu.textVie121);
        Intent terms = next();
        assertEquals("com.mobile.mahabhumi.webMainActivity", terms.getComponent().getClassName());
        assertEquals("terms", terms.getStringExtra("data"));
        Ui.click(menu.textVie123);
        assertEquals("priv", next().getStringExtra("data"));
    }
}
