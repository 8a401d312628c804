// Stand-in for the Telteria REST backend: a circle (forum) record of the store.
package com.telteria.bm.backend;

import java.util.ArrayList;
import java.util.List;

public class Group {

    public String forum_id;
    public String name;
    public String img = "";
    public String summary = "";
    /** uids of the circle's managers. */
    public List<String> manage = new ArrayList<>();
}
