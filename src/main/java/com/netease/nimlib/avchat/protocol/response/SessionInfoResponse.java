/*
 * Decodes a body of three longs, four string lists, a String-to-Long map and two UTF-8 strings.
 * Only the fourth list is kept, as members. The first three lists are consumed so that later reads
 * land on the right bytes. The getters return these fields after unpackBody.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.StringLongMap;
import com.netease.nimlib.net.packet.pack.PackHelper;
import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.List;
import java.util.Map;

@ResponseId(sid = 9, cid = "1")
public class SessionInfoResponse extends Response {
    private long startTime;
    private long endTime;
    private long duration;
    private List<String> members;
    private Map<String, Long> extras;
    private String title;
    private String description;


    public final long getStartTime() {
        return startTime;
    }

    public final long getDuration() {
        return duration;
    }

    public final List<String> getMembers() {
        return members;
    }

    public final long getEndTime() {
        return endTime;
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

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // The three longs arrive as start, end, then duration. The reads take them positionally
        // with no tags, so this order must match the sender.
        startTime = reader.getLong();
        endTime = reader.getLong();
        duration = reader.getLong();
        // three string lists that are read and discarded
        PackHelper.unpackStringList(reader);
        PackHelper.unpackStringList(reader);
        PackHelper.unpackStringList(reader);
        // Only this fourth list is stored. Dropping one of the three reads above would make
        // members take the wrong list.
        members = PackHelper.unpackStringList(reader);
        // The map is unmarshalled into a fresh StringLongMap, and its map becomes extras before
        // the strings are read.
        StringLongMap decoder = new StringLongMap();
        reader.unmarshal(decoder);
        extras = decoder.map;
        title = reader.getString("utf-8");
        description = reader.getString("utf-8");
        return null;
    }
}
