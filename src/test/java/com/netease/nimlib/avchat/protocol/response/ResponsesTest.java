/*
 * Feeds each AVChat response type a body built with Packer and checks that the getters return the
 * written values in order, which pins down the wire layout each response expects. Every body
 * starts with the two-byte status written by ok(). The helper read() unpacks the bytes into the
 * response and hands the same object back, so getters can be chained. Values that are written but
 * never asserted stand for fields a response reads past. A short body must fail with
 * BufferUnderflowException.
 */
package com.netease.nimlib.avchat.protocol.response;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.net.packet.pack.Packer;
import com.netease.nimlib.net.packet.pack.Unpacker;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResponsesTest {
    private static final Map<String, Long> EXTRAS = Collections.singletonMap("k", 7L);

    /**
     * Generic, so each test gets the concrete response type back without a cast; unpack fills the
     * instance from the start of the byte array.
     */
    private static <T extends Response> T read(T response, Packer body) throws Exception {
        response.unpack(new Unpacker(body.toByteArray()));
        return response;
    }

    /**
     * Status 200 is what the assertions treat as success; the fields of each body follow it in the
     * order that response reads them.
     */
    private static Packer ok() throws Exception {
        return new Packer().putShort(200);
    }

    @Test
    public void sessionAndRoomResponsesReadListsMapsAndStrings() throws Exception {
        SessionInfoResponse s = read(new SessionInfoResponse(), ok().putLong(1).putLong(2).putLong(3)
                .putStringList("x").putStringList().putStringList("y", "z").putStringList("a", "b")
                .putStringLongMap(EXTRAS).putString("标题").putString("d"));
        // Only the fourth string list, ["a","b"], is expected as the members, so the three lists
        // before it are read and passed over; the seven expected values follow the order of the
        // writes.
        assertEquals(Arrays.asList(1L, 2L, 3L, Arrays.asList("a", "b"), EXTRAS, "标题", "d"), Arrays.asList(s.getStartTime(),
                s.getEndTime(), s.getDuration(), s.getMembers(), s.getExtras(), s.getTitle(), s.getDescription()));

        RoomDetailResponse r = read(new RoomDetailResponse(), ok().putLong(5).putLong(6)
                .putStringLongMap(EXTRAS).putString("t").putString("d").putString("i"));
        assertEquals(Arrays.asList(5L, 6L, EXTRAS, "t", "d", "i"), Arrays.asList(r.getTimestamp(), r.getDuration(),
                r.getExtras(), r.getTitle(), r.getDescription(), r.getIcon()));
        // The long 9 is written before the map and is not asserted, so the map is expected to be
        // read right after it.
        assertEquals(EXTRAS, read(new ExtraMapResponse(), ok().putLong(9).putStringLongMap(EXTRAS)).getExtras());
        assertEquals(Arrays.asList("m"), read(new MemberListResponse(), ok().putStringList("m")).getMembers());
    }

    @Test
    public void fixedFieldResponsesReadInTheirOrder() throws Exception {
        StatusResponse st = read(new StatusResponse(), ok().putString("n").putLong(4).putByte(2).putBoolean(true));
        assertEquals(Arrays.asList("n", 4L, (byte) 2, true), Arrays.asList(st.getName(), st.getTime(), st.getType(),
                st.isEnabled()));

        NameTimeRangeResponse nt = read(new NameTimeRangeResponse(), ok().putLong(1).putString("n").putLong(2));
        assertEquals(Arrays.asList(1L, "n", 2L), Arrays.asList(nt.getStartTime(), nt.getName(), nt.getEndTime()));

        TypedValueResponse tv = read(new TypedValueResponse(), ok().putString("n").putByte(3).putLong(8));
        assertEquals(Arrays.asList("n", (byte) 3, 8L), Arrays.asList(tv.getName(), tv.getType(), tv.getTime()));

        FlagsResponse f = read(new FlagsResponse(), ok().putLong(1).putLong(2).putByte(3).putBoolean(false).putByte(4));
        assertEquals(Arrays.asList(1L, 2L, (byte) 3, false, (byte) 4),
                Arrays.asList(f.getStartTime(), f.getEndTime(), f.getType(), f.isEnabled(), f.getLevel()));

        assertEquals(42, read(new TimeResponse(), ok().putLong(42)).getTime());
        // putProperty(3, "v") writes a one-entry property (count 1, tag 3, then the string), which
        // getConfig exposes by its tag.
        assertEquals("v", read(new ConfigResponse(), ok().putProperty(3, "v")).getConfig().getString(3));
        assertTrue(read(new EmptyResponse(), ok()).isSuccess());

        ExtraInfoResponse e = read(new ExtraInfoResponse(),
                ok().putProperty(1, "name", 2, "acc", 3, "404", 4, "99", 5, "text"));
        // Tag 3 holds the text "404" and is expected back from getCode as the integer 404; tag 4
        // is written but not checked.
        assertEquals(Arrays.asList("name", "acc", 404, "text"),
                Arrays.asList(e.getName(), e.getAccount(), e.getCode(), e.getContent()));
    }

    @Test
    public void notifyOptionReadsItsBodyOnSuccessAndMapsTheTags() throws Exception {
        // The string "skipped", which sits between the content and the property block, and the
        // three string lists appear in no assertion.
        NotifyOptionResponse n = read(new NotifyOptionResponse(), ok().putLong(1).putByte(2).putLong(3)
                .putString("acc").putLong(4).putStringList().putStringList("x").putStringList()
                .putStringLongMap(EXTRAS).putString("c").putString("skipped")
                .putProperty(1, "1", 2, "0", 3, "1", 4, "apns", 5, "ext", 6, "payload", 7, "sound")
                .putString("{}"));
        assertEquals(Arrays.asList(1L, (byte) 2, 3L, "acc", 4L, "c", "{}"), Arrays.asList(n.getSessionId(),
                n.getFlag(), n.getChannelId(), n.getAccount(), n.getUid(), n.getContent(), n.getExtension()));
        assertEquals(EXTRAS, n.getAttachments());
        AVChatNotifyOption o = n.createNotifyOption();
        // Flag tags hold "1" or "0": tag 1 "1" gives apnsInuse true, tag 2 "0" gives apnsBadge
        // false and tag 3 "1" gives apnsWithPrefix true; tags 4 to 7 fill the four text fields.
        assertTrue(o.apnsInuse);
        assertFalse(o.apnsBadge);
        assertTrue(o.apnsWithPrefix);
        assertEquals(Arrays.asList("apns", "ext", "payload", "sound"),
                Arrays.asList(o.apnsContent, o.extendMessage, o.apnsPayload, o.pushSound));

        // a failed response carries no body, and its option keeps the defaults
        NotifyOptionResponse failed = read(new NotifyOptionResponse(), new Packer().putShort(408));
        assertFalse(failed.isSuccess());
        assertNull(failed.getAccount());
        assertFalse(failed.createNotifyOption().apnsInuse);
    }

    @Test(expected = BufferUnderflowException.class)
    public void aTruncatedBodyThrows() throws Exception {
        // FlagsResponse reads long, long, byte, boolean, byte; this body stops after the first
        // byte, so reading the boolean runs off the end of the buffer.
        read(new FlagsResponse(), ok().putLong(1).putLong(2).putByte(3));
    }
}
