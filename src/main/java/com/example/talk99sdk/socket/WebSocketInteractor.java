/*
 * Callbacks: the nested interface gets socket opens and unmatched messages, the outer one
 * per-request replies or errors.
 */
package com.example.talk99sdk.socket;

public interface WebSocketInteractor {

    interface msgSocketOpenInteractor{
        void onMsgOpen();

        void onMsgDate(long key, String value);
    }

    void onGetMessage(long key, String value);
    void onError();
}
