/* Stand-in for NoHttp's response (see NoHttp.java in the parent folder). */
package com.yolanda.nohttp.rest;

public class Response {
    private final int responseCode;
    private final String body;
    private final Exception exception;

    Response(int responseCode, String body, Exception exception) {
        this.responseCode = responseCode;
        this.body = body;
        this.exception = exception;
    }

    /** The response body as text, or null when the request failed before an answer came. */
    public String get() {
        return body;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }
}
