/*
 * Turns a print adapter's document into a PDF file through a chain of callbacks. print() asks for
 * a layout, and once layout finishes it opens the file (created or emptied). It then asks the
 * adapter to write every page and closes the file before calling back. Exactly one of onSuccess or
 * onFailure follows each layout or write outcome; a failed file open skips the write.
 */
package pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter (a WebView's page) into a PDF file: lays it out with the given
 * attributes, writes all its pages, then tells the callback.
 */
public class PdfPrinter {

    public interface PrintCallback {
        void onSuccess(String path);

        void onFailure();
    }

    /**
     * The page size, margins and resolution given to every layout this printer asks for.
     */
    private final PrintAttributes attributes;

    public PdfPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void print(PrintDocumentAdapter adapter, String path, PrintCallback callback) {
        // No previous attributes, cancellation signal or extras are passed; the layout is judged
        // only from attributes.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor output;
                try {
                    // MODE_TRUNCATE empties a file already at path, so an older PDF with that name
                    // is overwritten rather than appended to.
                    output = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // The descriptor is closed before the callback, so the file is
                                // complete by the time onSuccess hands out its path.
                                close(output);
                                callback.onSuccess(path);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                callback.onFailure();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onFailure();
            }
        }, null);
    }

    /**
     * A failure to close is ignored; the callback has already been chosen by the write result.
     */
    private static void close(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (IOException ignored) {
        }
    }
}
