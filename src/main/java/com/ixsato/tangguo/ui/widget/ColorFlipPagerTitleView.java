/*
 * Pager indicator title that switches its text colour, and optionally its size, during a page
 * swipe instead of blending them. onEnter and onLeave compare the swipe fraction with
 * changePercent, which is 0.5 by default. onSelected and onDeselected do nothing, so every change
 * comes from those two callbacks.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 带有改变文字颜色的指示器标题
 *
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    
    public float changePercent = 0.5F;
    
    /**
     * Sizes are in dip; a value of 0 or less keeps the current text size.
     */
    public int normalTextSize = 0;
    
    public int selectTextSize = 0;
    
    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }
    
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // With changePercent 0.5, an entering title at 0.6 takes the selected look, while at 0.4
        // it keeps the normal look.
        if (enterPercent >= changePercent) {
            setTextColor(getSelectedColor());
            if (selectTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
            }
        } else {
            setTextColor(getNormalColor());
            if (normalTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            }
        }
    }
    
    @Override
    public void onSelected(int index, int totalCount) {
    }
    
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Mirror of onEnter: a leaving title keeps the selected look until the leave fraction
        // reaches changePercent.
        if (leavePercent >= changePercent) {
            setTextColor(getNormalColor());
            if (normalTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            }
        } else {
            setTextColor(getSelectedColor());
            if (selectTextSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectTextSize);
            }
        }
    }
    
    @Override
    public void onDeselected(int index, int totalCount) {
    }
    
    public float getChangePercent() {
        return changePercent;
    }
    
    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
    
    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }
    
    public void setSelectTextSize(int selectTextSize) {
        this.selectTextSize = selectTextSize;
    }
}
