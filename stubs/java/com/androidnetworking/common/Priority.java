// Replacement for Fast Android Networking's request priority (not served here): the one value
// the app sets.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
