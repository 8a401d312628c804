/*
 * Decodes a body that is just a list of strings, returned by getMembers.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.pack.PackHelper;
import com.netease.nimlib.net.packet.pack.Unpacker;

import java.util.List;

@ResponseId(sid = 9, cid = "3")
public class MemberListResponse extends Response {
    private List<String> members;

    public final List<String> getMembers() {
        return members;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // PackHelper reads the whole list here. members stays null until unpackBody has run.
        members = PackHelper.unpackStringList(reader);
        return null;
    }
}
