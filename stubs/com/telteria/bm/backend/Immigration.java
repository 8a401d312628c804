// Stand-in for the Telteria REST backend: an immigration project record of the store (the item of the project lists;
// a user's favourite project is kept in User.favs as "immigration:ID", a like in User.likes as the ID).
package com.telteria.bm.backend;

public class Immigration {

    /** Below 100, apart from the thread ids (likes are stored by id only). */
    public String immigration_id;
    /** The country (Store.countries) the project belongs to. */
    public String country_id;
    public String name;
    public String property;
    public String summary;
    public String img;
    public String doingtime;
    public String needmoney;
    public String identity;
    public String price;
}
