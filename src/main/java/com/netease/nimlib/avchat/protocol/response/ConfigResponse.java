/*
 * Decodes a response body made of a single Property. unpackBody stores it in config, and getConfig
 * reads it back.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.Property;
import com.netease.nimlib.net.packet.pack.PackHelper;
import com.netease.nimlib.net.packet.pack.Unpacker;

@ResponseId(sid = 9, cid = "11")
public class ConfigResponse extends Response {
    private Property config;

    public final Property getConfig() {
        return config;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // The whole body is one Property and nothing else is read, so config stays null until this
        // call.
        config = PackHelper.unpackProperty(reader);
        return null;
    }
}
