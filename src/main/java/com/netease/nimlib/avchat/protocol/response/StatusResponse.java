/*
 * Decodes a fixed-order body of a UTF-8 string, a long, a byte and a boolean into name, time, type
 * and enabled.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "5")
public class StatusResponse extends Response {
    private String name;
    private byte type;
    private long time;
    private boolean enabled;
    
    
    public final String getName() {
        return name;
    }

    public final byte getType() {
        return type;
    }

    public final long getTime() {
        return time;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // The name comes first on the wire. time is read before type, the reverse of
        // TypedValueResponse, and the order must stay as written.
        name = reader.getString("utf-8");
        time = reader.getLong();
        type = reader.getByte();
        enabled = reader.getBoolean();
        return null;
    }
}
