/*
 * Sends toast display to the main thread, so callers on worker threads can use it.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast from any thread.
 */
public class ToastHelper {
    public static void show(Context context, String message) {
        // The toast is posted even from the main thread, so it appears after the caller's current
        // work returns.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
