/*
 * Draws a pie chart whose slices sweep open clockwise from startAngle. setData stores the slice
 * list and resets the animation. Each onDraw adds 5 degrees to animationValue, draws every slice
 * that fits in the progress so far plus part of the next, and posts another redraw after
 * animationDelay ms until 360 is reached. Size, text colour and size, start angle and delay come
 * from CakeView attributes, but onSizeChanged replaces width and height with the laid-out size.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.CakeBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带展开动画的饼图
 */
public final class CakeLikeView extends View {

    public ArrayList<CakeBean> data;

    public Paint paint;

    public int textSize;

    public int textColor;

    public int viewWidth;

    public int viewHeight;

    public float startAngle;

    public int animationDelay;

    public int speed;

    public long animationTime;

    public float animationValue;

    public final void initAttributes(@NotNull Context context, @Nullable AttributeSet attrs) {
        // The defaults are 155x155, white text, a start angle of -90 (straight up), size 28 and a
        // 5 ms delay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CakeView);
        this.viewWidth = typedArray.getInteger(R.styleable.CakeView_cakeWidth, 155);
        this.viewHeight = typedArray.getInteger(R.styleable.CakeView_cakeHeight, 155);
        this.textColor = typedArray.getColor(R.styleable.CakeView_cakeTextColor, Color.WHITE);
        this.startAngle = typedArray.getFloat(R.styleable.CakeView_cakeStartAngle, -90.0F);
        this.textSize = typedArray.getInteger(R.styleable.CakeView_cakeTextSize, 28);
        this.animationDelay = typedArray.getInteger(R.styleable.CakeView_cakeAnimDelay, 5);
        typedArray.recycle();
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize((float) this.textSize);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(@NotNull Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre so the arc rect and label positions are symmetric
        // about (0,0).
        canvas.translate((float) this.viewWidth / 2.0F, (float) this.viewHeight / 2.0F);
        // The radius fits the shorter side, so a non-square view still gets a circle.
        int r = Math.min(this.viewWidth, this.viewHeight) / 2;
        RectF rectF = new RectF((float) (-r), (float) (-r), (float) r, (float) r);
        // Because progress advances here, any redraw moves the animation forward, not only the
        // posted ones.
        this.animationValue += 5.0F;
        float everyAngle = this.startAngle;
        int i = 0;
        int count = this.data.size();

        while (i < count) {
            CakeBean bean = this.data.get(i);
            this.paint.setColor(bean.getPaintColor());
            float sweepAngle;
            boolean breaking;
            // 动画进度未覆盖完整扇形时只画到当前进度，并结束本次绘制
            if (this.animationValue - (everyAngle - this.startAngle) < bean.getAngle()) {
                sweepAngle = this.animationValue - (everyAngle - this.startAngle);
                breaking = true;
            } else {
                sweepAngle = bean.getAngle();
                breaking = false;
            }

            canvas.drawArc(rectF, everyAngle, sweepAngle, true, this.paint);
            // Uses the full slice angle, so the label sits at its final spot even while the slice
            // is still growing, at half the radius along the middle angle.
            float middleAng = bean.getAngle() / (float) 2 + everyAngle;
            double v = (double) ((float) r / 2.0F);
            double radians = (double) middleAng * Math.PI / (double) 180;
            float textWidthHalf = (float) (Math.cos(radians) * v);
            float textHeightHalf = (float) (v * Math.sin(radians));
            this.paint.setColor(this.textColor);
            String text = bean.getText();
            // Subtracting half the summed width centres the label horizontally. Adding half the
            // text size lowers the baseline so the text sits roughly centred on the point
            // vertically.
            canvas.drawText(text, textWidthHalf - this.getTextWidth(this.paint, bean.getText()) / 2,
                    textHeightHalf + this.textSize / 2, this.paint);
            everyAngle += sweepAngle;
            if (breaking) {
                break;
            }

            i++;
        }

        // setData resets animationValue, so data set after the first pass replays the animation.
        if (this.animationValue < (float) 360) {
            this.postInvalidateDelayed((long) this.animationDelay);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Once the view is laid out, its real size replaces the cakeWidth and cakeHeight attribute
        // values.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public final void setData(@NotNull ArrayList<CakeBean> data) {
        this.data = data;
        // Restarting at 0 replays the opening sweep for the new data.
        this.animationValue = 0.0F;
        this.invalidate();
    }

    public CakeLikeView(@NotNull Context context) {
        super(context);
        this.data = new ArrayList<>();
        // -1 is the int for opaque white. initAttributes then sets textColor and animationDelay
        // again from the attributes.
        this.textColor = -1;
        this.animationDelay = 5;
        this.initAttributes(context, (AttributeSet) null);
    }

    public CakeLikeView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.data = new ArrayList<>();
        this.textColor = -1;
        this.animationDelay = 5;
        this.initAttributes(context, attrs);
    }

    public CakeLikeView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.data = new ArrayList<>();
        this.textColor = -1;
        this.animationDelay = 5;
        this.initAttributes(context, attrs);
    }

    /**
     * Sums each character's width rounded up, so the int is at least the exact width. Returns 0
     * for null or empty text.
     */
    public final int getTextWidth(@NotNull Paint paint, @Nullable String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);

            for (int i = 0; i < len; ++i) {
                iRet += (int) Math.ceil(widths[i]);
            }
        }

        return iRet;
    }

    public HashMap viewCache;

    /**
     * Keeps each id's findViewById result in the map after the first lookup. A null result is
     * cached too and looked up again next time.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
