package com.renreto.callbreak.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * A short text drawn in the game's world at a given position for a given time. show() queues it;
 * update() draws every queued toast inside a begun batch and drops the ones whose time is over.
 */
public class Toast {

    private static final Array<Toast> shown = new Array<Toast>();
    private static BitmapFont font;

    private final String msg;
    private final int durationMs;
    private final Vector2 pos;
    private final boolean alignRight;
    private long shownAt;

    private Toast(String msg, int durationMs, Vector2 pos, boolean alignRight) {
        this.msg = msg;
        this.durationMs = durationMs;
        this.pos = pos;
        this.alignRight = alignRight;
    }

    /**
     * The text starts at pos.
     */
    public static Toast makeText(String msg, int durationMs, Vector2 pos) {
        return new Toast(msg, durationMs, pos, false);
    }

    /**
     * With alignRight the text ends at pos, so it reads to the left of it.
     */
    public static Toast makeText2(String msg, int durationMs, Vector2 pos, boolean alignRight) {
        return new Toast(msg, durationMs, pos, alignRight);
    }

    public void show() {
        shownAt = TimeUtils.millis();
        shown.add(this);
    }

    public static void update(Batch batch) {
        if (shown.size == 0) return;
        if (font == null) font = new BitmapFont();
        font.setColor(Color.WHITE);
        long now = TimeUtils.millis();
        for (int i = shown.size - 1; i >= 0; i--) {
            Toast toast = shown.get(i);
            if (now - toast.shownAt > toast.durationMs) {
                shown.removeIndex(i);
            } else {
                font.draw(batch, toast.msg, toast.pos.x, toast.pos.y, 0, toast.alignRight ? Align.right : Align.left, false);
            }
        }
    }
}
