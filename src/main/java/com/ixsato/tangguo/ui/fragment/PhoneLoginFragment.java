/*
 * Shows the phone-login form: an agreement line with clickable links and a get-code button. When
 * the button is tapped, the typed number is checked locally and, if valid, the presenter is asked
 * to send an SMS code. When the presenter reports success, a LoginSms StringEvent carrying the
 * current number is posted on the default EventBus for whatever listens for it.
 */
package com.ixsato.tangguo.ui.fragment;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsato.tangguo.R;
import com.ixsato.tangguo.base.BaseFragment;
import com.ixsato.tangguo.bean.enums.EventTypes;
import com.ixsato.tangguo.bean.local.StringEvent;
import com.ixsato.tangguo.contract.LoginContract;
import com.ixsato.tangguo.presenter.PhoneLoginPresenter;
import com.ixsato.tangguo.utils.Util;
import com.ixsato.tangguo.utils.PhoneUtils;
import com.ixsato.tangguo.utils.RxView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

public final class PhoneLoginFragment extends BaseFragment implements LoginContract.PhoneViewI {

    @Inject
    public PhoneLoginPresenter mPresenter;
    public HashMap findViewCache;

    public final void setMPresenter(PhoneLoginPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public int getLayoutView() {
        return R.layout.fragment_phone_login;
    }

    /**
     * Left empty, so no data is loaded when the screen starts.
     */
    @Override
    public void request() {

    }

    @Override
    public void initialize() {
        // The HTML anchors become link spans through formatHtml, and the LinkMovementMethod on the
        // next lines is what makes taps on them open the links.
        String privacy = "登录即代表同意<a href=https://app.example/article/detail?aid=22>《用户协议》</a>和<a href=https://app.example/article/detail?aid=24>《隐私政策》</a>";
        ((TextView) findCachedViewById(R.id.tvPrivacy)).setText(Util.INSTANCE.formatHtml(privacy));
        ((TextView) findCachedViewById(R.id.tvPrivacy)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setEvent() {
        super.setEvent();
        RxView.setOnClickListeners(new RxView.Action1() {
            @Override
            public void onClick(View view) {
                String phoneNums = ((EditText) findCachedViewById(R.id.etPhone)).getText().toString();
                // An invalid number shows an error and returns without contacting the presenter.
                if (!PhoneUtils.INSTANCE.isPhone(phoneNums)) {
                    showError("请输入正确的手机号");
                    return;
                }
                getMPresenter().sendSmsCode(phoneNums);
            }

        }, findCachedViewById(R.id.tvGetCode));
    }

    public final PhoneLoginPresenter getMPresenter() {
        return this.mPresenter;
    }


    @Override
    public void getCodeSuccess() {
        // The number is read again from the input field at callback time, so the event carries
        // whatever the field holds when the presenter reports success.
        EventBus.getDefault().post(new StringEvent(EventTypes.LoginSms,
                ((EditText) findCachedViewById(R.id.etPhone)).getText().toString(), null, null, 0));
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap findViewCache = this.findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so that a later view hierarchy is not served views
        // from the old one.
        clearFindViewByIdCache();
    }

    //缓存查找过的控件
    @Override
    public View findCachedViewById(int id) {
        // Looks up the id in the root view on a miss and caches the result. It returns null when
        // the fragment has no view, and a cached null is looked up again on the next call.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}
