// Stand-in for the Telteria REST backend: a thread (a circle's post) record of the store, owned by uid.
package com.telteria.bm.backend;

public class ForumThread {

    /** 100 and up (likes are kept by id only, immigration ids stay below 100). */
    public String thread_id;
    public String forum_id;
    /** The owner. */
    public String uid;
    public String title;
    public String message;
    public String img = "";
    /** "yyyy-MM-dd HH:mm". */
    public String ctime;
    public int views;
    /** "1": pinned on top of the lists. */
    public String top = "0";
}
