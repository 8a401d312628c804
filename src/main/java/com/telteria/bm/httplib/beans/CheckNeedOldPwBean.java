/*
 * Carries one flag, needoldpw, kept as a String such as "0", so checks must compare text.
 */
package com.telteria.bm.httplib.beans;

public class CheckNeedOldPwBean {

    /**
     * needoldpw : 0
     */

    private String needoldpw;

    public String getNeedoldpw() {
        return needoldpw;
    }
}
