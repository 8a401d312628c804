/*
 * Image item holding just the path of the image on the server.
 */
package com.example.talk99sdk.item;

public class MomentImage {
    private String serverPath;

    public String getServerPath() {
        return serverPath;
    }
}
