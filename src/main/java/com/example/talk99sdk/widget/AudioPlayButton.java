/*
 * Draws a voice-message play icon: a filled dot with up to three arcs fanning out to its right,
 * all sized from the view's height. play() starts a runnable that re-posts itself on the view's
 * message queue and cycles the arc count 1, 2, 3, 1… every 300 ms. stop() cancels that runnable
 * and shows all three arcs. setParams sets the colour and horizontal shift, then calls play or
 * stop.
 */
package com.example.talk99sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音消息的播放标志：一个点和三道声波，播放时声波一道道循环出现
 */
public class AudioPlayButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean playing;
    private int waves = 3;
    private int offset;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 0→1, 1→2, 2→3, 3→1; play() sets 0 so the first frame shows one arc.
            waves = waves % 3 + 1;
            invalidate();
            postDelayed(this, 300);
        }
    };

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color   声波颜色
     * @param playing 是否正在播放
     * @param offset  图形的横向偏移（dp）
     */
    public void setParams(int color, boolean playing, int offset) {
        paint.setColor(color);
        this.offset = offset;
        if (playing) {
            play();
        } else {
            stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
        // Removing before posting keeps one runnable alive; two would each re-post and double the
        // animation speed.
        removeCallbacks(step);
        waves = 0;
        post(step);
    }

    public void stop() {
        playing = false;
        removeCallbacks(step);
        waves = 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Everything scales from height/7; e.g. height 70 px gives unit 10: dot radius 5, stroke
        // 5, arcs of radius 16, 32 and 48 around cx = 10 + offset·density.
        float unit = getHeight() / 7f;
        float cx = unit + offset * getResources().getDisplayMetrics().density;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, unit / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
        for (int i = 1; i <= waves; i++) {
            float r = unit * 1.6f * i;
            arc.set(cx - r, cy - r, cx + r, cy + r);
            // Sweeping 90° from -45° draws the quarter-circle centred on the right-hand
            // horizontal.
            canvas.drawArc(arc, -45, 90, false, paint);
        }
    }
}
