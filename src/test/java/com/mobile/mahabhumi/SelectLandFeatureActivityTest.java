/*
 * Checks that a tile on the land features screen opens its page in the web screen, and that back
 * then closes the screen.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectLandFeatureActivityTest {

    @Test
    public void aTileOpensItsPageInTheWebScreen() {
        // The "data" extra is set to "yes" to build the screen as the home screen starts it.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), SelectLandFeatureActivity.class).putExtra("data", "yes");
        SelectLandFeatureActivity activity = Robolectric.buildActivity(SelectLandFeatureActivity.class, home).setup().get();
        Ui.click(activity.ll_4);
        Intent page = shadowOf(activity).getNextStartedActivity();
        webMainActivity web = Robolectric.buildActivity(webMainActivity.class, page).setup().get();
        // The web screen loads the URL carried in the intent that the tile started.
        assertEquals("https://digitalsatbara.mahabhumi.gov.in/DSLR/Login/Verify8A", shadowOf(web.webview).getLastLoadedUrl());

        activity.onBackPressed();
        // Back finishes this screen directly, with nothing to step back through.
        assertTrue(activity.isFinishing());
    }
}
