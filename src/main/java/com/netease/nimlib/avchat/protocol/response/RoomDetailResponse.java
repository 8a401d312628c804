/*
 * Decodes a body of two longs, a String-to-Long map and three UTF-8 strings into timestamp,
 * duration, extras, title, description and icon. The getters read these fields after unpackBody.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.StringLongMap;
import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.Map;

@ResponseId(sid = 9, cid = "14")
public class RoomDetailResponse extends Response {
    private long duration;
    private long timestamp;
    private String title;
    private String description;
    private String icon;
    private Map<String, Long> extras;

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getDuration() {
        return duration;
    }

    public final Map<String, Long> getExtras() {
        return extras;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIcon() {
        return icon;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // Reads are positional. timestamp comes before duration on the wire even though the fields
        // are declared the other way round. The map must be unmarshalled before the three strings.
        timestamp = reader.getLong();
        duration = reader.getLong();
        StringLongMap decoder = new StringLongMap();
        reader.unmarshal(decoder);
        extras = decoder.map;
        title = reader.getString("utf-8");
        description = reader.getString("utf-8");
        icon = reader.getString("utf-8");
        return null;
    }
}
