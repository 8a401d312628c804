package com.netease.nrtc.video;

import java.nio.ByteBuffer;

/** Where the native encoder hands each frame it has encoded. */
public interface FrameEncodedCallback {
    int onEncoded(ByteBuffer buffer, int length, int width, int height, byte frameType, byte payloadType,
                  long timestamp, int rotation);
}
