// Stand-in for the Facebook SDK 3.x Graph API response (the SDK is not served): carries nothing.
package com.facebook;

public class Response {
    Response() {
    }
}
