/*
 * Lists messages with an image, a title, content and an unread marker, and reports taps to the
 * presenter. A tap on a "url" message is turned into an ad item and passed to Analytics.openAd.
 * Any other tap goes through updateState, which marks an unread message as read both locally and
 * on the presenter, then asks the presenter to open it. Read state lives in the MessageBean
 * objects of the adapter's list.
 */
package com.ixsato.tangguo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixsato.tangguo.R;
import com.ixsato.tangguo.bean.AdItemBean;
import com.ixsato.tangguo.bean.MessageBean;
import com.ixsato.tangguo.contract.MsgContract;
import com.ixsato.tangguo.helper.Analytics;
import com.ixsato.tangguo.ui.adapter.base.BaseDelegateAdapter;
import com.ixsato.tangguo.util.ClickUtil;
import com.ixsato.tangguo.util.ImageLoader2;

import org.jetbrains.annotations.NotNull;

public final class MsgAdapter extends BaseDelegateAdapter<MessageBean> {
    public Context context;
    public MsgContract.MsgPresenterI presenter;

    public MsgAdapter(@NotNull Context context, @NotNull MsgContract.MsgPresenterI presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_msg;
    }

    @NotNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, final int position) {
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView ivNew;
        TextView title;
        TextView content;
        View divider = holder.getView(R.id.vDivider2);
        ivNew = ((ImageView) holder.getView(R.id.ivNew));

        final MessageBean messageBean =  getMDatas().get(position);

        ImageLoader2.loadImage$default(ImageLoader2.INSTANCE, this.context, iv, messageBean.getImg(),"fitCenter", null, 0, 32, null);
        title = (TextView) holder.getView(R.id.title);
        content = (TextView) holder.getView(R.id.content);

        title.setText(messageBean.getTitle());
        content.setText(messageBean.getContent());
        // A read value of 0 means unread and shows the marker; any other value hides it.
        if (messageBean.getRead() == 0) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }
        // Shows the divider only on every third row, at positions 2, 5, 8 and so on.
        if (position % 3 == 2) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        ClickUtil.setOnClick(new ClickUtil.OnViewClickListener() {
            @Override
            public final void onClick(View it) {
                if (it.getId() == R.id.ll) {
                    if ("url".equals(messageBean.getType())) {
                        // Builds a blank AdItemBean through its Kotlin default constructor and
                        // copies only type, title and data, which is all Analytics.openAd
                        // receives. This branch leaves read unchanged, so a url message keeps its
                        // unread marker.
                        AdItemBean bean = new AdItemBean(null, null, null, null, null, null, 0, 0, null, null, null,
                                false, false, null, null, null, null, null, null, false, false, null, null, null, false,
                                false, 67108863, null);
                        bean.setType(messageBean.getType());
                        bean.setTitle(messageBean.getTitle());
                        bean.setData(messageBean.getData());
                        Analytics.INSTANCE.openAd(bean);
                    } else {
                        updateState(messageBean, position, ivNew, messageBean.getType());
                    }
                }

            }
        }, ll);
    }

    private final void setRead( String type) {
        this.presenter.setRead(type);
    }

    /**
     * Only an unread message is flipped to read and reported, so repeat taps send no further
     * setRead calls. openMessage runs on every tap either way.
     */
    private final void updateState(MessageBean messageModel, int position, ImageView ivNew, String type) {
        if (messageModel.getRead() == 0) {
            messageModel.setRead( 1);
            // Asks RecyclerView to rebind this row after read is set to 1, so the next bind hides
            // ivNew. The presenter's setRead is given the message type, not a message identifier.
            this.notifyItemChanged(position, ivNew);
            this.setRead( type);
        }

        this.presenter.openMessage( type, messageModel.getTitle());
    }
}
