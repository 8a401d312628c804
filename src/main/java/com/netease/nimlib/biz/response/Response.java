package com.netease.nimlib.biz.response;

import com.netease.nimlib.net.packet.pack.Unpacker;

/**
 * A response packet: a result code followed by a body that each subclass reads in its own layout.
 */
public abstract class Response {
    public static final short RES_SUCCESS = 200;

    private short resCode;

    /**
     * Reads a whole response: the result code (a short), then the body.
     */
    public final Unpacker unpack(Unpacker reader) throws Exception {
        resCode = reader.getShort();
        return unpackBody(reader);
    }

    public abstract Unpacker unpackBody(Unpacker reader) throws Exception;

    public final short getResCode() {
        return resCode;
    }

    public final boolean isSuccess() {
        return resCode == RES_SUCCESS;
    }
}
