/*
 * Decodes a body holding one Property and copies its numbered entries into fields. The getters
 * expose those fields once unpackBody has run.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.Property;
import com.netease.nimlib.net.packet.pack.PackHelper;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 6, cid = "12")
public class ExtraInfoResponse extends Response {
    private String name;
    private String account;
    private int code;
    private String content;
    private long time;

    public final String getName() {
        return name;
    }

    public final String getAccount() {
        return account;
    }

    public final int getCode() {
        return code;
    }

    public final String getContent() {
        return content;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // Every tag is checked with has before it is read, so a missing tag leaves its field at
        // the default (null or 0). Tags map as 1 name, 2 account, 3 code, 4 time and 5 content.
        Property decoder = PackHelper.unpackProperty(reader);
        if (decoder.has(1))
            name = decoder.getString(1);
        if (decoder.has(4))
            time = decoder.getLong(4);
        if (decoder.has(5))
            content = decoder.getString(5);
        if (decoder.has(3))
            code = decoder.getInteger(3);
        if (decoder.has(2))
            account = decoder.getString(2);
        return null;
    }
}
