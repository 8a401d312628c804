// Stand-in for the Telteria REST backend: a request the server refuses, answered with code "0" and a msg.
package com.telteria.bm.backend;

public class Refused extends RuntimeException {

    final String code;

    public Refused(String msg) {
        this("0", msg);
    }

    public Refused(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
