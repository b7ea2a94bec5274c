/*
 * Draws a sine wave across the view and, while animated, shifts its phase so the wave appears to
 * scroll. startAnimation posts a self-reposting ticker that advances phaseOffset and redraws;
 * stopAnimation and detaching from the window end the loop, and stopAnimation also resets the
 * phase and returns the wave to idle grey.
 */
package com.obnonex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Onda senoidal animada.
 * Usa un trazo grueso con terminaciones redondeadas para una línea suave.
 */
public class WaveformView extends View {

    private static final int   COLOR_IDLE = 0xFFCCCCCC;

    private final Paint bgPaint   = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint wavePaint = new Paint();
    private final Path  wavePath  = new Path();

    private boolean isAnimating = false;
    private float   phaseOffset = 0f;

    /**
     * Each tick advances the phase by 0.045 radians and reposts itself after 32 ms, about 30
     * frames per second, until isAnimating turns false.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!isAnimating) return;
            phaseOffset += 0.045f;
            // Wrapping at 2π keeps the float small so precision does not drift over long sessions.
            if (phaseOffset > (float)(Math.PI * 2)) phaseOffset -= (float)(Math.PI * 2);
            invalidate();
            postDelayed(this, 32);
        }
    };

    public WaveformView(Context ctx)                          { super(ctx);        init(); }
    public WaveformView(Context ctx, AttributeSet a)          { super(ctx, a);     init(); }
    public WaveformView(Context ctx, AttributeSet a, int d)   { super(ctx, a, d);  init(); }

    private void init() {
        bgPaint.setColor(0xFFFFFFFF);
        bgPaint.setStyle(Paint.Style.FILL);

        gridPaint.setColor(0xFFE0E0E0);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);

        wavePaint.setColor(COLOR_IDLE);
        // Grosor grande con terminaciones redondeadas
        wavePaint.setStrokeWidth(3.5f);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setAntiAlias(true);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Cambia el color de la onda. */
    public void setColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void startAnimation() {
        // Without this guard a second ticker would be posted and the wave would move twice as
        // fast.
        if (isAnimating) return;
        isAnimating = true;
        post(ticker);
    }

    public void stopAnimation() {
        isAnimating = false;
        removeCallbacks(ticker);
        // Resetting here makes the idle wave always start at phase zero.
        phaseOffset = 0f;
        wavePaint.setColor(COLOR_IDLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Also guards the later division x / w against zero width.
        if (w == 0 || h == 0) return;

        float midY      = h / 2f;
        // For example, with h = 100, midY is 50 and peaks reach 14 and 86, leaving a margin inside
        // the view.
        float amplitude = h * 0.36f;
        float cycles    = 3f;

        canvas.drawRect(0, 0, w, h, bgPaint);
        canvas.drawLine(0, midY, w, midY, gridPaint);

        wavePath.reset();
        boolean first = true;
        for (int x = 0; x <= w; x++) {
            float t     = (float) x / w;
            // Three full cycles span the width; at x = w/2 the angle is 3π plus the phase.
            double angle = cycles * t * Math.PI * 2 + phaseOffset;
            float y      = midY - (float)(Math.sin(angle) * amplitude);
            if (first) { wavePath.moveTo(x, y); first = false; }
            else         wavePath.lineTo(x, y);
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAnimating = false;
        removeCallbacks(ticker);
    }
}
