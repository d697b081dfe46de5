package com.mobile.mahabhumi;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Plays the device's part in printing a WebView, which Robolectric's WebView lacks: its print
 * adapter lays the page out on one sheet and writes a file holding the job's name and the page it
 * last loaded (its HTML, else its URL).
 * Tests that save a page as a PDF use it with @Config(shadows = PrintingWebView.class).
 */
@Implements(WebView.class)
public class PrintingWebView extends ShadowWebView {

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    String page = getLastLoadDataWithBaseURL() != null ? getLastLoadDataWithBaseURL().data
                            : getLastLoadData() != null ? getLastLoadData().data : getLastLoadedUrl();
                    out.write(("%PDF-1.4\n% " + documentName + "\n" + page + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8));
                    callback.onWriteFinished(pages);
                } catch (IOException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }
}
