/*
 * Lets the user enter an invite code, look up who owns it, then bind it, or skip the step when the
 * app config allows. The confirm button works in two steps that share the isBind flag. Without a
 * resolved user it shows loadingDialog and asks the presenter for the code's owner.
 * inviteUserInfoResult fills in a user card, sets isBind and dismisses the dialog. The next tap
 * calls bindInviteCode, and the presenter then calls bindSuccess or finishUI. Any edit to the code
 * field clears isBind and hides the card, so the lookup has to be repeated.
 */
package com.ixsato.tangguo.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.bean.AppConfigBean;
import com.ixsato.tangguo.bean.UserInfoBean;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;

import com.ixsato.tangguo.common.CommonDataManager;
import com.ixsato.tangguo.contract.InviteCodeContract;
import com.ixsato.tangguo.presenter.InviteCodePresenter;
import com.ixsato.tangguo.dialog.LoadingDialog;
import com.ixsato.tangguo.utils.RxView;
import com.ixsato.tangguo.utils.ImageViewBind;
import com.ixsato.tangguo.utils.Util;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description   : 填写邀请码
 * PackageName   : com.ixsato.tangguo.ui.fragment
 */
public final class InviteCodeFragment extends BaseTitleBarFragment implements RxView.Action1, InviteCodeContract.InviteViewI, TextWatcher {
    @Inject
    @NotNull
    public InviteCodePresenter mPresenter;

    @Override
    public int getLayoutView() {
        setBarColor(R.color.white, true);
        // Sets the title bar color as a side effect of reporting the layout resource.
        return R.layout.fragment_invite_code;
    }

    /**
     * Lets the presenter be assigned without injection; a null argument is rejected at once.
     */
    public final void setMPresenter(@NotNull InviteCodePresenter inviteCodePresenter) {
        Intrinsics.checkParameterIsNotNull(inviteCodePresenter, "<set-?>");
        this.mPresenter = inviteCodePresenter;
    }

    @Override
    public void initialize() {
        // The dialog has to exist before any tap, because onClick and inviteUserInfoResult throw
        // if loadingDialog is still null.
        loadingDialog = new LoadingDialog(getContext());
        AppConfigBean config = CommonDataManager.Companion.getConfig();
        // The skip link is shown only when the config flag is true and its description is
        // non-empty. Either missing leaves tvSkip as the layout defines it.
        if (config.getSkip_invite_code() && !TextUtils.isEmpty(config.getSkip_invite_code_desc())) {
            TextView tvSkip = (TextView) findCachedView(R.id.tvSkip);
            Intrinsics.checkExpressionValueIsNotNull(tvSkip, "tvSkip");
            tvSkip.setVisibility(View.VISIBLE);
            TextView tvSkip2 = (TextView) findCachedView(R.id.tvSkip);
            Intrinsics.checkExpressionValueIsNotNull(tvSkip2, "tvSkip");
            // The description goes through Util.formatHtml before display.
            tvSkip2.setText(Util.INSTANCE.formatHtml(config.getSkip_invite_code_desc()));
        }
    }

    @Override
    public void setEvent() {
        super.setEvent();
        // This fragment is both the click handler for the three controls and the text watcher for
        // edPhone, so edits reach afterTextChanged.
        RxView.setOnClickListeners(this, (LinearLayout) findCachedView(R.id.llDelete), (TextView) findCachedView(R.id.tvSure), (TextView) findCachedView(R.id.tvSkip));
        ((EditText) findCachedView(R.id.edPhone)).addTextChangedListener(this);
    }

    @NotNull
    public final InviteCodePresenter getMPresenter() {
        // Throws UninitializedPropertyAccessException while nothing has assigned the field yet.
        InviteCodePresenter inviteCodePresenter = this.mPresenter;
        if (inviteCodePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return inviteCodePresenter;
    }

    @Override
    public void bindSuccess() {
        // The local broadcast is skipped when the fragment has no context.
        Context it = getContext();
        if (it != null) {
            LocalBroadcastManager.getInstance(it).sendBroadcast(new Intent("com.ixsato.tangguo.LOGIN_RESULT"));
        }
        // Two EventBus events follow, login and then BIND_SOFT_ID, before the host activity is
        // finished.
        EventBus.getDefault().post(new StringEvent(EventTypes.login, null, null, null, 0));
        EventBus.getDefault().post(new StringEvent(EventTypes.BIND_SOFT_ID, null, null, null, 0));

        Activity it2 = getActivity();
        if (it2 != null) {
            it2.finish();
        }
    }

    @Override
    public void finishUI() {
        // The presenter's way to close the screen; nothing happens when the fragment is detached
        // from its activity.
        Activity it = getActivity();
        if (it != null) {
            it.finish();
        }
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (Intrinsics.areEqual(view, (LinearLayout) findCachedView(R.id.llDelete))) {
            ((EditText) findCachedView(R.id.edPhone)).setText("");
        } else if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvSure))) {
            // Second tap, after a lookup succeeded: binds the code now in edPhone. Any edit since
            // the lookup would have cleared isBind, so the text matches the user shown.
            if (isBind) {
                InviteCodePresenter inviteCodePresenter = this.mPresenter;
                if (inviteCodePresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }
                EditText edPhone = (EditText) findCachedView(R.id.edPhone);
                Intrinsics.checkExpressionValueIsNotNull(edPhone, "edPhone");
                inviteCodePresenter.bindInviteCode(edPhone.getText().toString());
            } else {
                LoadingDialog progressDialog = this.loadingDialog;
                if (progressDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                }
                // The dialog shown here is dismissed only in inviteUserInfoResult, so it stays up
                // until the presenter reports back.
                progressDialog.show();
                InviteCodePresenter inviteCodePresenter2 = this.mPresenter;
                if (inviteCodePresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
                }
                EditText edPhone2 = (EditText) findCachedView(R.id.edPhone);
                Intrinsics.checkExpressionValueIsNotNull(edPhone2, "edPhone");
                inviteCodePresenter2.getInviteUserInfo(edPhone2.getText().toString());
            }
        } else if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvSkip))) {
            InviteCodePresenter inviteCodePresenter3 = this.mPresenter;
            if (inviteCodePresenter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            // The presenter decides what skipping does; this fragment only forwards the tap.
            inviteCodePresenter3.skipInviteCode();
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        if (editable != null) {
            // Runs for every edit, including the clear done by llDelete, so a changed code always
            // needs a new lookup before binding.
            isBind = false;
            if (!TextUtils.isEmpty(editable)) {
                LinearLayout llDelete = (LinearLayout) findCachedView(R.id.llDelete);
                if (llDelete != null) {
                    llDelete.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout llDelete2 = (LinearLayout) findCachedView(R.id.llDelete);
                if (llDelete2 != null) {
                    llDelete2.setVisibility(View.GONE);
                }
            }
            // Example: typing one character makes confirm clickable with the dark background.
            // Deleting back to empty makes it unclickable with the gray one.
            if (!TextUtils.isEmpty(editable)) {
                TextView tvSure = (TextView) findCachedView(R.id.tvSure);
                if (tvSure != null) {
                    tvSure.setClickable(true);
                }
                TextView tvSure2 = (TextView) findCachedView(R.id.tvSure);
                if (tvSure2 != null) {
                    tvSure2.setBackgroundResource(R.drawable.gradient_bg_black_1e1e1e_c20);
                }

            } else {
                TextView tvSure3 = (TextView) findCachedView(R.id.tvSure);
                if (tvSure3 != null) {
                    tvSure3.setClickable(false);
                }
                TextView tvSure4 = (TextView) findCachedView(R.id.tvSure);
                if (tvSure4 != null) {
                    tvSure4.setBackgroundResource(R.drawable.bg_gray_999_c20);
                }
            }
            RelativeLayout rlUserInfo = (RelativeLayout) findCachedView(R.id.rlUserInfo);
            // Hides the user card from the previous lookup, because it no longer matches the
            // edited code.
            if (rlUserInfo != null && rlUserInfo.getVisibility() == View.VISIBLE) {
                RelativeLayout rlUserInfo2 = (RelativeLayout) findCachedView(R.id.rlUserInfo);
                if (rlUserInfo2 != null) {
                    rlUserInfo2.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void inviteUserInfoResult(@Nullable UserInfoBean userInfoBean) {
        // A null result leaves isBind false and the card hidden; only the dialog is dismissed, so
        // a tap starts a new lookup.
        if (userInfoBean != null) {
            isBind = true;
            // Loads the user's head image into ivAvatar with the "circleCrop" option.
            ImageViewBind.Companion.setImage(getContext(), (ImageView) findCachedView(R.id.ivAvatar), userInfoBean.getHeadimg(), null, "circleCrop", 8);
            TextView tvName = (TextView) findCachedView(R.id.tvName);
            if (tvName != null) {
                tvName.setText(userInfoBean.getName());
            }
            RelativeLayout rlUserInfo = (RelativeLayout) findCachedView(R.id.rlUserInfo);
            if (rlUserInfo != null) {
                rlUserInfo.setVisibility(View.VISIBLE);
            }
            TextView tvSure = (TextView) findCachedView(R.id.tvSure);
            if (tvSure != null) {
                tvSure.setClickable(true);
            }
            TextView tvSure2 = (TextView) findCachedView(R.id.tvSure);
            if (tvSure2 != null) {
                // The button text changes to "确认" to show that the next tap binds instead of
                // looking up.
                tvSure2.setText("确认");
            }
            TextView tvSure3 = (TextView) findCachedView(R.id.tvSure);
            if (tvSure3 != null) {
                tvSure3.setBackground(Util.INSTANCE.getResDrawable(getContext(), R.drawable.gradient_bg_black_1e1e1e_c20));
            }

        }
        // Dismisses the dialog opened in onClick whether or not a user was found.
        LoadingDialog progressDialog = this.loadingDialog;
        if (progressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
        }
        progressDialog.dismiss();
    }

    @Override
    public void request() {
    }

    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed keeps a recreated layout from being
        // served views from the old one.
        _$_clearFindViewByIdCache();
    }

    /**
     * Returns the view with id i, looked up once and then served from _$_findViewCache. It returns
     * null without caching when there is no root view. A stored null lookup result counts as a
     * miss next time.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Created in initialize and reused for every lookup.
     */
    public LoadingDialog loadingDialog;
    /* Set once the entered invite code has been resolved to a user */
    public boolean isBind;

}
