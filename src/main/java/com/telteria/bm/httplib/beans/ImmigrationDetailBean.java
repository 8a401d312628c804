/*
 * Holds a scheme's immigration_id and isfav flag, both as strings such as "1" and "0".
 */
package com.telteria.bm.httplib.beans;

public class ImmigrationDetailBean {

    /**
     * immigration_id : 1
     * isfav : 0
     */

    private String immigration_id;
    private String isfav;

    public String getImmigration_id() {
        return immigration_id;
    }

    public String getIsfav() {
        return isfav;
    }
}
