// Stand-in for the Telteria REST backend: a push notice of the store, sent to one user (the server's side of
// MyPushBean.MyPush).
package com.telteria.bm.backend;

public class Push {

    public String push_id;
    /** The user it was sent to. */
    public String uid;
    public String title;
    public String content;
    public String type;
    public String object_id;
    /** yyyy-MM-dd HH:mm */
    public String ctime;
}
