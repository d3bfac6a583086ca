/*
 * Turns a RecyclerView into a vertical wheel picker. The adapter adds visibleItemCount blank rows
 * before and after the data, so the first and last strings can still reach the centre slot, and
 * onMeasure makes the view exactly 2*visibleItemCount+1 rows tall. While scrolling, the listener
 * restyles the centred row; when scrolling stops, it snaps to the nearest row boundary and reports
 * the selection. A decoration draws two lines around the centre slot. The layoutManager and
 * adapter are created in the constructor, so setData and setSelect work only after construction.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsato.tangguo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 */
public class WheelRecyclerView extends RecyclerView {


    /**
     * These initialisers run after the superclass constructor, so getResources works here, and
     * their values are ready to serve as attribute defaults in the constructor body.
     */
    public final int defaultWidth = dpToPx(160); // 默认宽度
    public final int defaultItemHeight = dpToPx(50); // 默认条目高度
    public final int defaultSelectedColor = getResources().getColor(R.color.black); // 默认选中颜色
    public final int defaultTextColor = getResources().getColor(R.color.text_999); // 默认文字颜色
    public final int defaultTextSize = spToPx(12); // 默认文字大小
    public final int defaultSelectedTextSize = spToPx(12); // 默认选中文字大小
    public final int minOffset = 1; // 最少隐藏的item数量
    public final int invalidIndex = -1; // 无效的下标
    public final int defaultDividerWidth = dpToPx(1); // 默认分割线高度
    public final int defaultDividerColor = Color.parseColor("#dedede"); // 默认分割线颜色

    public LinearLayoutManager layoutManager; // 布局管理器
    public WheelAdapter adapter; // 数据适配器
    public List<String> items; // 数据源
    public OnSelectListener selectListener; // 选中事件监听器
    /**
     * Index into items, not an adapter position: the adapter row at the top of the view maps to
     * the data item shown in the centre.
     */
    public int selectedPosition; // 选中的下标
    /**
     * onMeasure overwrites this when the height is exact, so rows created after that pick up the
     * new value.
     */
    public int itemHeight; // 条目高度
    public int selectedColor; // 选中文字颜色
    public int textColor; // 文字颜色
    public float textSize; // 文字大小
    public float selectedTextSize; // 选中文字大小
    /**
     * Also the number of blank padding rows at each end of the adapter.
     */
    public int visibleItemCount; // 选中项上下各显示的条目数量
    /**
     * -1 stands for "not set"; the first onMeasure replaces it with the measured width.
     */
    public float lineWidth; // 线宽
    public float dividerStrokeWidth; // 分割线粗细
    public int dividerColor; // 分割线颜色
    public Paint dividerPaint; // 分割线画笔

    /**
     * 布局初始化
     * @param context
     */
    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelRecyclerView);
        itemHeight = (int) typedArray.getDimension(R.styleable.WheelRecyclerView_wheelItemHeight, defaultItemHeight);
        selectedColor = typedArray.getColor(R.styleable.WheelRecyclerView_wheelSelectedTextColor, defaultSelectedColor);
        textColor = typedArray.getColor(R.styleable.WheelRecyclerView_wheelTextColor, defaultTextColor);
        textSize = typedArray.getDimension(R.styleable.WheelRecyclerView_wheelTextSize, defaultTextSize);
        selectedTextSize = typedArray.getDimension(R.styleable.WheelRecyclerView_wheelSelectedTextSize, defaultSelectedTextSize);
        visibleItemCount = typedArray.getInteger(R.styleable.WheelRecyclerView_wheelOffsetCount, minOffset);
        lineWidth = typedArray.getDimension(R.styleable.WheelRecyclerView_wheelDividerLineWidth, -1);
        dividerStrokeWidth = typedArray.getDimension(R.styleable.WheelRecyclerView_wheelDividerStrokeWidth, defaultDividerWidth);
        dividerColor = typedArray.getColor(R.styleable.WheelRecyclerView_wheelDividerColor, defaultDividerColor);
        typedArray.recycle();

        items = new ArrayList<>();

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerStrokeWidth);

        // 初始化 View
        this.initView();
    }

    public int getSelected() {
        return selectedPosition;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写测量方法，判断布局模式
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content: with itemHeight 50px and a count of 1, the view is 150px tall. Exact
        // height: 300px with a count of 2 gives itemHeight 60.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) { // 如果高度不为精确高度（ wrap_content ）
            height = itemHeight * (visibleItemCount * 2 + 1);
        } else { // 如果高度为精确高度（ match_parent或dp值 ）
            itemHeight = height / (visibleItemCount * 2 + 1);
        }
        // 默认宽度
        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        if (lineWidth == -1) {
            lineWidth = width;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 外部传入数据
     *
     * @param items 数据
     */
    public void setData(List<String> items) {
        // A null list is ignored; otherwise the strings are copied into the view's own list, and
        // the wheel resets to the first item without calling the listener.
        if (null == items) {
            return;
        }
        // 更新数据
        this.items.clear();
        this.items.addAll(items);
        // 更新 UI
        this.adapter.notifyDataSetChanged();
        // 默认选中
        this.setSelect(0);
        // 列表默认滚动到最上面
        this.scrollTo(0, 0);
    }

    /**
     * 设置监听
     *
     * @param listener 列表选中事件监听器
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * 选中指定项
     *
     * @param selected 选中项的下标
     */
    public void setSelect(int selected) {
        // 存储选中的下标
        this.selectedPosition = selected;
        // 滚动到选中项
        this.layoutManager.scrollToPositionWithOffset(this.selectedPosition, 0);
    }

    /**
     * 实时设置文字颜色
     */
    private void updateTextColors() {
        // 获取当前显示的第一项下标
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // -1 means no rows are laid out yet.
        if (firstItemPosition == -1) {
            return;
        }
        // 判断第一项的顶部是否已经拉出去一半
        Rect rect = new Rect();
        View firstItem = layoutManager.findViewByPosition(firstItemPosition);
        firstItem.getHitRect(rect);
        // 是否已经拉出去一半
        boolean isOutHalf = Math.abs(rect.top) > (itemHeight / 2);
        // 设置选中颜色和默认颜色
        for (int i = 0; i < visibleItemCount * 2 + 1; ++i) {
            TextView itemTextView;
            if (isOutHalf) { // 如果已经拉出去一半，要将颜色选中向上切换一个
                itemTextView = (TextView) layoutManager.findViewByPosition(firstItemPosition + i + 1);
            } else {
                itemTextView = (TextView) layoutManager.findViewByPosition(firstItemPosition + i);
            }

            // The centre row sits visibleItemCount rows below the (possibly shifted) first row:
            // with a count of 2, first 3 and top -35 at height 60, row 6 gets the selected style.
            if (i == visibleItemCount) {
                itemTextView.setTextColor(selectedColor);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                itemTextView.setTextColor(textColor);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * View初始化
     */
    private void initView() {
        // 创建布局管理器，设置垂直滚动
        this.layoutManager = new LinearLayoutManager(this.getContext());
        this.setLayoutManager(this.layoutManager);

        // 创建分割线
        if (dividerColor != 0 && dividerStrokeWidth != 0 && lineWidth != 0) {
            WheelDecoration divider = new WheelDecoration();
            this.addItemDecoration(divider);
        }

        // 创建数据适配器
        this.adapter = new WheelAdapter();
        this.setAdapter(this.adapter);

        // 增加滚动监听器
        this.addOnScrollListener(new WheelScrollListener());
    }

    /**
     * 根据分辨率将dp转成为px
     *
     * @param dp 尺寸
     * @return 对应的像素尺寸
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 50dp give
        // 138. System display metrics are used, not the view's context.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据分辨率将sp转成为px(文字大小专用)
     *
     * @param sp 尺寸
     * @return 对应的像素尺寸
     */
    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 内部类
     * 条目列表适配器
     */
    public class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.ItemViewHolder> {

        /**
         * 创建 ViewHolder
         *
         * @param parent   父布局
         * @param viewType 视图类型
         * @return 条目视图持有者
         */
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建布局填充器，填充自定义列表布局
            LayoutInflater inflater = LayoutInflater.from(WheelRecyclerView.this.getContext());
            View view = inflater.inflate(R.layout.layout_wheel_item, parent, false);

            // Each row's text is forced to itemHeight, so the snapping and divider arithmetic,
            // which assume equal rows, match the layout.
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            // 重写条目高度
            viewHolder.itemText.getLayoutParams().height = itemHeight;

            return viewHolder;
        }

        /**
         * 与 ViewHolder 绑定数据
         *
         * @param holder   条目视图持有者
         * @param position 当前项的下标
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The text size goes back to normal on every bind, because updateTextColors may have
            // left a recycled view at the selected size.
            holder.itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 首项和尾项填充空字符串
            if (position < visibleItemCount || position > items.size() + visibleItemCount - 1) {
                holder.itemText.setText("");
            } else {
                holder.itemText.setText(items.get(position - visibleItemCount));
            }
        }

        /**
         * 获取数量
         *
         * @return 列表条目数量
         */
        @Override
        public int getItemCount() {
            // 如果数据源没有内容，则返回 0
            // 否则返回数据源数量，首尾各加上 visibleItemCount 个空字符串项，使首项和尾项能够选中
            return items.size() == 0 ? 0 : items.size() + visibleItemCount * 2;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView itemText; // 条目文本

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

    }

    /**
     * 内部类
     * 滚动监听
     */
    public class WheelScrollListener extends RecyclerView.OnScrollListener {

        /**
         * 状态改变
         *
         * @param recyclerView 列表
         * @param newState     滚动状态
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 如果滚动结束
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 拿到当前显示的第一项下标
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstItemPosition == invalidIndex) {
                    return;
                }
                // 获取第一项视图
                View firstView = layoutManager.findViewByPosition(firstItemPosition);
                Rect rect = new Rect();
                firstView.getHitRect(rect);
                // 如果顶部已经离开超过一半，则向下滚动至完整显示
                if (Math.abs(rect.top) > (itemHeight / 2)) {
                    smoothScrollBy(0, rect.bottom);
                    selectedPosition = firstItemPosition + 1;
                } else { // 没有超过一半则滚回
                    smoothScrollBy(0, rect.top);
                    selectedPosition = firstItemPosition;
                }
                // 回调监听器
                if (selectListener != null) {
                    selectListener.onSelect(selectedPosition, items.get(selectedPosition));
                }
            }
        }

        /**
         * 已经滚动
         *
         * @param recyclerView 列表视图
         * @param dx           水平滚动距离
         * @param dy           垂直滚动距离
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, so the highlight follows the row nearest the centre
            // during a fling.
            updateTextColors();
        }

    }

    /**
     * 内部类
     * 分割线
     */
    public class WheelDecoration extends RecyclerView.ItemDecoration {

        /**
         * 重写绘制分割线方法
         *
         * @param c     画布
         * @param parent    列表
         * @param state 状态
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 起始x，终止x
            float startX = getMeasuredWidth() / 2 - lineWidth / 2;
            float endX = getMeasuredWidth() / 2 + lineWidth / 2;
            // 选中条目的上下边界
            float startFirstY = itemHeight * (visibleItemCount);
            float endFirstY = itemHeight * (visibleItemCount + 1);
            // 绘制第一条线
            c.drawLine(startX, startFirstY, endX, startFirstY, dividerPaint);
            // 绘制第二条线
            c.drawLine(startX, endFirstY, endX, endFirstY, dividerPaint);
        }

    }

    /**
     * 选中事件监听
     */
    public interface OnSelectListener {

        /**
         * 回调选中结果
         *
         * @param position 下标
         * @param value    选中的文本
         */
        void onSelect(int position, String value);

    }

}
