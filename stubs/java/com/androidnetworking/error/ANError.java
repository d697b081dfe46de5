// Replacement for Fast Android Networking's request error (not served here): its detail tells
// what went wrong ("requestCancelledError" for a cancelled request).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String detail) {
        super(detail);
    }

    public String getErrorDetail() {
        return getMessage();
    }
}
