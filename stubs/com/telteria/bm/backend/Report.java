// Stand-in for the Telteria REST backend: a user's report of a thread or comment, with the reason chosen.
package com.telteria.bm.backend;

public class Report {

    public String uid;
    /** thread or post. */
    public String type;
    public String id;
    public String reason;
    public String ctime;
}
