/* Stand-in for NoHttp's request method (see NoHttp.java in this folder). */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
