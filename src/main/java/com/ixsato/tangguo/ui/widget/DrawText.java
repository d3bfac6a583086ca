/*
 * TextView that draws its text rotated by degrees about the view's centre and measures itself as a
 * square whose side is the measured width. The angle comes from the RotateTextView rotateDegrees
 * attribute or from setDegrees.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsato.tangguo.R;

@SuppressLint({"AppCompatCustomView", "CustomViewStyleable"})
public class DrawText extends TextView {
    /** 正方向旋转的角度，逆时针方向旋转设为负角度 */
    public int degrees;
    public static final int DEFAULT_DEGREES = 0;

    public DrawText(Context context) {
        // This constructor reads no attributes and keeps the default gravity, so degrees starts at
        // 0.
        super(context, null);
    }

    public DrawText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
//设置控件的gravity居中
        setGravity(Gravity.CENTER);
//从自定义属性读取旋转角度
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // The angle is written as a dimension; its number is used as degrees, without unit or
        // screen density scaling.
        TypedValue value = typedArray.peekValue(R.styleable.RotateTextView_rotateDegrees);
        degrees = value == null ? DEFAULT_DEGREES : Math.round(TypedValue.complexToFloat(value.data));
        typedArray.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
//参数控制坐标系的绘制起始位置，也就是调整后的自坐标系的(0,0)点
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
//让画布绕控件中心旋转指定角度
        if (degrees != DEFAULT_DEGREES) {
            // Skipped at 0, which leaves the text unrotated.
            canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        }
        super.onDraw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
//以测量宽度作为高度，使控件为正方形
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }




    /**
     * 设置内容正方向旋转角度
     * @param degrees 角度
     */
    public void setDegrees(int degrees) {
        // Calls invalidate, so the new angle appears at once.
        this.degrees = degrees;
        invalidate();
    }
}
