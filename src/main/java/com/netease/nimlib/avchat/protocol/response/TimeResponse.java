/*
 * Decodes a body made of one long, exposed through getTime. time stays 0 until unpackBody runs.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "13")
public class TimeResponse extends Response {
    private long time;


    public final long getTime() {
        return time;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        time = reader.getLong();
        return null;
    }
}
