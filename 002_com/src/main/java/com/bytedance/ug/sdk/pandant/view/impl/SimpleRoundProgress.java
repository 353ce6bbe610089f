/*
 * Custom view that draws a circular track and, on top of it, an arc covering the fraction of a
 * full turn set by setProgress. The constructor reads colors, widths, style and start angle from
 * XML attributes. onLayout derives the circle center and radius from the view width, and onDraw
 * uses them to paint the track in a solid color and the arc with a vertical gradient. setProgress
 * can be called from any thread, because it stores the value under the object lock and requests a
 * redraw through postInvalidate.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ug.product.luckycat.R;

public class SimpleRoundProgress extends View {

    private Paint paint;
    // 画笔颜色
    private int roundColor;
    private int progressColor;
    // 画笔宽度
    private float roundWidth;
    private float progressWidth;
    // 开始画的角度，X轴为0度；
    private int startAngle;
    private float progress;
    private RectF bounds;
    private float radius;
    /**
     * Serves as both x and y of the circle's center, since only the view width is used to derive
     * it.
     */
    private float center;
    // 风格样式：0-只描边|1-填充并描边
    private int style;
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL_AND_STROKE = 1;

    public SimpleRoundProgress(Context context) {
        this(context, null);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();

        TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress);

        roundColor = attributes.getColor(
                R.styleable.SimpleRoundProgress_srp_roundColor,
                0xFFFF0000);
        roundWidth = attributes.getDimension(
                R.styleable.SimpleRoundProgress_srp_roundWidth,
                5);
        progressColor = attributes.getColor(
                R.styleable.SimpleRoundProgress_srp_progressColor,
                0xFF00FF00);
        // Defaults to the track width, so a layout that sets only srp_roundWidth gets an arc of
        // matching thickness.
        progressWidth = attributes.getDimension(
                R.styleable.SimpleRoundProgress_srp_progressWidth,
                roundWidth);
        style = attributes.getInt(
                R.styleable.SimpleRoundProgress_srp_style,
                0);

        startAngle = attributes.getInt(R.styleable.SimpleRoundProgress_srp_startAngle, 90);
        attributes.recycle();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        center = getWidth() / 2f; // 获取圆心的x坐标
        // Pulls the radius in by half the track stroke so that the stroke, which is centered on
        // the path, stays inside the view; e.g. width 100 and roundWidth 10 give center 50 and
        // radius 45.
        radius = center - roundWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画最外层的大圆环
        paint.setStrokeWidth(roundWidth);
        // Clears the gradient left on the shared paint by the previous draw; without this the
        // track would be painted with that gradient instead of roundColor.
        paint.setShader(null);
        paint.setColor(roundColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        switch (style) {
            case STYLE_STROKE:
                paint.setStyle(Paint.Style.STROKE);
                break;
            case STYLE_FILL_AND_STROKE:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
        }
        // 画出圆环
        canvas.drawCircle(center, center, radius, paint);
        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(progressWidth); // 设置进度条的宽度
        paint.setColor(progressColor); // 设置进度的颜色
        // Built on the first draw and reused afterwards; center and radius from later layouts are
        // not applied to these bounds.
        if (bounds == null) {
            bounds = new RectF(center - radius, center - radius, center + radius, center + radius);
        }

        LinearGradient linearGradient =
                new LinearGradient(0, 0, 0, bounds.bottom, Color.parseColor("#FFE68D"), Color.parseColor("#FA5C53"), Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);

        // setProgress keeps progress within 0..1, so the sweep spans 0 to 360 degrees; e.g. 0.25
        // gives a 90-degree arc beginning at startAngle.
        float sweep = 360 * progress;
        switch (style) {
            case STYLE_STROKE:
                canvas.drawArc(bounds, startAngle, sweep, false, paint);
                break;
            case STYLE_FILL_AND_STROKE:
                // With useCenter true the arc is closed through the center, which draws a filled
                // slice instead of an open arc.
                canvas.drawArc(bounds, startAngle, sweep, true, paint);
                break;
        }
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above 1 are clamped to a full circle, while negative values are rejected above;
        // e.g. 1.5 is stored as 1.
        if (progress > 1f) {
            progress = 1f;
        }

        this.progress = progress;
        postInvalidate();
    }
}
