/*
 * Decodes a body made of a leading long followed by a String-to-Long map, stored in timestamp and
 * extras.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.StringLongMap;
import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.Map;

@ResponseId(sid = 9, cid = "15")
public class ExtraMapResponse extends Response {
    private Map<String, Long> extras;
    private long timestamp;


    public final Map<String, Long> getExtras() {
        return extras;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // The long must be read first so that the map is unmarshalled from the right position.
        // StringLongMap fills its map field, which then becomes extras.
        timestamp = reader.getLong();
        StringLongMap decoder = new StringLongMap();
        reader.unmarshal(decoder);
        extras = decoder.map;
        return null;
    }
}
