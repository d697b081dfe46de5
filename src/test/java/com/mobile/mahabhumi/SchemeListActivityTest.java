/*
 * Walks the scheme browser against stub sites. It opens the category list, then the schemes of the
 * tapped category, then one scheme's detail with its image fetched over HTTP, and finally that
 * scheme's site in the web screen. Each screen is built from the intent that the previous screen
 * started.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.squareup.picasso.PicassoProvider;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchemeListActivityTest {

    @BeforeClass
    public static void sites() throws Exception {
        // The stub server is started once for the class, and each request it receives is kept in
        // StubServer.requests as host and path.
        StubServer.start();
    }

    /**
     * This reads a row's title; the list must be laid out first, or it has no children to read.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void aSchemePickedInTheListOpensItsDetailAndItsSite() throws Exception {
        // Picasso takes its context from this provider, which Robolectric does not create on its
        // own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SchemeListActivity categories = Robolectric.buildActivity(SchemeListActivity.class).setup().get();
        // Ui.layout gives the list 4000 pixels of height, so every row is bound and not only the
        // first few.
        Ui.layout(categories.recyclerList);
        assertEquals(25, categories.recyclerList.getAdapter().getItemCount());
        assertEquals("आवास योजना", title(categories.recyclerList, 0));
        Ui.click(categories.recyclerList.getChildAt(0).findViewById(R.id.cardview));

        Intent category = shadowOf(categories).getNextStartedActivity();
        SchemeActivity schemes = Robolectric.buildActivity(SchemeActivity.class, category).setup().get();
        Ui.layout(schemes.recyclerList);
        // Only two schemes belong to the tapped category in the stub data.
        assertEquals(2, schemes.recyclerList.getChildCount());
        assertEquals("प्रधानमंत्री आवास योजना (ग्रामीण)", title(schemes.recyclerList, 1));
        Ui.click(schemes.recyclerList.getChildAt(0).findViewById(R.id.cardview));

        SchemeDetailActivity detail = Robolectric.buildActivity(SchemeDetailActivity.class,
                shadowOf(schemes).getNextStartedActivity()).setup().get();
        assertEquals("प्रधानमंत्री आवास योजना (शहरी)", detail.txt_title.getText().toString());
        assertTrue(detail.txt_desc.getText().toString().contains("पक्का घर"));
        // The image arrives on another thread, so waitFor idles the main looper until a bitmap is
        // set.
        Ui.waitFor(() -> detail.img.getDrawable() instanceof BitmapDrawable);
        assertEquals(320, ((BitmapDrawable) detail.img.getDrawable()).getBitmap().getWidth());
        // The request log shows that the image came from the stub host with that path.
        assertTrue(StubServer.requests.contains("media.example /app/scheme/101_pmay_urban.jpeg"));

        Ui.click(detail.textGo);
        webMainActivity web = Robolectric.buildActivity(webMainActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("https://pmaymis.gov.in/", shadowOf(web.webview).getLastLoadedUrl());
    }
}
