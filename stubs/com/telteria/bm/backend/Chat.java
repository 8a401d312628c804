// Stand-in for the Telteria REST backend: a chat message of the store, sent from one user to another.
package com.telteria.bm.backend;

public class Chat {

    public String from;
    public String to;
    public String content;
    /** yyyy-MM-dd HH:mm */
    public String time;
}
