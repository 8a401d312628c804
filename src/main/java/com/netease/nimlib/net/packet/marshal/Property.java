package com.netease.nimlib.net.packet.marshal;

import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tagged values: an int count, then for each entry an int tag and a utf-8 string value.
 * Numbers travel as their decimal text.
 */
public class Property implements Marshallable {
    private final Map<Integer, String> values = new HashMap<>();

    public boolean has(int tag) {
        return values.containsKey(tag);
    }

    public String getString(int tag) {
        return values.get(tag);
    }

    public int getInteger(int tag) {
        return Integer.parseInt(values.get(tag));
    }

    public long getLong(int tag) {
        return Long.parseLong(values.get(tag));
    }

    @Override
    public void unmarshal(Unpacker reader) throws Exception {
        values.clear();
        int count = reader.getInt();
        for (int i = 0; i < count; i++) {
            int tag = reader.getInt();
            values.put(tag, reader.getString("utf-8"));
        }
    }
}
