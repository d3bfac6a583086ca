/*
 * Draws a round progress indicator: a full track circle, with an arc on top whose sweep is
 * progress out of max, drawn either as a stroked ring or as a filled wedge. Styleable attributes
 * set the colors, widths, limits, style and start angle once, at construction. setMax and
 * setProgress clamp their values and request a redraw through postInvalidate, which may be called
 * off the UI thread.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixsato.tangguo.R;

public class SimpleRoundProgress extends View {

    public Paint paint;
    /**
     * 未完成进度的颜色
     */
    public int trackColor;
    /**
     * 未完成进度的圆环的宽度
     */
    public float trackWidth;
    /**
     * 完成进度的颜色
     */
    public int progressColor;
    /**
     * 完成进度的圆环的宽度
     */
    public float progressWidth;
    /**
     * 最大进度
     */
    public int max;
    /**
     * 当前进度
     */
    public int progress;
    /**
     * 进度的风格，实心或者空心, 0表示空心，1表示实心
     */
    public int style;
    public static final int STYLE_STROKE = 0;
    public static final int STYLE_FILL = 1;
    /**
     * 进度圆弧的起始角度。
     */
    public int startAngle;


    public SimpleRoundProgress(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SimpleRoundProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleRoundProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Defaults: track width 5 px, progress width equal to the track width, max 100, progress 0,
     * the stroke style and a start angle of 90 degrees. The TypedArray is recycled once it has
     * been read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SimpleRoundProgress);
        trackColor = attributes.getColor(R.styleable.SimpleRoundProgress_srpTrackColor, Color.RED);
        trackWidth = attributes.getDimension(R.styleable.SimpleRoundProgress_srpTrackWidth, 5);
        progressColor = attributes.getColor(R.styleable.SimpleRoundProgress_srpProgressColor, Color.parseColor("#f2f2f2"));
        progressWidth = attributes.getDimension(R.styleable.SimpleRoundProgress_srpProgressWidth, trackWidth);
        max = attributes.getInteger(R.styleable.SimpleRoundProgress_srpMax, 100);
        progress = attributes.getInt(R.styleable.SimpleRoundProgress_srpProgress, 0);
        style = attributes.getInt(R.styleable.SimpleRoundProgress_srpStyle, STYLE_STROKE);
        startAngle = attributes.getInt(R.styleable.SimpleRoundProgress_srpStartAngle, 90);
        attributes.recycle();
    }

    /**
     * Lowering max below the current progress pulls progress down too, e.g. progress 80 followed
     * by setMax(50) leaves 50.
     */
    public synchronized void setMax(int max){
        if (max < 0)
            throw new IllegalArgumentException("max not less than 0");
        this.max = max;
        if (progress > max) {
            progress = max;
        }
        postInvalidate();
    }

    public synchronized int getProgress(){
        return this.progress;
    }

    /**
     * Negative values throw, and values above max are clamped to max.
     */
    public synchronized void setProgress(int progress){
        if (progress < 0)
            throw new IllegalArgumentException("progress not less than 0");
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is sized from the width alone and centred at (width/2, width/2). The radius
        // is pulled in by half the track width so the stroke stays inside the view.
        int centre = getWidth()/2;  //获取圆心的x坐标
        int radius = (int) (centre-trackWidth/2);   //圆环的半径
        // 画底色圆环
        paint.setStrokeWidth(trackWidth);
        paint.setColor(trackColor);
        paint.setStrokeCap(Paint.Cap.ROUND);    // 将画笔的线头设置成圆形的。
        paint.setAntiAlias(true);   //消除锯齿
        // Any other style value keeps whatever paint style was set before.
        switch (style) {
            case STYLE_STROKE: ;
                paint.setStyle(Paint.Style.STROKE);
                break;
            case STYLE_FILL:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                break;
            default:;
        }
        canvas.drawCircle(centre, centre, radius, paint);   //画出圆环
        //画进度圆环
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        RectF oval = new RectF(  // 用于定义的圆弧的形状和大小的界限
                centre - radius,    // 左边
                centre - radius,    // 上边
                centre + radius,    // 右边
                centre + radius    // 下边
        );
        // The sweep in degrees uses integer math, e.g. 25 of 100 gives 90, and a max of 0 gives no
        // sweep. Canvas angles start at 3 o'clock and run clockwise, so the default start angle of
        // 90 begins at the bottom.
        int sweepAngle = max > 0 ? progress*360/max : 0;
        // The stroke style draws an open arc, and the fill style passes useCenter true to draw a
        // pie wedge; any other style value draws no progress arc.
        switch (style) {
            case STYLE_STROKE:;
                canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
                break;
            case STYLE_FILL:
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                break;
            default:;
        }

    }

}
