/*
 * Web page for the h5 "visa" path, with its title set before WebActivity reads it.
 */
package com.telteria.bm.telteria.activity.webactivity;

/**
 * 网页：大国签证
 */
public class BigCountryVisaActivity extends WebActivity {

    @Override
    protected String getUrl() {
        setTitle("大国签证");
        return h5("visa");
    }
}
