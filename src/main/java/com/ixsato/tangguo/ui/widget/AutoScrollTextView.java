/*
 * Draws the view's text by hand as one line that moves from right to left across the view and
 * loops, moving two pixels each frame while scrolling is on. initScrollMetrics captures the paint,
 * text and widths that onDraw uses, so it must run before the view is drawn. startScroll and
 * stopScroll only flip the flag and ask for a redraw. While the flag is set, onDraw calls
 * invalidate itself, which keeps frames coming without a timer. The offset and the flag are kept
 * across saved instance state through SavedState.
 */
package com.ixsato.tangguo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 文字自动滚动TextView，由用户设置起动与停止，无法自动。
 */
@SuppressLint("AppCompatCustomView")
public class AutoScrollTextView extends TextView
{
    
    public static final String TAG = AutoScrollTextView.class.getSimpleName();
    
    /**
     * Pixel width of text, measured with the view's paint in initScrollMetrics.
     */
    public float textWidth = 0;
    
    public float viewWidth = 0;
    
    /**
     * Distance the text has moved so far; the text is drawn at x = startX - scrollOffset.
     */
    public float scrollOffset = 0;
    
    public float baselineY = 0;
    
    public float startX = 0;
    
    public float loopEnd = 0;
    
    public boolean scrolling = false;
    
    public Paint paint = null;
    
    public String text = "";
    
    /**
     * 构造方法。
     *
     * @param context
     */
    public AutoScrollTextView(Context context)
    {
        super(context);
        init();
    }
    
    /**
     * 构造方法。
     *
     * @param context
     * @param attrs
     */
    public AutoScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    /**
     * 构造方法。
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
    }
    
    /**
     * 初始化一些计算指标。
     *
     * @param wm 控件宽度为0时，由它提供屏幕宽度。
     */
    public void initScrollMetrics(WindowManager wm)
    {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        text = getText().toString();
        textWidth = paint.measureText(text);
        viewWidth = getWidth();
        
        // getWidth is 0 before layout, so the display width is used then; viewWidth stays 0 if wm
        // is null.
        if (viewWidth == 0)
        {
            if (wm != null)
            {
                viewWidth = wm.getDefaultDisplay().getWidth();
            }
        }
        
        // Starting at textWidth makes the drawn x equal viewWidth, so the text enters from the
        // right edge. With viewWidth 300 and textWidth 100, startX is 400 and loopEnd is 500. x
        // runs down from 300, and once the offset passes 500, x is below -100, the text is fully
        // off the left edge, and onDraw resets it to 300.
        scrollOffset = textWidth;
        startX = viewWidth + textWidth;
        loopEnd = viewWidth + textWidth * 2;
        // Baseline placed one text size below the top padding, so the glyphs sit just under the
        // padding.
        baselineY = getTextSize() + getPaddingTop();
    }
    
    /**
     * 开始滚动
     */
    public void startScroll()
    {
        scrolling = true;
        invalidate();
    }
    
    /**
     * 停止滚动
     */
    public void stopScroll()
    {
        scrolling = false;
        invalidate();
    }
    
    @Override
    public void onDraw(Canvas canvas)
    {
        // super.onDraw is not called, so this replaces the TextView's own text drawing. It runs
        // even when stopped, so the text stays visible where it halted.
        canvas.drawText(text, startX - scrollOffset, baselineY, paint);
        
        if (!scrolling)
        {
            return;
        }
        
        // Each frame moves the text 2 px to the left, so the speed depends on how often frames are
        // drawn.
        scrollOffset += 2;
        
        if (scrollOffset > loopEnd)
        {
            scrollOffset = textWidth;
        }
        
        // Requests the next frame, continuing the loop until stopScroll clears the flag.
        invalidate();
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        
        // States not produced by onSaveInstanceState here are passed to super unchanged.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        
        // Only the offset and the flag are restored. initScrollMetrics sets scrollOffset back to
        // textWidth, so calling it after a restore starts the text at the right edge again.
        scrollOffset = ss.scrollOffset;
        scrolling = ss.scrolling;
    }
    
    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        
        ss.scrollOffset = scrollOffset;
        ss.scrolling = scrolling;
        
        return ss;
    }
    
    /**
     * 保存滚动文字的状态信息
     */
    public static class SavedState extends BaseSavedState
    {
        
        public boolean scrolling = false;
        
        public float scrollOffset = 0;
        
        public SavedState(Parcelable superState)
        {
            super(superState);
        }
        
        public SavedState(Parcel in)
        {
            super(in);
            
            // restore scrolling
            boolean[] bs = { false };
            // The array is sized one to match the single-element array that writeToParcel writes,
            // and fields are read in the same order they are written.
            in.readBooleanArray(bs);
            if (bs.length > 0)
            {
                scrolling = bs[0];
            }
            
            // restore scrollOffset
            scrollOffset = in.readFloat();
        }
        
        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            // The order boolean array then float must stay in step with the Parcel constructor.
            super.writeToParcel(out, flags);
            
            // save scrolling
            out.writeBooleanArray(new boolean[] { scrolling });
            
            // save scrollOffset
            out.writeFloat(scrollOffset);
        }
        
        public static final Parcelable.Creator<AutoScrollTextView.SavedState> CREATOR = new Parcelable.Creator<AutoScrollTextView.SavedState>()
        {
            public AutoScrollTextView.SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }
            
            public AutoScrollTextView.SavedState[] newArray(int size)
            {
                return new AutoScrollTextView.SavedState[size];
            }
            
        };
    }
}
