/*
 * Draws a horizontal progress bar with a text label entirely in onDraw. It paints a rounded
 * background rectangle, then a rounded value rectangle whose width follows currentValue as a share
 * of maxValue, then the label placed by the alignment. The constructor reads colours, size and
 * flags from XML attributes and builds the three paints once; each draw pass sets them up again
 * from the public fields. Each frame, drawProgress moves currentValue toward value and posts
 * another delayed invalidate until the two match. setValue jumps straight to the target, while
 * setValueAnimation restarts from 0; most other setters only store a field, so the change shows on
 * the next redraw.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixsato.tangguo.R;

public class TextProgress extends View {
    public int viewWidth = 0;//视图的宽度
    public int viewHeight = 0;//视图的高度

    /**
     * Target the animation moves toward; currentValue is what is actually drawn.
     */
    public float value = 0;//进度条当前值
    public float maxValue = 100;//进度条的最大值
    public String text = "";//要显示的文本内容
    public float textPadding = 10f;//文本距离左侧距离

    public int bgLeft = 5;//进度条背景距离左侧首段空隙
    public int bgTop = 5;//进度条背景距离顶部空隙
    public int bgRight = 5;//进度条背景距离右侧空隙
    public int bgBottom = 5;//进度条背景距离底部空隙

    public int valueLeft = 5;//进度条的值距离左侧首段空隙
    public int valueTop = 5;//进度条的值距离顶部空隙
    public int valueRight = 5;//进度条的值距离右侧空隙
    public int valueBottom = 5;//进度条的值距离底部空隙

    /**
     * The radius is this fraction times the rect height: a 20px high rect with 0.5 gets radius 10,
     * which makes fully round ends.
     */
    public float bgRadiusX = 0.5f;//进度条背景圆角的x半径，为高度的比例，0.5就是完整半圆
    public float bgRadiusY = 0.5f;//进度条背景圆角y半径，为高度的比例，0.5就是完整半圆
    public float valueRadiusX = 0.5f;//进度条当前值圆角的x半径，为高度的比例，0.5就是完整半圆
    public float valueRadiusY = 0.5f;//进度条当前值圆角y半径，为高度的比例，0.5就是完整半圆

    // 动画部分
    public float currentValue = 0;//每次刷新视图中的当前值，用于制作动画
    public float speed = 5;//动画时间为0时，每帧增加的值
    /**
     * Above 0 the bar moves toward value over animationTime ms; at 0 it steps by speed; below 0 it
     * jumps straight to value.
     */
    public float animationTime = 3000;//动画时间，单位是毫秒，为0时按速度运动，为负数时无动画效果
    /**
     * 0 means "not started": the first timed frame stamps it, and it goes back to 0 when the
     * target is reached or setValueAnimation restarts.
     */
    public long animationStart;//动画开始时间

    public float fontSize = 0;//进度条文字大小，可以通过布局文件设置，代码设置后有可能不会立刻生效

    public Paint.Align align = Paint.Align.CENTER;//设置进度条文本的对齐方式
    public Paint bgPaint;//背景画笔
    public int bgColor = Color.argb(255, 251, 156, 171);//背景颜色
    public Paint valuePaint;//进度条画笔
    public Paint textPaint;//文本画笔
    public int gradientStartColor;//渐变效果开始颜色
    public int gradientEndColor;//渐变效果结束颜色
    public int textColor = Color.WHITE;//文本颜色
    public int valueColor = Color.argb(255, 234, 38, 64);//进度的颜色
    /**
     * Only the timed mode uses this delay; the speed and jump modes always repost after 100ms.
     */
    public int frameDelay = 5;//自定义帧延时
    public int textOffset = 0;//控制文字显示在左的偏移量
    public boolean useGradient;//是否使用渐变色
    public boolean showTextAfterThird;//是否在当前进度超过1/3后才展示文字
    /**
     * Only 0 maps to CENTER and any other value maps to LEFT; RIGHT can be set only through
     * setAlign.
     */
    public int alignType = 0;//文本对齐方式，0为center，其他为left


    public TextProgress(Context context) {
        this(context, null);
    }

    public TextProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute defaults here replace the field initialisers above, so a layout without these
     * attributes gets black text, a grey background and a red value. The TypedArray must be read
     * completely before recycle.
     */
    public TextProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /** 提取自定义属性 */
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.textProgress);
        gradientStartColor = ta.getColor(R.styleable.textProgress_tpGradientStartColor, Color.WHITE); //渐变开始颜色
        gradientEndColor = ta.getColor(R.styleable.textProgress_tpGradientEndColor, Color.WHITE); //渐变结束颜色
        textColor = ta.getColor(R.styleable.textProgress_tpTextColor, Color.BLACK); //文字颜色
        bgColor = ta.getColor(R.styleable.textProgress_tpBgColor, Color.GRAY); //背景颜色
        valueColor = ta.getColor(R.styleable.textProgress_tpValueColor, Color.RED); //进度颜色
        useGradient = ta.getBoolean(R.styleable.textProgress_tpUseGradient, false);//是否使用渐变
        fontSize = ta.getDimension(R.styleable.textProgress_tpFontSize, 0);//文字大小
        showTextAfterThird = ta.getBoolean(R.styleable.textProgress_tpShowTextAfterThird, false); //进度超过1/3显示文字
        frameDelay = ta.getInteger(R.styleable.textProgress_tpFrameDelay, 5); //帧延时
        textOffset = ta.getInteger(R.styleable.textProgress_tpTextOffset, 0); //显示文字偏移量
        alignType = ta.getInteger(R.styleable.textProgress_tpAlign, 0); //显示文字位置
        ta.recycle();
        if (alignType == 0) {
            align = Paint.Align.CENTER;
        } else {
            align = Paint.Align.LEFT;
        }
        initPaints(context);
    }

    /**
     * 设置进度条背景内边距
     */
    public void setBgPadding(int hPadding, int vPadding) {
        this.bgLeft = hPadding;
        this.bgRight = hPadding;
        this.bgTop = vPadding;
        this.bgBottom = vPadding;
    }

    /**
     * 设置进度条背景内边距
     */
    public void setBgPadding(int left, int top, int right, int bottom) {
        this.bgLeft = left;
        this.bgRight = right;
        this.bgTop = top;
        this.bgBottom = bottom;
    }

    /**
     * 设置进度条当前值内边距
     */
    public void setValuePadding(int hPadding, int vPadding) {
        this.valueLeft = hPadding;
        this.valueRight = hPadding;
        this.valueTop = vPadding;
        this.valueBottom = vPadding;
    }

    /**
     * 设置进度条当前值内边距
     */
    public void setValuePadding(int left, int top, int right, int bottom) {
        this.valueLeft = left;
        this.valueRight = right;
        this.valueTop = top;
        this.valueBottom = bottom;
    }

    /**
     * 设置进度条的圆角半径
     */
    public void setRadii(float bgX, float bgY, float valueX, float valueY) {
        this.bgRadiusX = bgX;
        this.bgRadiusY = bgY;
        this.valueRadiusX = valueX;
        this.valueRadiusY = valueY;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public float getAnimationTime() {
        return animationTime;
    }

    public int getBgColor() {
        return bgColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Size captured in onSizeChanged; it is 0 before the first layout.
     */
    public int getH() {
        return viewHeight;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getValue() {
        return value;
    }

    public int getValueColor() {
        return valueColor;
    }

    public int getW() {
        return viewWidth;
    }

    /**
     * Paints are created once here; drawProgress sets their colour, size and shader on every
     * frame.
     */
    private void initPaints(Context context) {//初始化画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        valuePaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Order matters: background, then value bar, then text, so each layer paints over the previous
     * one; the animation step runs last, after the current frame is drawn.
     */
    private void drawProgress(Canvas canvas) {//绘制进度条
        bgPaint.setAntiAlias(true);
        valuePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        // 绘制进度条底部背景
        bgPaint.setColor(bgColor);
        // When the insets would use up the whole height, both are reduced to leave a 2px strip:
        // viewHeight 8 with 5+5 gives 3 and 3. The fields are overwritten, so the clamp persists
        // for later frames.
        if ((bgTop + bgBottom) >= viewHeight) {
            bgTop = (viewHeight - 2) / 2;
            bgBottom = (viewHeight - 2) / 2;
        }
        // Same clamp horizontally, leaving about a 10px strip: viewWidth 30 with 20+20 becomes 10
        // and 10.
        if ((bgLeft + bgRight) >= viewWidth) {
            bgLeft = (viewWidth - 10) / 2;
            bgRight = (viewWidth - 10) / 2;
        }
        RectF bgRect = new RectF(bgLeft, bgTop, viewWidth - bgRight, viewHeight - bgBottom);
        canvas.drawRoundRect(bgRect, bgRect.height() * bgRadiusX, bgRect.height() * bgRadiusY, bgPaint);
        // 绘制进度值
        if ((valueTop + valueBottom) >= viewHeight) {
            valueTop = (viewHeight - 2) / 2;
            valueBottom = (viewHeight - 2) / 2;
        }
        if ((valueLeft + valueRight) >= viewWidth) {
            valueLeft = (viewWidth - 10) / 2;
            valueRight = (viewWidth - 10) / 2;
        }
        // The right edge is the usable width scaled by currentValue/maxValue: width 200, insets
        // 5+5, max 100, current 50 gives 190/100*50+5 = 100.
        RectF valueRect = new RectF(valueLeft, valueTop, (viewWidth - valueRight - valueLeft) / maxValue * currentValue + valueLeft, viewHeight - valueBottom);
        if (useGradient) {
            float x = valueRect.centerX();
            float y = valueRect.centerY();
            // The gradient runs from the canvas origin to the value rect's centre; with CLAMP, the
            // end colour fills everything past the centre.
            Shader shader = new LinearGradient(0, 0, x, y, new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP);
            valuePaint.setShader(shader);
        } else {
            valuePaint.setColor(valueColor);
        }
        canvas.drawRoundRect(valueRect, valueRect.height() * valueRadiusX, valueRect.height() * valueRadiusY, valuePaint);
        // 绘制文本
        textPaint.setColor(textColor);
        textPaint.setTextSize(fontSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(align);
        // By default the text anchor starts at the bar's moving right edge, and each alignment
        // below adjusts it.
        float textStartX = valueRect.right;
        String text1 = text;
        int textWidth = measureTextWidth(textPaint, text1);
        if (align.equals(Paint.Align.RIGHT)) {
            // With RIGHT alignment the text end trails the bar end by textPadding, but it stops
            // once its left edge would come within textPadding of valueLeft.
            if ((textStartX - textPadding) < (valueLeft + textWidth + textPadding)) { // 如果到了进度条左侧，停止运动
                textStartX = valueLeft + textWidth + textPadding;
            } else {
                textStartX = textStartX - textPadding;
            }
        } else {
            if (align.equals(Paint.Align.CENTER)) {
                textStartX = valueRect.centerX();
                // Centred on the bar, clamped so the text's left edge stays textPadding from
                // valueLeft: with valueLeft 5, width 40 and padding 10, the centre never goes
                // below 45.
                if (textStartX < (valueLeft + textWidth / 2 + textPadding)) { // 如果到了进度条左侧，停止运动
                    textStartX = valueLeft + textWidth / 2 + textPadding;
                }
            } else if (align.equals(Paint.Align.LEFT)) {
                // LEFT alignment pins the text to the bar start, shifted by textOffset; the text
                // does not move with progress.
                if (textOffset != 0) {
                    textStartX = valueLeft + textPadding + textOffset;
                } else {
                    textStartX = valueLeft + textPadding;
                }
            }
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // top is negative and bottom positive, so this centres the glyph box: height 40, top -30,
        // bottom 8 gives (40+30-8)/2 = 31.
        int baseLineY = (int) (viewHeight - top - bottom) / 2;//绘制文字居于中间

        if (showTextAfterThird) {//如果设置一定进度才显示文字
            // With maxValue 100 the text appears only once currentValue passes 33.33.
            if (currentValue > maxValue / 3)
                canvas.drawText(text1, textStartX, baseLineY, textPaint);
        } else {//否则直接显示文字
            canvas.drawText(text1, textStartX, baseLineY, textPaint);
        }
            // Each branch that runs posts another invalidate, so onDraw keeps calling itself until
            // currentValue is no longer below value; a target below currentValue starts no
            // animation.
            if (currentValue < value) { // 如果当前值小于最终值，进行动画绘制
                if (animationTime == 0) { // 如果动画时间为0，直接根据速度设置进度条
                    // Speed mode: with speed 5 and a 100ms repost, going from 0 to 100 takes 20
                    // frames, about 2 seconds.
                    currentValue = currentValue + speed;
                    if (currentValue > value) { // 如果到了最终值，停止运动
                        currentValue = value;
                    }
                    postInvalidateDelayed(100);
                } else if (animationTime > 0) { // 如果动画时间大于0，根据动画时间和最终值平滑运动到指定值
                    // The step follows the time since the animation began, so it lasts
                    // animationTime ms whatever the real spacing of the frames.
                    long now = SystemClock.uptimeMillis();
                    if (animationStart == 0) animationStart = now;
                    // Progress is measured from 0, not from the previous value: with animationTime
                    // 3000, target 80 and 1500ms elapsed, currentValue is 80*0.5 = 40.
                    currentValue = value * Math.min(1f, (now - animationStart) / animationTime);
                    if (currentValue >= value) { // 如果到了最终值，停止运动
                        currentValue = value;
                        animationStart = 0;
                    }
                    postInvalidateDelayed(frameDelay);
                } else { // 如果动画时间小于0，直接设置为最终值
                    // Negative time jumps to the target; the repost only triggers one more frame,
                    // which does nothing further.
                    currentValue = value;
                    postInvalidateDelayed(100);
                }
            }
    }

    /**
     * 设置背景色
     */
    public void setBgColor(int bg_color) {
        this.bgColor = bg_color;
    }

    /**
     * 文本位置设置
     */
    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    /**
     * 进度条动画的时间，为0时按速度运动
     * 当时间为负数时，动画失效
     */
    public void setAnimationTime(float animationTime) {
        this.animationTime = animationTime;
    }

    /**
     * 设置文字大小，如果不设置将采用布局文件中的大小
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * 进度条最大值设置
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 进度条内边距
     */
    @Override
    public void setPadding(int bgHPadding, int bgVPadding, int valueHPadding, int valueVPadding) {
        this.valueLeft = valueHPadding;
        this.valueRight = valueHPadding;
        this.valueTop = valueVPadding;
        this.valueBottom = valueVPadding;
        this.bgLeft = bgHPadding;
        this.bgRight = bgHPadding;
        this.bgTop = bgVPadding;
        this.bgBottom = bgVPadding;
    }

    /**
     * 进度条速度
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 进度条显示文字
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 进度条内文字颜色
     */
    public void setTextColor(int text_color) {
        this.textColor = text_color;
    }

    /**
     * 进度条文字距离左侧边距
     */
    public void setTextPadding(int padding) {
        // The gap is used by every alignment, not only LEFT.
        this.textPadding = padding;
    }

    /**
     * 设置进度条的现在值（无动画）
     */
    public void setValue(float value) {
        // Setting both fields leaves nothing to animate; postInvalidate can be called from any
        // thread.
        this.value = value;
        this.currentValue = value;
        postInvalidate();
    }

    /**
     * 修改进度条的value值（从0开始动画）
     */
    public void setValueAnimation(float value) {
        // Resetting animationStart makes the next timed frame restart the clock.
        this.value = value;
        this.currentValue = 0;
        this.animationStart = 0;
        postInvalidate();
    }

    /**
     * 进度条色彩
     */
    public void setValueColor(int value_color) {
        this.valueColor = value_color;
    }

    /**
     * Each character width is rounded up before summing, so the total can exceed the real width:
     * widths 5.2 and 6.1 give 6+7 = 13. Null or empty text gives 0.
     */
    public static int measureTextWidth(Paint paint, String str) {
        int width = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                width += (int) Math.ceil(widths[j]);
            }
        }
        return width;
    }
}
