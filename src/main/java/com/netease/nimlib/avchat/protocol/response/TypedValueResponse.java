/*
 * Decodes a body of a UTF-8 string, a byte and a long into name, type and time.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "9")
public class TypedValueResponse extends Response {
    private String name;
    private byte type;
    private long time;


    public final String getName() {
        return name;
    }

    public final byte getType() {
        return type;
    }

    public final long getTime() {
        return time;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // Reads are positional, so here the byte must come before the long. Swapping them would
        // misread both values.
        name = reader.getString("utf-8");
        type = reader.getByte();
        time = reader.getLong();
        return null;
    }
}
