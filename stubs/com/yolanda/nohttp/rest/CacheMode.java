/* Stand-in for NoHttp's cache mode (see NoHttp.java in the parent folder); requests are not cached. */
package com.yolanda.nohttp.rest;

public enum CacheMode {
    DEFAULT
}
