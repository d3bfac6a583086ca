/*
 * Builds a cascading multi-column picker: vertical RecyclerViews placed side by side, where column
 * i starts with the children of the first entry in column i-1, and two thin horizontal lines mark
 * the selection band. buildColumns must run after dataList and the sizes are set. It pads each
 * column with blank rows so that any real row can scroll into the band. Scrolling snaps a column
 * to whole rows and selects the row in the band. ItemAdapter.selectItem records that row in
 * selectList through setSelectAt and reloads the next column with its children through
 * updateColumn, which selects that column's first row and so cascades to the right.
 */
package com.ixsato.tangguo.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.city.ChoiceAddressBean;

import java.util.ArrayList;
import java.util.List;

public class ScrollRecyclerView extends RelativeLayout {
    /**
     * The column RecyclerViews sit at indexes 0 to columnCount-1 and the two divider views follow
     * them; updateColumn relies on this order to find column index+1.
     */
    public List<View> columnViews = new ArrayList<>();
    /**
     * Holds one slot per column with that column's selected bean; buildColumns resets it to
     * columnCount nulls.
     */
    public ArrayList<ChoiceAddressBean> selectList = new ArrayList<>();
    public int columnCount = 3;
    public int frontBlankCount = 2;
    public int backBlankCount = 3;
    /**
     * A value of zero makes buildColumns use the screen width.
     */
    public int columnWidth = 0;
    /**
     * The total column height in pixels, split evenly into frontBlankCount + backBlankCount + 1
     * rows.
     */
    public int columnHeight = 600;
    /**
     * The percentage of the first visible row that must be hidden before a scroll snaps to the
     * next row.
     */
    public int scrollThreshold = 30;
    public ArrayList<ChoiceAddressBean> dataList = new ArrayList<>();
    public int itemLayoutId = R.layout.adapter_choice_address;
    public int itemTextViewId = R.id.item_title;

    /**
     * Derived in buildColumns, e.g. 600 / (2 + 3 + 1) = 100 pixels per row.
     */
    public int itemHeight;

    public Context context;

    public ScrollRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int getChangeB() {
        return scrollThreshold;
    }

    public ArrayList<ChoiceAddressBean> getDataList() {
        return dataList;
    }

    public int getH() {
        return columnHeight;
    }

    public ArrayList<ChoiceAddressBean> getSelectList() {
        return selectList;
    }

    public int getW() {
        return columnWidth;
    }

    public void setChangeB(int a) {
        scrollThreshold = a;
    }

    public void setDataList(ArrayList<ChoiceAddressBean> b) {
        dataList = b;
    }

    public void setH(int a) {
        columnHeight = a;
    }

    public void setW(int a) {
        columnWidth = a;
    }

    /**
     * Re-adds the views in columnViews order, so the dividers, added last, draw above the columns.
     */
    private void refreshColumns() {
        removeAllViews();
        for (int i = 0; i < columnViews.size(); i++) {
            addView(columnViews.get(i));
        }
    }

    public void setBlankCounts(int front, int back) {
        frontBlankCount = front;
        backBlankCount = back;
    }

    /**
     * Stores b as the selection of column a. An index outside selectList is ignored, and so is a
     * bean whose text matches the stored one, so repeated scroll callbacks leave the slot alone.
     */
    public void setSelectAt(ChoiceAddressBean b, int a) {
        if (selectList.size() > a) {
            if (selectList.get(a) != null) {
                if (b.getText().equals(selectList.get(a).getText()))
                    return;
            } else {
                if (b == null)
                    return;
            }
            selectList.set(a, b);
        }
    }

    /**
     * 构建columns
     */
    public void buildColumns() {
        String message = dataList.size() + "   ss";
        columnViews.clear();
        selectList = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            selectList.add(null);
        }
        if (columnWidth == 0) {
            columnWidth = getScreenWidth();
        }
        // Integer division can leave a few pixels unused, e.g. 700 / 6 = 116, and six rows then
        // cover only 696.
        itemHeight = columnHeight / (frontBlankCount + backBlankCount + 1);
        ArrayList<ChoiceAddressBean> bs = new ArrayList<>();
        bs = dataList;
        for (int i = 0; i < columnCount; i++) {
            // 创建RecyclerView
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // 设置 LayoutParams
            recyclerView.setLayoutParams(new LayoutParams(columnWidth / columnCount - 1, columnHeight));
            LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
            layoutParams.leftMargin = columnWidth * i / columnCount;
            layoutParams.topMargin = 0;
            // 设置 adapter
            List<ChoiceAddressBean> items = new ArrayList<>();
            // Copied because ItemAdapter.setItems inserts blank rows into the list it receives,
            // which would otherwise pad dataList itself.
            items.addAll(bs);
            recyclerView.setAdapter(new ItemAdapter(items, itemLayoutId, itemTextViewId, frontBlankCount, backBlankCount, itemHeight, i));
            columnViews.add(recyclerView);
            // Walks the first-child chain. Once a list is empty, every later column gets that same
            // empty list, and setItems turns it into one default bean.
            if (bs.size() > 0)
                bs = bs.get(0).getList();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // The row index the column snaps to; each onScrolled call updates it, and it is
                // applied when the scroll settles or stops.
                public int scrollPosition = 0;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // As soon as a fling starts settling or a drag ends, it jumps to the snapped
                    // row so the column always stops aligned to whole rows.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.stopScroll();
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = lm.findFirstVisibleItemPosition();
                    View firstVisibleView = lm.findViewByPosition(firstVisiblePosition);
                    int height = firstVisibleView.getHeight();
                    // How far the first visible row is pushed above the top edge.
                    int topDistance = Math.abs(firstVisibleView.getTop());

                    // Example with scrollThreshold 30 and a 100 px row hidden by 40 px: moving
                    // down, 40% > 30%, so the next row is chosen; moving up, 40% is not above 70%,
                    // so the first visible row stays.
                    if (dy > 0) {//向下
                        if ((topDistance * 100 / height) > scrollThresholdOf(ScrollRecyclerView.this)) {
                            scrollPosition = firstVisiblePosition + 1;
                        } else {
                            scrollPosition = firstVisiblePosition;
                        }
                    } else {//向上
                        if ((topDistance * 100 / height) > (100 - scrollThresholdOf(ScrollRecyclerView.this))) {
                            scrollPosition = firstVisiblePosition + 1;
                        } else {
                            scrollPosition = firstVisiblePosition;
                        }
                    }
                    ItemAdapter itemAdapter = (ItemAdapter) recyclerView.getAdapter();
                    // Adding frontBlankCount turns the top row index into the row between the
                    // dividers, because the band starts frontBlankCount rows from the top. The
                    // getSelect check skips reselecting and redrawing while the same row stays
                    // there.
                    if (!itemAdapter.getItems().get(scrollPosition + frontBlankCountOf(ScrollRecyclerView.this)).getSelect()) {
                        itemAdapter.selectItem(scrollPosition + frontBlankCountOf(ScrollRecyclerView.this));
                        itemAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
        View view1 = new View(context);
        view1.setBackgroundResource(R.color.black);
        view1.setLayoutParams(new LayoutParams(columnWidth, 1));
        LayoutParams layoutParams1 = (LayoutParams) view1.getLayoutParams();
        layoutParams1.leftMargin = 0;
        // The upper divider marks the top of the band, e.g. 2 * 100 = 200 px; the second divider
        // sits one row lower, at 300 px.
        layoutParams1.topMargin = itemHeight * frontBlankCount;
        columnViews.add(view1);
        View view2 = new View(context);
        view2.setBackgroundResource(R.color.black);
        view2.setLayoutParams(new LayoutParams(columnWidth, 1));
        LayoutParams layoutParams2 = (LayoutParams) view2.getLayoutParams();
        layoutParams2.leftMargin = 0;
        layoutParams2.topMargin = itemHeight * (frontBlankCount + 1);
        columnViews.add(view2);
        refreshColumns();
    }

    /**
     * The adapter for one column. It holds the padded row list, flags the chosen row as selected
     * and every other row as not selected, and from selectItem drives both the selection record
     * and the refresh of the next column.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        public List<ChoiceAddressBean> items = new ArrayList<>();
        public int layoutId;
        public int textViewId;
        public int frontBlankCount;
        public int backBlankCount;
        public int itemHeight;
        /**
         * Holds this adapter's column index, which buildColumns passes as i. It is used as the
         * selectList slot and as the column whose right neighbour updateColumn reloads.
         */
        public int selectedPosition;
        /**
         * Records whether the target row was already flagged selected before selectItem ran.
         */
        public boolean hasPrevSelect = false;
        /**
         * Set by setItems so that the first selectItem after new data always reloads the next
         * column, even when the bean was already flagged selected.
         */
        public boolean firstBind = true;

        public int getItemHeight() {
            return itemHeight;
        }

        public int getBackBlankCount() {
            return backBlankCount;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public int getFrontBlankCount() {
            return frontBlankCount;
        }

        public List<ChoiceAddressBean> getItems() {
            return items;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public int getTextViewId() {
            return textViewId;
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        public void setBackBlankCount(int backBlankCount) {
            this.backBlankCount = backBlankCount;
        }

        public void setFrontBlankCount(int frontBlankCount) {
            this.frontBlankCount = frontBlankCount;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public void setTextViewId(int textViewId) {
            this.textViewId = textViewId;
        }

        public ItemAdapter(List<ChoiceAddressBean> items, int layoutId, int textViewId, int frontBlankCount, int backBlankCount, int itemHeight, int selectedPosition) {
            this.layoutId = layoutId;
            this.textViewId = textViewId;
            this.frontBlankCount = frontBlankCount;
            this.backBlankCount = backBlankCount;
            this.itemHeight = itemHeight;
            this.selectedPosition = selectedPosition;
            setItems(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Normalizes the list in place: null becomes a new list, an empty list gets one default
         * bean, and blank rows are added at either end unless that end is already blank, which
         * stops a list from being padded twice. It then selects the first real row, at index
         * frontBlankCount.
         */
        public void setItems(List<ChoiceAddressBean> items) {
            firstBind = true;
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items.size() == 0) {
                items.add(new ChoiceAddressBean());
            }


            if (items.size() > 0 && !items.get(0).getBlank()) {
                for (int i = 0; i < frontBlankCount; i++) {
                    ChoiceAddressBean regionModel = new ChoiceAddressBean();
                    regionModel.setBlank(true);
                    items.add(0, regionModel);
                }
            }
            if (items.size() > 0 && !items.get(items.size() - 1).getBlank()) {
                for (int i = 0; i < backBlankCount; i++) {
                    ChoiceAddressBean regionModel = new ChoiceAddressBean();
                    regionModel.setBlank(true);
                    items.add(regionModel);
                }
            }

            this.items = items;
            selectItem(frontBlankCount);

        }

        /**
         * The next column is reloaded with a copy of the row's children only when the row is newly
         * selected or the data was just set.
         */
        public void selectItem(int position) {
            for (int i = 0; i < items.size(); i++) {
                if (position == i) {
                    hasPrevSelect = items.get(i).getSelect();
                    items.get(i).setSelect(true);
                } else {
                    items.get(i).setSelect(false);
                }
            }
            //选择回调
            if (items.size() > position){
                setSelectAt(items.get(position), getSelectedPosition());
            }else {
                setSelectAt(null, getSelectedPosition());
            }
            if (!hasPrevSelect || firstBind)
                updateColumn(selectedPosition, new ArrayList<>(items.get(position).getList()));
            firstBind = false;

        }

        @NonNull
        @Override
        public ItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(contextOf(ScrollRecyclerView.this)).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemAdapter.ItemViewHolder holder, int position) {
            // Selected rows are drawn black and all others gray; the text view's tag carries the
            // bean id.
            if (items.get(position).getSelect()) {
                holder.itemText.setTextColor(Color.BLACK);
            } else {
                holder.itemText.setTextColor(Color.GRAY);
            }
            holder.itemText.setTag(items.get(position).getId());
            holder.itemText.setText(items.get(position).getText());
        }

        // Holder
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView itemText;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(textViewId);
                // Forces every row to itemHeight so the rows tile the column and line up with the
                // dividers.
                itemView.getLayoutParams().height = itemHeight;
            }
        }

    }

    public static int scrollThresholdOf(ScrollRecyclerView scrollRecyclerView) {
        return scrollRecyclerView.scrollThreshold;
    }

    public static int frontBlankCountOf(ScrollRecyclerView scrollRecyclerView) {
        return scrollRecyclerView.frontBlankCount;
    }

    public static Context contextOf(ScrollRecyclerView scrollRecyclerView) {
        return scrollRecyclerView.context;
    }


    /**
     * Returns the full width of the default display in pixels; it is used when columnWidth is
     * zero.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }


    /**
     * 刷新 column 的数据
     */
    public void updateColumn(int index, List<ChoiceAddressBean> items) {
        String message = index + "  isOld " + items.size();
        // 只允许刷新 columnCount -1，第一列不能修改
        if (index < columnCount - 1) {
            ItemAdapter adapter ;
            // While buildColumns is still creating adapters, column index+1 is not yet in
            // columnViews, so the lookup throws and the exception is caught; those columns take
            // their start data from buildColumns instead.
            try {
                RecyclerView recyclerView = (RecyclerView) columnViews.get(index + 1);
                adapter = (ItemAdapter) recyclerView.getAdapter();
                adapter.setItems(items);
                recyclerView.smoothScrollToPosition(0);
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
