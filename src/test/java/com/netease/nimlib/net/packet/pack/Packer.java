/*
 * Appends big-endian values to an in-memory buffer through a DataOutputStream. Each put returns
 * the same Packer, so a whole packet can be built in one chained expression, and toByteArray
 * returns everything written so far. A string is a four-byte length of its UTF-8 bytes followed by
 * those bytes. Lists, maps and properties are a four-byte count followed by entries built from the
 * same string, int and long writes.
 */
package com.netease.nimlib.net.packet.pack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Writes packets in {@link Unpacker}'s layout, for the tests and the example. */
public class Packer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Only the low 16 bits of v are written, so the status 200 becomes the two bytes 0x00 0xC8.
     */
    public Packer putShort(int v) throws IOException {
        out.writeShort(v);
        return this;
    }

    /**
     * Only the low 8 bits of v are kept.
     */
    public Packer putByte(int v) throws IOException {
        out.writeByte(v);
        return this;
    }

    public Packer putBoolean(boolean v) throws IOException {
        out.writeBoolean(v);
        return this;
    }

    public Packer putLong(long v) throws IOException {
        out.writeLong(v);
        return this;
    }

    public Packer putString(String s) throws IOException {
        // The length counts bytes, not characters: "周会" has 2 characters but 6 UTF-8 bytes, so 6
        // is written and then those bytes.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
        return this;
    }

    public Packer putStringList(String... items) throws IOException {
        out.writeInt(items.length);
        for (String item : items) {
            putString(item);
        }
        return this;
    }

    /**
     * Entries go out in the map's own iteration order, each as a string key followed by an
     * eight-byte value.
     */
    public Packer putStringLongMap(Map<String, Long> map) throws IOException {
        out.writeInt(map.size());
        for (Map.Entry<String, Long> e : map.entrySet()) {
            putString(e.getKey()).putLong(e.getValue());
        }
        return this;
    }

    /** @param tagsAndValues tag (int), value (String), tag, value... */
    public Packer putProperty(Object... tagsAndValues) throws IOException {
        // Each tag and value pair is one entry, so the count is half the array length; tags must
        // be Integer and values String, or the casts throw ClassCastException.
        out.writeInt(tagsAndValues.length / 2);
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            out.writeInt((Integer) tagsAndValues[i]);
            putString((String) tagsAndValues[i + 1]);
        }
        return this;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
