/*
 * Handles two account forms: setting a password (type 0) and changing or binding an Alipay account
 * (types 1 and 2). update checks the two inputs and sends one request through MineModel. On
 * success the view gets a toast and success(), and the Alipay path also stores the returned user
 * info in CommonDataManager.
 */
package com.ixsato.tangguo.presenter

import android.content.Context
import android.text.TextUtils

import com.ixsato.tangguo.bean.UserInfoBean
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.contract.SetPasswordContract
import com.ixsato.tangguo.http.transformer.SimpleDataTransformer
import com.ixsato.tangguo.model.MineModel
import com.obrivia.mvp.framelibrary.http.observer.SimpleObserver
import com.obrivia.mvp.framelibrary.presenter.BasePresenter

class SetPasswordPresenter : BasePresenter<SetPasswordContract.SetPasswordViewI>, SetPasswordContract.SetPasswordPresenterI {

    /**
     * Stored at construction, but update uses its own type argument rather than this field.
     */
    private var type: Int = 0

    internal var mView: SetPasswordContract.SetPasswordViewI
    private var context: Context? = null
    private var model = MineModel()

    //1 修改支付宝  2 绑定支付宝  0设置密码
    constructor(context: Context?, mView: SetPasswordContract.SetPasswordViewI, type: Int) : super() {
        this.context = context
        this.mView = mView
        this.type = type
    }

    /**
     * For type 0 both entries must be non-empty and equal, since they are the new password and its
     * repeat. For any other type both need only be non-empty, with str1 as the name and str2 as
     * the account. Failing input only shows a toast and sends nothing.
     */
    fun update(type: Int, str1: String, str2: String) {
        if (type == 0) {
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && str1 == str2) {
                updatePassword(str1, str2)
            } else {
                mView!!.showToast("请检查输入的密码是否一致")
            }

        } else {
            if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
                updateAlipay(str1, str2, type)//1 修改支付宝  2 绑定支付宝
            } else {
                mView!!.showToast("请检查输入是否为空")
            }
        }
    }

    private fun updateAlipay(name: String, account: String, type: Int) {
        model.alipay(name, account)
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    // The server's response replaces the cached user info. The toast text depends
                    // on type, and any type other than 1 or 2 gets no toast but still calls
                    // success.
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        CommonDataManager.userInfo = data
                        if (type == 1) {
                            mView!!.showToast("修改成功")
                        } else if (type == 2) {
                            mView!!.showToast("设置成功")
                        }
                        mView!!.success()
                    }
                })
    }

    private fun updatePassword(newPwd: String?, reNewPwd: String?) {
        // Null inputs are sent as empty strings.
        model.password(newPwd ?: "", reNewPwd ?: "")
                .compose(SimpleDataTransformer(this.bindToLifecycle()))
                .subscribe(object : SimpleObserver<UserInfoBean>(this, compositeDisposable) {
                    override fun onNext(data: UserInfoBean) {
                        super.onNext(data)
                        mView!!.showToast("设置成功")
                        mView!!.success()
                    }
                })
    }
}
