package com.netease.nrtc.monitor.statistics.stats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;

/**
 * One sample of a descriptor's fields as bytes, in the descriptor's order: int, long, float, boolean, a string in
 * modified UTF-8 after its length (DataOutput), an int array after a short count. Decoding appends each value to
 * the JSON array under the field's name, so a report holds one column per field and one element per sample.
 */
public final class StatisticsCodec {
    private StatisticsCodec() {
    }

    @SneakyThrows
    public static ByteBuffer encode(StatisticsDescriptor descriptor) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(new DataOutputStream(bytes), descriptor);
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @SneakyThrows
    public static void decode(JSONObject jsonObject, StatisticsDescriptor descriptor, byte[] array, int offset, int length) {
        read(new DataInputStream(new ByteArrayInputStream(array, offset, length)), descriptor, jsonObject, -1);
    }

    static void write(DataOutputStream out, StatisticsDescriptor descriptor) throws IOException {
        for (int i = 0; i < descriptor.values.length; i++) {
            Object kind = descriptor.defaults[i];
            Object value = descriptor.values[i];
            if (kind instanceof Integer) {
                out.writeInt(((Number) value).intValue());
            } else if (kind instanceof Long) {
                out.writeLong(((Number) value).longValue());
            } else if (kind instanceof Float) {
                out.writeFloat(((Number) value).floatValue());
            } else if (kind instanceof Boolean) {
                out.writeBoolean((Boolean) value);
            } else if (kind instanceof String) {
                out.writeUTF((String) value);
            } else {
                int[] ints = (int[]) value;
                out.writeShort(ints.length);
                for (int v : ints) {
                    out.writeInt(v);
                }
            }
        }
    }

    /** Reads one sample into the columns of {@code jsonObject}: at {@code position}, or appended when it is -1. */
    static void read(DataInputStream in, StatisticsDescriptor descriptor, JSONObject jsonObject, int position)
            throws IOException, JSONException {
        for (int i = 0; i < descriptor.names.length; i++) {
            Object kind = descriptor.defaults[i];
            Object value;
            if (kind instanceof Integer) {
                value = in.readInt();
            } else if (kind instanceof Long) {
                value = in.readLong();
            } else if (kind instanceof Float) {
                value = in.readFloat();
            } else if (kind instanceof Boolean) {
                value = in.readBoolean();
            } else if (kind instanceof String) {
                value = in.readUTF();
            } else {
                int[] ints = new int[in.readShort()];
                for (int n = 0; n < ints.length; n++) {
                    ints[n] = in.readInt();
                }
                value = ints;
            }
            JSONArray column = jsonObject.optJSONArray(descriptor.names[i]);
            if (column == null) {
                column = new JSONArray();
                jsonObject.put(descriptor.names[i], column);
            }
            column.put(position < 0 ? column.length() : position, toJson(value));
        }
    }

    static Object toJson(Object value) throws JSONException {
        return value instanceof int[] ? new JSONArray(value) : value;
    }
}
