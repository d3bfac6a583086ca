/*
 * Shows an identity-verification form (name, ID number, mobile, SMS code) and passes its two
 * buttons to the injected IdentityVerPresenter. setEvent registers this fragment as the click
 * handler for tvCode and tvConfirm. onClick turns the clicked view into an action string, and
 * sendRequest reads the fields and calls getCode or verify. Every view lookup goes through
 * findCachedView, whose id-to-view map is emptied in onDestroyView.
 */
package com.ixsato.tangguo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseTitleBarFragment;
import com.ixsato.tangguo.contract.IdentityVerContract;
import com.ixsato.tangguo.presenter.IdentityVerPresenter;
import com.ixsato.tangguo.utils.RxView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Description   : 身份验证
 * PackageName   : com.ixsato.tangguo.ui.fragment
 */
public final class IdentityVerificationFragment extends BaseTitleBarFragment implements RxView.Action1, IdentityVerContract.IdentityVerViewI {
    @Inject
    @NotNull
    public IdentityVerPresenter mPresenter;

    @Override
    public int getLayoutView() {
        // Sets the title bar color as a side effect of reporting the layout resource.
        setBarColor(R.color.white, true);
        return R.layout.fragment_identity_ver;
    }

    /**
     * Lets the presenter be assigned without injection; a null argument is rejected at once.
     */
    public final void setMPresenter(@NotNull IdentityVerPresenter identityVerPresenter) {
        Intrinsics.checkParameterIsNotNull(identityVerPresenter, "<set-?>");
        this.mPresenter = identityVerPresenter;
    }

    @Override
    public void initialize() {
        setTitle("身份验证");
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(this, (TextView) findCachedView(R.id.tvCode), (TextView) findCachedView(R.id.tvConfirm));
    }

    @NotNull
    public final IdentityVerPresenter getMPresenter() {
        // Throws UninitializedPropertyAccessException while nothing has assigned the field yet, so
        // an early click fails here with the field's name.
        IdentityVerPresenter identityVerPresenter = this.mPresenter;
        if (identityVerPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return identityVerPresenter;
    }

    @Override
    public void onClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Buttons are matched by equality against the cached views. tvCode sends "获取验证码", which
        // sendRequest treats like any action other than "确认", so it asks for a code.
        if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvCode))) {
            sendRequest("获取验证码");
        } else if (Intrinsics.areEqual(view, (TextView) findCachedView(R.id.tvConfirm))) {
            EditText editText = (EditText) findCachedView(R.id.etName);
            String valueOf = String.valueOf(editText != null ? editText.getText() : null);
            EditText editText2 = (EditText) findCachedView(R.id.etIndentityVer);
            String valueOf2 = String.valueOf(editText2 != null ? editText2.getText() : null);
            EditText editText3 = (EditText) findCachedView(R.id.etMobile);
            String valueOf3 = String.valueOf(editText3 != null ? editText3.getText() : null);
            EditText editText4 = (EditText) findCachedView(R.id.etCode);
            String valueOf4 = String.valueOf(editText4 != null ? editText4.getText() : null);
            sendRequest("确认");
        }
    }

    @Override
    public void request() {
    }

    /** Asks for the SMS code, or sends the entered identity with it ("确认"). */
    private void sendRequest(String action) {
        // The mobile number is needed by both branches. Each lookup result here is dereferenced
        // directly, so this must run while the fragment's view exists.
        String mobile = ((EditText) findCachedView(R.id.etMobile)).getText().toString();
        // Only the exact string "确认" verifies. Its arguments are, in order, name, ID number,
        // mobile and code, taken from etName, etIndentityVer, etMobile and etCode.
        if ("确认".equals(action)) {
            getMPresenter().verify(((EditText) findCachedView(R.id.etName)).getText().toString(),
                    ((EditText) findCachedView(R.id.etIndentityVer)).getText().toString(), mobile,
                    ((EditText) findCachedView(R.id.etCode)).getText().toString());
        } else {
            getMPresenter().getCode(mobile);
        }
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
     * Returns the view with id i, looked up in the fragment's root view once and then served from
     * _$_findViewCache. It returns null without caching when there is no root view yet.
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
        // A null lookup result is stored too, but get returns null for it, so the next call treats
        // it as a miss and searches again.
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
