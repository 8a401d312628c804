package com.netease.nrtc.video.codec;

import org.json.JSONException;
import org.json.JSONObject;

/** Options for the software H.264 encoder, handed to it as a JSON string. */
public class CodecConfig {
    public int spatialLayers = 1;
    public int temporalLayers = 1;
    public int maxFrameRate;
    /** the encoder may skip frames to keep to the bitrate */
    public boolean frameSkip;

    public String build() {
        try {
            return new JSONObject().put("spatial_layers", spatialLayers).put("temporal_layers", temporalLayers)
                    .put("max_frame_rate", maxFrameRate).put("frame_skip", frameSkip).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
