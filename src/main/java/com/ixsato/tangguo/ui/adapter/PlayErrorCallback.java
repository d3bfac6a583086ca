/*
 * Shows a short "playback error, please retry" toast whenever the video player reports a playback
 * error for one short-video row, after the base callback has done its own handling. It keeps the
 * row's holder only so it can use the player view's context for the toast.
 */
package com.ixsato.tangguo.ui.adapter;

import android.widget.Toast;

import com.ixsato.tangguo.adapter.ShortVideoAdapter;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayErrorCallback extends GSYSampleCallBack {
    public final ShortVideoAdapter.ViewHolder holder;

    public PlayErrorCallback(ShortVideoAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayError(@Nullable String url, @NotNull Object... objects) {
        Intrinsics.checkParameterIsNotNull(objects, "objects");
        // The base handling runs first and receives the url and a copy of the extra arguments.
        super.onPlayError(url, Arrays.copyOf(objects, objects.length));
        Toast.makeText(holder.getSampleVideo().getContext(), "播放出错，请重试", Toast.LENGTH_SHORT).show();
    }
}
