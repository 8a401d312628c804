/*
 * Decodes a fixed-layout body of two longs, a byte, a boolean and a byte into fields read through
 * the getters.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "12")
public class FlagsResponse extends Response {
    private long startTime;
    private long endTime;
    private byte type;
    private boolean enabled;
    private byte level;


    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final byte getType() {
        return type;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final byte getLevel() {
        return level;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // Reads are positional and carry no tags, so this order (startTime, endTime, type,
        // enabled, level) must match the sender exactly. Moving one read shifts every later field.
        startTime = reader.getLong();
        endTime = reader.getLong();
        type = reader.getByte();
        enabled = reader.getBoolean();
        level = reader.getByte();
        return null;
    }
}
