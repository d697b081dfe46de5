/*
 * Tests PdfPrinter. It lays out a PrintDocumentAdapter with the attributes it was built with,
 * writes the document to a file path, and reports through a PrintCallback. Document is a one-page
 * fake that records the attributes it was laid out with. It then either writes a minimal PDF or
 * reports a write failure. Result records which callback fired. The tests check the success path
 * and two failure paths: a failing write and a path whose folder does not exist.
 */
package pdf;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfPrinterTest {

    /** A document of one page; when told to fail, its write reports failure. */
    static class Document extends PrintDocumentAdapter {
        final boolean failWrite;
        /**
         * Stays null until onLayout runs, so the equality check proves layout happened with the
         * printer's attributes.
         */
        PrintAttributes laidOut;

        Document(boolean failWrite) {
            this.failWrite = failWrite;
        }

        @Override
        public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
            laidOut = attributes;
            // Reports one page and passes true as the changed flag, so the printer goes on to
            // request a write.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("doc").setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, WriteResultCallback callback) {
            if (failWrite) {
                // Reports failure without touching the destination, then returns before any write.
                callback.onWriteFailed("disk full");
                return;
            }
            // Writes into the descriptor the printer supplies, then reports the requested pages as
            // written.
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write("%PDF-1.4\n%%EOF\n".getBytes());
                callback.onWriteFinished(pages);
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
            }
        }
    }

    static class Result implements PdfPrinter.PrintCallback {
        /**
         * Starts as "none", so a test can tell that no callback fired apart from a reported
         * failure.
         */
        String outcome = "none";

        @Override
        public void onSuccess(String path) {
            outcome = "saved " + path;
        }

        @Override
        public void onFailure() {
            outcome = "failed";
        }
    }

    /**
     * ISO A3 at 600 by 600 dpi with no margins; the test compares this object with the one the
     * document was laid out with.
     */
    PrintAttributes a3 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A3)
            .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
    File dir = RuntimeEnvironment.getApplication().getFilesDir();

    @Test
    public void writesTheDocumentIntoTheFile() throws IOException {
        Document document = new Document(false);
        Result result = new Result();
        // The path contains spaces and colons, in the same style as the saved-file names.
        String path = dir + "/16-12-2026   10:00:00.pdf";
        new PdfPrinter(a3).print(document, path, result);

        assertEquals("saved " + path, result.outcome);
        assertEquals(a3, document.laidOut);
        assertEquals("%PDF-1.4\n%%EOF\n", new String(Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    public void reportsFailureWhenTheWriteFailsOrTheFileCannotBeMade() {
        Result failedWrite = new Result();
        new PdfPrinter(a3).print(new Document(true), dir + "/a.pdf", failedWrite);
        assertEquals("failed", failedWrite.outcome);

        Result noFolder = new Result();
        // The missing folder means the output file cannot be created, which must also end in
        // onFailure.
        new PdfPrinter(a3).print(new Document(false), dir + "/missing/a.pdf", noFolder);
        assertEquals("failed", noFolder.outcome);
    }
}
