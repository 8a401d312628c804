package com.netease.nimlib.net.packet.marshal;

import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.HashMap;
import java.util.Map;

/** An int count, then for each entry a utf-8 string key and a long value. */
public class StringLongMap implements Marshallable {
    public Map<String, Long> map = new HashMap<>();

    @Override
    public void unmarshal(Unpacker reader) throws Exception {
        map = new HashMap<>();
        int count = reader.getInt();
        for (int i = 0; i < count; i++) {
            String key = reader.getString("utf-8");
            map.put(key, reader.getLong());
        }
    }
}
