// Stand-in for the Facebook SDK's request response (carries nothing here).
package com.facebook;

public class Response {
    Response() {}
}
