/*
 * Handles responses whose body has nothing to decode. The annotation lists three cid values under
 * sid 9, and unpackBody consumes no bytes.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = {"8", "4", "6"})
public class EmptyResponse extends Response {

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        return null;
    }
}
