package com.netease.nimlib.net.packet.marshal;

import com.netease.nimlib.net.packet.pack.Unpacker;

/** A composite value that reads itself from a packet. */
public interface Marshallable {
    void unmarshal(Unpacker reader) throws Exception;
}
