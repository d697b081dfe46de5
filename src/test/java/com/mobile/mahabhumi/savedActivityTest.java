/*
 * Tests the saved-documents list by filling the same database table and files folder that the
 * screen reads. One test opens, shares and deletes a row. When opening, it also checks that the
 * screen falls back to its own PDF screen if nothing resolves the view intent. Another test shows
 * that sharing a row whose PDF is missing shows a toast and removes the row. A third shows that an
 * empty table gives a toast and finishes the screen.
 */
package com.mobile.mahabhumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class savedActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the test application, so rows inserted here are the ones the screen lists.
     */
    DatabaseHelper db = new DatabaseHelper(app);

    /**
     * Inserts a row whose name and photo columns both hold the given name. When withFile is true
     * it also writes a minimal PDF named name plus ".pdf" into the files folder. With false, the
     * row points at no file.
     */
    void save(String name, boolean withFile) throws IOException {
        db.execute("insert into saved(name,dist,tah,vil,type,photo) values('" + name + "','Pune','Haveli','Wagholi','','" + name + "')");
        if (withFile) {
            try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), name + ".pdf"))) {
                out.write("%PDF-1.4\n%%EOF\n".getBytes());
            }
        }
    }

    savedActivity open() {
        Intent intent = new Intent(app, savedActivity.class).putExtra("show_ad", "true");
        savedActivity activity = Robolectric.buildActivity(savedActivity.class, intent).setup().get();
        // Forces the RecyclerView to lay out its rows so getChildAt returns row views right after
        // setup.
        Ui.layout(activity.recyclerList);
        return activity;
    }

    /**
     * The row index counts laid-out children, so the list must have been laid out first.
     */
    TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void opensSharesAndDeletesASavedFile() throws IOException {
        save("Pune::7::3", true);
        save("12-05-2026   10:00:00", true);
        savedActivity activity = open();
        RecyclerView list = activity.recyclerList;
        assertEquals(2, list.getChildCount());
        // The row inserted first appears at index 1, so the later insertion is listed above it.
        assertEquals("Pune", text(list, 1, R.id.item_state).getText().toString());
        assertEquals("Haveli", text(list, 1, R.id.tv_nn_id).getText().toString());

        Ui.click(list.getChildAt(1).findViewById(R.id.btn_open));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Colons in the file name are percent-encoded as %3A in the content URI the provider hands
        // out.
        assertEquals(Uri.parse("content://com.mobile.mahabhumi.provider/files/Pune%3A%3A7%3A%3A3.pdf"), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // With no PDF viewer installed the app shows the file itself.
        shadowOf(app).checkActivities(true);
        Ui.click(list.getChildAt(1).findViewById(R.id.btn_open));
        Intent own = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("Pune::7::3", own.getStringExtra("fff"));
        // Building the fallback screen from the intent checks that it starts with the fff extra
        // the list passed.
        Robolectric.buildActivity(ShowPdfActivity.class, own).setup();
        // Restores lenient resolution so the share chooser below can start.
        shadowOf(app).checkActivities(false);

        Ui.click(list.getChildAt(1).findViewById(R.id.btn_share));
        // Sharing goes through a chooser; the send intent sits in its EXTRA_INTENT, and its stream
        // is the same content URI used for viewing.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Ui.click(list.getChildAt(1).findViewById(R.id.btn_delete));
        // "N" is what findSavedId returns when no row has that name.
        assertEquals("N", db.findSavedId("Pune::7::3"));
        // Lays the list out again so the child count reflects the deleted row.
        Ui.layout(list);
        assertEquals(1, list.getChildCount());

        // No interstitial fills, so back closes the list at once.
        activity.onBackPressed();
        // Runs the queued main-thread work so the finish triggered by back has happened before the
        // check.
        Ui.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingFileShowsItsToastAndDropsTheRow() throws IOException {
        save("gone", false);
        save("kept", true);
        savedActivity activity = open();
        // Row 1 is "gone", which has no file on disk.
        Ui.click(activity.recyclerList.getChildAt(1).findViewById(R.id.btn_share));
        assertEquals("File Not Found.\n Please save file Again!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("N", db.findSavedId("gone"));
        Ui.layout(activity.recyclerList);
        assertEquals(1, activity.recyclerList.getChildCount());
    }

    @Test
    public void anEmptyListShowsItsToastAndCloses() {
        savedActivity activity = open();
        // The toast and finish for an empty list are queued work, so the looper is drained first.
        Ui.idle();
        assertEquals("कोई संग्रहीत डेटा नहीं है", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
