/*
 * Pressing back on the home menu starts the thank-you screen. There, both the layout tile and the
 * rate button open this app's store page, and the exit button finishes the screen.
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

@RunWith(RobolectricTestRunner.class)
public class thankYouActivityTest {

    @Test
    public void leavingTheHomeMenuOpensItAndItRatesOrExits() {
        selectServerActivity home = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        home.onBackPressed();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(thankYouActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the home menu started, so it receives whatever extras the menu
        // passed.
        thankYouActivity activity = Robolectric.buildActivity(thankYouActivity.class, next).setup().get();
        Ui.click(activity.linearLayout2);
        assertEquals("market://details?id=com.mobile.mahabhumi", shadowOf(activity).getNextStartedActivity().getDataString());
        Ui.click(activity.findViewById(R.id.btnRate));
        assertEquals("market://details?id=com.mobile.mahabhumi", shadowOf(activity).getNextStartedActivity().getDataString());
        Ui.click(activity.btnExit);
        assertTrue(activity.isFinishing());
    }
}
