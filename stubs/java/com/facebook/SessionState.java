// Stand-in for the Facebook SDK 3.x session state (the SDK is not served).
package com.facebook;

/**
 * Only OPENED here; the SDK's enum also has CREATED, OPENING, CLOSED and more.
 */
public enum SessionState {
    OPENED
}
