/*
 * Login entry point. After ARouter injects type, checkPermission asks for
 * Constants.PERMISSIONS.permission1 on Android M and above, and a denial finishes the activity. On
 * a grant, or directly below M, hasPermission stores the device id in CommonDataManager.deviceId.
 * It then shows LoginFragment only when type is null or empty.
 */
package com.ixsato.tangguo.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.ui.activity.base.BaseActivity
import com.ixsato.tangguo.ui.fragment.LoginFragment
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.obrivia.mvp.framelibrary.presenter.MultiPresenter
import kotlin.jvm.JvmField

@Route(path = "/tangguo/login")
class LoginActivity : BaseActivity() {
    @Autowired
    @JvmField
    var type: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun getFragmentContainerId(): Int {
        return R.id.flContainer
    }




    override fun initialize() {
        // Injection must run before hasPermission compares type.
        ARouter.getInstance().inject(this)
        checkPermission()
    }

    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsUtil.requestPermission(this, object : PermissionListener {
                override fun permissionGranted(permission: Array<String>) {
                    hasPermission()
                }

                override fun permissionDenied(permission: Array<String>) {
                    finish()
                }

            }, Constants.PERMISSIONS.permission1, true, null)
        } else {
            // Below M, permissions are granted at install time, so the method goes straight on.
            hasPermission()

        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun hasPermission() {
        val telephonyManager: TelephonyManager =
            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading deviceId needs the phone permission that the request above is meant to secure.
        CommonDataManager.deviceId = telephonyManager.deviceId

        // A non-empty type leaves the container without a fragment here.
        if (type == "" || type == null) {
            pushFragmentToBackStack(LoginFragment::class.java, null)
        }
    }

    override fun createPresenter(presenter: MultiPresenter) {

    }
}
