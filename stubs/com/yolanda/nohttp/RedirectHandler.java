/* Stand-in for NoHttp's redirect handler type (see NoHttp.java in this folder); OkHttp follows redirects itself. */
package com.yolanda.nohttp;

public interface RedirectHandler {
}
