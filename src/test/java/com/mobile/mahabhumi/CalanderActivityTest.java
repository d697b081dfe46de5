/*
 * Checks that CalanderActivity opens on the current month's page, loads that month's image from
 * the stub server, and steps with its arrows. The arrows hide at the first and last of twelve
 * pages. The stub server starts once for the class, and Picasso's provider is set up before each
 * test.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.squareup.picasso.PicassoProvider;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CalanderActivityTest {

    @BeforeClass
    public static void sites() throws Exception {
        StubServer.start();
    }

    @Before
    public void startPicasso() {
        // The system starts the manifest's providers with the app; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The width of the image the current page shows, once Picasso has delivered it. */
    static int shownImageWidth(ViewPager pager) throws InterruptedException {
        // Polls for up to 100 rounds of main-looper idling (100 ms) plus a 50 ms sleep. It returns
        // 0 if no image arrives, which fails any width assertion.
        for (int wait = 0; wait < 100; wait++) {
            // Picasso hands finished images over in batches, a moment apart.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                Drawable image = ((ImageView) page.findViewById(R.id.image)).getDrawable();
                // ViewPager lays pages side by side, so the page whose left edge equals the
                // pager's scrollX is the one on screen.
                if (page.getLeft() == pager.getScrollX() && image instanceof BitmapDrawable) {
                    return ((BitmapDrawable) image).getBitmap().getWidth();
                }
            }
            Thread.sleep(50);
        }
        return 0;
    }

    @Test
    public void opensOnTheCurrentMonthAndSteps() throws Exception {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        CalanderActivity activity = Robolectric.buildActivity(CalanderActivity.class).setup().get();
        assertEquals(month, activity.pager.getCurrentItem());
        // A 360-pixel-wide bitmap on the current page shows that the image was actually fetched
        // and decoded, not just requested.
        assertEquals(360, shownImageWidth(activity.pager));
        // Calendar.MONTH counts from 0, so the file name is month + 1 padded to two digits; March,
        // for example, is MONTH 2 and asks for 03.jpg.
        assertTrue(StubServer.requests.contains(String.format("images.example /app/calander/marathi/%02d.jpg", month + 1)));

        View prev = activity.findViewById(R.id.prev_button), next = activity.findViewById(R.id.next_button);
        // One prev click per page brings the pager from the current month back to page 0, where
        // prev is hidden.
        for (int i = month; i > 0; i--) Ui.click(prev);
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals(View.GONE, prev.getVisibility());
        Ui.click(next);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.VISIBLE, prev.getVisibility());
        // Ten more next clicks take page 1 to page 11, the twelfth month, where next is hidden.
        for (int i = 1; i < 11; i++) Ui.click(next);
        assertEquals(11, activity.pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        Ui.click(next);
        // The extra click leaves the pager on 11; there is no page after the twelfth month.
        assertEquals(11, activity.pager.getCurrentItem());
    }
}
