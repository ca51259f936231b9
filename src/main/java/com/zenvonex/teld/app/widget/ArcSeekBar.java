/*
 * Draws a gauge: an outer 270-degree scale with eleven labelled ticks from 0 to 100 and, inside
 * it, a 16dp-wide track whose filled part shows the progress, with a gap at the bottom. Geometry
 * is computed once, on the first draw with a nonzero width, and a later size change does not
 * update it. Each onDraw paints in layers: filled circles and background-coloured wedges carve out
 * rings and gaps, and small circles form rounded ends. setCurProgress and setShowSoc only store
 * state that the next onDraw reads.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

public class ArcSeekBar extends View {
    private int backgroundColor = Color.parseColor("#0d132b");
    private int progressColor = Color.parseColor("#ffcc00");
    Context context;
    private float outerRadius;
    private int trackColor = Color.parseColor("#393f52");
    private int textColor = Color.parseColor("#4c6278");
    private int gradientStartColor = Color.parseColor("#e2962c");
    private int gradientEndColor = Color.parseColor("#f5eb70");
    private boolean showSoc = false;
    Rect arcBounds = null;
    private Paint paint = null;
    private boolean initialized = false;
    private int updateCount = 0;
    int tickCount = 0;
    PaintFlagsDrawFilter drawFilter;
    private float curProgress = 0;
    private float centerX = 0;
    private float centerY = 0;
    /**
     * Angle of the tick scale; the remaining 90 degrees form its bottom gap.
     */
    private float sweepAngle = 270;
    /**
     * The track spans 274 degrees, so its gap is 86 and its ends reach 2 degrees beyond ticks 0
     * and 100.
     */
    private float sweepSpan = sweepAngle + 4;
    /**
     * Free fraction on each side: outerRadius = width * 0.76 / 2, e.g. 190px for a 500px-wide
     * view.
     */
    private float insetRatio = 0.12F;
    Rect tickBounds = null;

    public ArcSeekBar(Context context) {
        super(context);
        this.context = context;
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry needs the measured size, so it is built on the first draw with nonzero width
        // and then frozen by initialized.
        if (this.getWidth() > 0 && !this.initialized) {
            this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            this.arcBounds = new Rect((int) (0.16F * (float) this.getWidth()),
                    (int) (0.16F * (float) this.getWidth()),
                    (int) (0.84F * (float) this.getWidth()),
                    (int) (0.84F * (float) this.getHeight()));
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.initialized = true;
            outerRadius = this.getWidth() * (1 - insetRatio * 2) / 2;
            centerX = this.getWidth() / 2F;
            centerY = this.getHeight() / 2F;
            // For a square view tickBounds has half-side outerRadius, so the 1dp-expanded wedges
            // built from it cover the whole scale ring.
            int left = (int) (insetRatio * (float) this.getWidth());
            int right = (int) ((1 - insetRatio) * (float) this.getHeight());
            int top = (int) (insetRatio * (float) this.getWidth());
            int bottom = (int) ((1 - insetRatio) * (float) this.getHeight());
            tickBounds = new Rect(left, top, right, bottom);
        }
        try {
            canvas.setDrawFilter(this.drawFilter);
        } catch (Throwable e) {
        }

        this.paint.setFakeBoldText(false);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.drawTicks(canvas);
        // The track band lies between radii outerRadius - 12dp and outerRadius - 28dp.
        float step = DensityUtil.dpToPx(12F);
        float width = DensityUtil.dpToPx(16F);
        paint.setColor(trackColor);
        canvas.drawCircle(centerX, centerY, outerRadius - step, paint);
        paint.setColor(this.backgroundColor);
        canvas.drawCircle(centerX, centerY, outerRadius - step - width, paint);
        // Android angles run clockwise from 3 o'clock, so this background wedge from 47 degrees
        // sweeping 86 erases the band around straight down, opening the gap.
        canvas.drawArc(
                new RectF(
                        tickBounds.left - DensityUtil.dpToPx(1F),
                        tickBounds.top - DensityUtil.dpToPx(1F),
                        tickBounds.right + DensityUtil.dpToPx(1F),
                        tickBounds.bottom + DensityUtil.dpToPx(1F)),
                90 - (360 - sweepSpan) / 2f,
                360 - sweepSpan,
                true,
                paint);
        // Rounded ends are circles of half the track width on the band's midline, 43 degrees
        // either side of straight down; negating x gives the left end, where progress starts.
        float startX = centerX - (float) Math.sin(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
        float startY = centerY + (float) Math.cos(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
        paint.setColor(trackColor);
        canvas.drawCircle(startX, startY, width / 2f, paint);
        float endX = centerX + (float) Math.sin(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
        float endY = centerY + (float) Math.cos(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
        paint.setColor(trackColor);
        canvas.drawCircle(endX, endY, width / 2f, paint);
        // Progress of 0 or outside 0..100 leaves only the empty track.
        if (curProgress > 0 && curProgress <= 100) {
            if (showSoc) {
                paint.setColor(progressColor);
            } else {
                // The colours alternate twice around the whole circle, so the gradient repeats
                // instead of running once along the band.
                SweepGradient sg = new SweepGradient(
                        centerX,
                        centerY,
                        new int[]{gradientStartColor, gradientEndColor, gradientStartColor, gradientEndColor, gradientStartColor},
                        null);
                paint.setShader(sg);
            }

            // Linear mapping onto 274 degrees: 50 gives 137, which from the 133-degree start ends
            // at 270, straight up.
            float innerProgressSweep = this.curProgress * this.sweepSpan / 100.0F;
            // At exactly 100 the full span is drawn, and the end cap below uses the fixed
            // right-hand end.
            if (this.curProgress == 100.0F) {
                canvas.drawArc(
                        new RectF(
                                (int) (centerX - (outerRadius - step)),
                                (int) (centerY - (outerRadius - step)),
                                (int) (centerX + (outerRadius - step)),
                                (int) (centerY + (outerRadius - step))
                        ),
                        (360 - sweepSpan) / 2f + 90,
                        sweepSpan,
                        true,
                        paint);
            } else {
                canvas.drawArc(
                        new RectF(
                                (int) (centerX - (outerRadius - step)),
                                (int) (centerY - (outerRadius - step)),
                                (int) (centerX + (outerRadius - step)),
                                (int) (centerY + (outerRadius - step))
                        ),
                        (360 - sweepSpan) / 2f + 90,
                        innerProgressSweep,
                        true,
                        paint);
            }

            // The progress wedge reached the centre, so refilling the inner circle trims it to the
            // band; clearing the shader makes this fill and the caps solid.
            paint.setColor(backgroundColor);
            paint.setShader(null);
            canvas.drawCircle(centerX, centerY, outerRadius - step - width, paint);
            float startInnerX = centerX - (float) Math.sin(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
            float startInnerY = centerY + (float) Math.cos(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
            if (showSoc) {
                paint.setColor(progressColor);
            } else {
                paint.setColor(Color.parseColor("#eabe57"));
            }

            canvas.drawCircle(startInnerX, startInnerY, width / 2f, paint);
            float innerX;
            float innerY;
            if (this.curProgress == 100.0F) {
                innerX = centerX + (float) Math.sin(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
                innerY = centerY + (float) Math.cos(toRadians((360 - sweepSpan) / 2f)) * (outerRadius - step - width / 2f);
            } else {
                // Converts the Android angle 133 + sweep to a standard angle, 227 - sweep, with y
                // flipped: sweep 0 lands on the start cap, sweep 137 on the top.
                innerX = centerX + (float) Math.cos(toRadians(270 - (360 - sweepSpan) / 2 - innerProgressSweep)) * (outerRadius - step - width / 2f);
                innerY = centerY - (float) Math.sin(toRadians(270 - (360 - sweepSpan) / 2 - innerProgressSweep)) * (outerRadius - step - width / 2f);
            }
            if (showSoc) {
                paint.setColor(progressColor);
            } else {
                paint.setColor(Color.parseColor("#eabc55"));
            }
            canvas.drawCircle(innerX, innerY, width / 2f, paint);
        }
    }

    /**
     * Draws the scale as a 1dp trackColor ring with its bottom 90 degrees erased, then ticks and
     * labels. Angles here start straight down and move through left, top and right, since x uses
     * -sin and y uses +cos.
     */
    private void drawTicks(Canvas canvas) {
        paint.setColor(trackColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setColor(backgroundColor);
        canvas.drawCircle(centerX, centerY, outerRadius - DensityUtil.dpToPx(1F), paint);
        canvas.drawArc(
                new RectF(
                        tickBounds.left - DensityUtil.dpToPx(1F),
                        tickBounds.top - DensityUtil.dpToPx(1F),
                        tickBounds.right + DensityUtil.dpToPx(1F),
                        tickBounds.bottom + DensityUtil.dpToPx(1F)),
                90 - (360 - sweepAngle) / 2f,
                360 - sweepAngle,
                true,
                paint);
        float tickLength = DensityUtil.dpToPx(4F);
        float tickWidth = DensityUtil.dpToPx(1F);
        float blank = DensityUtil.dpToPx(16F);
        paint.setColor(trackColor);
        paint.setStrokeWidth(tickWidth);
        // Label size is 4% of the width, e.g. 20px for 500px.
        paint.setTextSize((int) (0.04F * (float) this.getWidth()));
        Paint.FontMetrics ftMetrics = paint.getFontMetrics();
        for (int i = 0; i <= 10; ++i) {
            paint.setColor(trackColor);
            // Tick i sits at 45 + 27 * i degrees, so tick 0 is bottom-left and tick 10, at 315,
            // bottom-right.
            float degrees = sweepAngle / 10f * i + (360 - sweepAngle) / 2f;
            float sx = centerX - (float) Math.sin(toRadians(degrees)) * outerRadius;
            float sy = centerY + (float) Math.cos(toRadians(degrees)) * outerRadius;
            float ex = centerX - (float) Math.sin(toRadians(degrees)) * (outerRadius + tickLength);
            float ey = centerY + (float) Math.cos(toRadians(degrees)) * (outerRadius + tickLength);
            canvas.drawLine(sx, sy, ex, ey, paint);
            // Labels sit 16dp outside the circle, beyond the 4dp ticks, and are shifted down by a
            // third of the text height to centre them on that point.
            float tx = centerX - (float) Math.sin(toRadians(degrees)) * (outerRadius + blank);
            float ty = centerY + (float) Math.cos(toRadians(degrees)) * (outerRadius + blank);
            paint.setColor(textColor);
            canvas.drawText(i * 10 + "", tx, ty + (ftMetrics.descent - ftMetrics.ascent) / 3f, paint);
            if (i == 0 && showSoc) {
                canvas.drawText("SOC", tx - 2f * (ftMetrics.descent - ftMetrics.ascent), ty + (ftMetrics.descent - ftMetrics.ascent) / 3f, paint);
            }
        }
    }

    private static double toRadians(float degrees) {
        return Math.PI * (double) degrees / 180F;
    }

    public float getCurProgress() {
        return curProgress;
    }

    /**
     * Only stores the value, which appears on the next onDraw.
     */
    public void setCurProgress(float curProgress) {
        ++this.updateCount;
        this.curProgress = curProgress;
    }

    public void setShowSoc(boolean showSoc) {
        this.showSoc = showSoc;
    }
}
