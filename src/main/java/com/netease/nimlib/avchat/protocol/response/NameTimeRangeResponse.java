/*
 * Decodes a body of a long, a UTF-8 string and another long into startTime, name and endTime.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "7")
public class NameTimeRangeResponse extends Response {
    private String name;
    private long startTime;
    private long endTime;


    public final String getName() {
        return name;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // On the wire the string sits between the two longs, so the read order differs from the
        // field order and must stay as written.
        startTime = reader.getLong();
        name = reader.getString("utf-8");
        endTime = reader.getLong();
        return null;
    }
}
