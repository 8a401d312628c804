/*
 * Static helpers that read a Property block and a counted list of utf-8 strings from an Unpacker.
 */
package com.netease.nimlib.net.packet.pack;

import com.netease.nimlib.net.packet.marshal.Property;

import java.util.ArrayList;
import java.util.List;

public class PackHelper {

    public static Property unpackProperty(Unpacker reader) throws Exception {
        Property property = new Property();
        reader.unmarshal(property);
        return property;
    }

    /** An int count, then that many utf-8 strings. */
    public static List<String> unpackStringList(Unpacker reader) throws Exception {
        int count = reader.getInt();
        // A negative count is rejected before any allocation.
        if (count < 0) {
            throw new IllegalStateException("bad list size " + count);
        }
        // Capacity is capped at 64, so a huge count doesn't preallocate; e.g. a count of 1,000,000
        // starts at 64 and fails once reads pass the packet's end.
        List<String> list = new ArrayList<>(Math.min(count, 64));
        for (int i = 0; i < count; i++) {
            list.add(reader.getString("utf-8"));
        }
        return list;
    }
}
