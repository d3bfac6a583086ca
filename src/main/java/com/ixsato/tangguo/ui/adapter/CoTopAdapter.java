/*
 * Draws a bar of filter cells, one per TabBean. Each cell shows either the option title picked
 * earlier for its position or the bean's first option. Tapping a cell toggles a TextPopWindow
 * dropdown of that bean's options. Picking an option records its title, reports the position and
 * option data through the face callback, and updates the cell. One isShowPop flag and one popup
 * reference are shared by every cell, and the popup's dismiss listener resets the flag and arrow
 * icon.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.TabBean;
import com.ixsato.tangguo.bean.TableItemBean;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.ui.dialog.pop.TextPopWindow;
import com.ixsato.tangguo.utils.ClickUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 顶部筛选项
 */
public final class CoTopAdapter extends BaseDelegateAdapter<TabBean> {


    private final Context context;
    /**
     * Supplied by the caller and returned unchanged from onCreateLayoutHelper, so the grid's
     * column count and spacing are set outside this adapter.
     */
    private final GridLayoutHelper helper;
    /**
     * Called with the cell position and the picked option's data string.
     */
    private final Function2<Integer, String, Unit> face;
    private TextPopWindow coPop;
    /**
     * One flag for the whole adapter: true means the next tap opens a popup. While it is false, a
     * tap on any cell takes the close branch.
     */
    private boolean isShowPop=true;
    /**
     * Maps an adapter position to the title last picked there. Entries are only added or replaced,
     * so a pick survives rebinding.
     */
    private HashMap<Integer, String> chooseData=new HashMap<>();

    public CoTopAdapter(@NotNull Context context, @NotNull GridLayoutHelper helper, @NotNull Function2<? super Integer, ? super String, Unit> face) {
        super(context);
        this.context = context;
        this.helper = helper;
        this.face =  (Function2<Integer, String, Unit>) face;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return helper;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        final TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        final ImageView ivPoint = (ImageView) holder.getView(R.id.ivPoint);
        final LinearLayout layout = (LinearLayout) holder.getView(R.id.layout);

        final TabBean bean = getMDatas().get(position);

        // With an empty option list the title is not set at all.
        if(bean.getList().size()>0){
            if(chooseData.containsKey(position)){
                tvTitle.setText(chooseData.get(position));
            }else {
                tvTitle.setText(bean.getList().get(0).getTitle());
            }
        }

        ClickUtils.bind(new ClickUtils.OnClickAction() {
            @Override
            public final void onClick(View it) {
                if(isShowPop){
                    ivPoint.setImageResource(R.mipmap.icon_co_gray_up);
                    showPopDialog(layout,bean.getList(),tvTitle,ivPoint,position);
                    isShowPop=false;
                }else {
                    ivPoint.setImageResource(R.mipmap.icon_co_gray_down);
                    disPop();
                    isShowPop=true;
                }
            }
        }, layout);
    }

    /**
     * Does nothing when no popup has been created or when it is already closed.
     */
    private void disPop() {
        if (this.coPop != null) {
            if (this.coPop != null && this.coPop.isShowing()) {
                if (this.coPop != null) {
                    this.coPop.dismiss();
                }
            }
        }

    }

    //弹popWindow
    private void showPopDialog(View view, ArrayList<TableItemBean> list, final TextView tvTitle, final ImageView ivPoint, final int position) {

            // A new popup is built on each open, and its reference replaces any earlier one in
            // coPop.
            this.coPop = new TextPopWindow(this.context, list, 1, new Function2<String, String, Unit>() {

                public void onItemPicked(@NotNull String data, @NotNull String title) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    Intrinsics.checkParameterIsNotNull(title, "title");
                    // The title is stored before face runs. If the callback causes a rebind,
                    // onBindViewHolder already finds the new pick in chooseData.
                    chooseData.put(position,title);
                    face.invoke(position,data);
                    tvTitle.setText(title);
                }

                @Override
                public Unit invoke(String data, String title) {
                    onItemPicked(data, title);
                    return Unit.INSTANCE;
                }
            });



        if (this.coPop != null) {
            this.coPop.showAsDropDown(view);
        }

        if (this.coPop != null) {
            // Runs however the popup closes, whether through disPop, an item pick or a tap
            // outside. This keeps the flag and arrow consistent even when the toggle branch never
            // ran.
            this.coPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    isShowPop=true;
                    ivPoint.setImageResource(R.mipmap.icon_co_gray_down);
                }
            });
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_co_top;
    }
}
