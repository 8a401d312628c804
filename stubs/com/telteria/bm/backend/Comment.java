// Stand-in for the Telteria REST backend: a comment (post) on a thread, owned by uid; a reply names the comment it answers.
package com.telteria.bm.backend;

public class Comment {

    public String post_id;
    public String thread_id;
    /** The owner. */
    public String uid;
    public String message;
    /** "yyyy-MM-dd HH:mm". */
    public String ctime;
    /** 1, 2, ... in the order the thread's comments were written (kept when one is deleted). */
    public int floor;
    /** The comment this one replies to, "0" for none. */
    public String reply_post_id = "0";
}
