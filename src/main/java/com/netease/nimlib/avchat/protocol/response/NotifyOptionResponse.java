/*
 * Decodes a notification body into session, channel and account fields, an attachment map, content
 * text, an extension string and a Property of options. The body is read only when isSuccess()
 * holds; otherwise every field keeps its default. createNotifyOption later turns the stored
 * Property into an AVChatNotifyOption, so it gives meaningful values only after unpackBody.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.net.packet.marshal.Property;
import com.netease.nimlib.net.packet.marshal.StringLongMap;
import com.netease.nimlib.net.packet.pack.PackHelper;
import com.netease.nimlib.net.packet.pack.Unpacker;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import java.util.Map;

@ResponseId(sid = 9, cid = "2")
public class NotifyOptionResponse extends Response {
    private String account;
    private byte flag;
    private long channelId;
    private long sessionId;
    private long uid;
    private Map<String, Long> attachments;
    private String content;
    private Property notifyConfig;
    private String extension;

    public final String getExtension() {
        return extension;
    }

    public final String getAccount() {
        return account;
    }

    public final byte getFlag() {
        return flag;
    }

    public final long getChannelId() {
        return channelId;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final long getUid() {
        return uid;
    }

    public final Map<String, Long> getAttachments() {
        return attachments;
    }

    public final String getContent() {
        return content;
    }

    /**
     * Builds a new option on each call. When notifyConfig is null, it returns the option with only
     * the defaults its constructor sets.
     */
    public final AVChatNotifyOption createNotifyOption() {
        AVChatNotifyOption option = new AVChatNotifyOption();
        try {
            if (notifyConfig != null) {
                if (notifyConfig.has(1))
                    option.apnsInuse = Integer.parseInt(notifyConfig.getString(1)) == 1;
                if (notifyConfig.has(2))
                    option.apnsBadge = Integer.parseInt(notifyConfig.getString(2)) == 1;
                if (notifyConfig.has(3))
                    option.apnsWithPrefix = Integer.parseInt(notifyConfig.getString(3)) == 1;
                if (notifyConfig.has(5))
                    option.extendMessage = notifyConfig.getString(5);
                if (notifyConfig.has(4))
                    option.apnsContent = notifyConfig.getString(4);
                if (notifyConfig.has(6))
                    option.apnsPayload = notifyConfig.getString(6);
                if (notifyConfig.has(7))
                    option.pushSound = notifyConfig.getString(7);
            }
        } catch (Exception e) {
        }
        return option;
    }

    @Override
    public final Unpacker unpackBody(Unpacker reader) throws Exception {
        // On a failed response the body is left unread, so the strings, the map and notifyConfig
        // stay null and the numbers stay 0.
        if (isSuccess()) {
            sessionId = reader.getLong();
            flag = reader.getByte();
            channelId = reader.getLong();
            account = reader.getString("utf-8");
            uid = reader.getLong();
            // three string lists that are read and discarded
            PackHelper.unpackStringList(reader);
            PackHelper.unpackStringList(reader);
            PackHelper.unpackStringList(reader);
            // StringLongMap is unmarshalled in place, and its map becomes attachments.
            StringLongMap decoder = new StringLongMap();
            reader.unmarshal(decoder);
            attachments = decoder.map;
            content = reader.getString("utf-8");
            // This string is read only to move past it, so that notifyConfig and extension are
            // taken from the right bytes.
            reader.getString("utf-8");
            // The Property must exist before unmarshal fills it. notifyConfig is non-null only
            // after a successful unpack.
            notifyConfig = new Property();
            reader.unmarshal(notifyConfig);
            extension = reader.getString("utf-8");
            return null;
        }
        return null;
    }
}
