/*
 * Binds the single link-conversion panel: an input box, a clear button and an action button. The
 * box and the button label depend on whether the LcBean's keyword is empty, while the click
 * behavior depends on isCopy(). When the box is emptied, a text watcher asks the presenter to
 * clear the keyword, but only if the item is in copy state.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.LcBean;
import com.ixsato.tangguo.utils.AdapterItemType;
import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.common.helper.ToastHelper;
import com.ixsato.tangguo.presenter.LcPresenter;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.RxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LcInfoAdapter extends BaseDelegateAdapter<LcBean> {
    public final Context context;
    /**
     * Receives convert requests from the action button and clearKeyword requests when the box is
     * emptied.
     */
    public final LcPresenter presenter;

    public LcInfoAdapter(@NotNull Context context, @NotNull LcPresenter mPresenter) {
        super(context);
        this.context = context;
        this.presenter = mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_lc_info;
    }

    @Override
    public int getItemViewType(int position) {
        return AdapterItemType.LcInfoAdapter.ordinal();
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper holds one item, which is why the watcher can read item 0 as this
        // panel's bean.
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder vh, int position) {
        LinearLayout clearLayout = (LinearLayout) vh.getView(R.id.clearLayout);
        EditText editText = (EditText) vh.getView(R.id.etLink);
        TextView convertView = (TextView) vh.getView(R.id.tvConvert);
        LcBean bean = getMDatas().get(position);
        // The watcher from the previous bind is kept in the view's tag under R.id.etLink and
        // removed first. Without this, each rebind would stack another watcher on the same
        // EditText, and the setText calls below would fire the old ones.
        Object oldWatcher = editText.getTag(R.id.etLink);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // An empty keyword means nothing has been converted yet, so the box shows the link and the
        // convert label. Otherwise it shows the keyword and the copy label.
        if (bean.getKeyword().length() == 0) {
            editText.setText(bean.getLink());
            convertView.setText("转换为我的链接");
        } else {
            editText.setText(bean.getKeyword());
            convertView.setText("点击复制");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    // This reads item 0 at the time the text changes rather than the bean captured
                    // at bind time, so it sees the current copy state.
                    if (getMDatas().get(0).isCopy()) {
                        presenter.clearKeyword("");
                    }
                }
            }
        };
        // The watcher is added only after setText, so filling the box during binding doesn't
        // trigger it. The tag keeps it for removal on the next bind.
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.etLink, watcher);

        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. In copy state, the text goes to the clipboard,
                // and the callback records it in CommonDataManager and confirms. Otherwise the presenter
                // converts the text.
                if (Intrinsics.areEqual(v, convertView)) {
                    String s = editText.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        if (bean.isCopy()) {
                            // copyString receives false as its third argument. The callback
                            // ignores its Boolean, so the last-clip record and the toast run
                            // whenever the callback is invoked.
                            Util.INSTANCE.copyString(context, s, false, new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    CommonDataManager.Companion.setLastClipString(s);
                                    ToastHelper.INSTANCE.show(context, "复制成功");
                                    return Unit.INSTANCE;
                                }
                            });
                        } else {
                            presenter.convert(s);
                        }
                    } else {
                        ToastHelper.INSTANCE.show(context, "请先输入内容");
                    }
                } else if ((Intrinsics.areEqual(v, clearLayout))) {
                    // Clearing the text fires the watcher. In copy state, this clear therefore
                    // also calls presenter.clearKeyword("").
                    editText.setText("");
                }
            }
        }, convertView, clearLayout);
    }
}
