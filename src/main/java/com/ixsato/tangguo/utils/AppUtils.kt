/*
 * Stateless helpers for the whole app. They cover text (HTML and the clipboard, passed on to
 * Util), exact money division, and other installed apps (whether a package is present, launching
 * it). They also cover this app's state: whether its process is in the foreground, and whether
 * notifications are on, with a way to open their settings.
 */
package com.ixsato.tangguo.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.Spanned
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import java.math.BigDecimal
import java.math.RoundingMode

object AppUtils {

    fun formatHtml(htmlString: String): Spanned = Util.formatHtml(htmlString)

    /** Copies text to the clipboard; the callers tell the user. */
    fun copyString(context: Context?, content: String?) {
        // The empty lambda is the callback Util.copyString takes; nothing more runs here after
        // copying.
        Util.copyString(context, content) {}
    }

    /** dividend / divisor rounded to scale decimals; 0 when the divisor is 0. */
    fun divider(dividend: String, divisor: String, scale: Int): Double {
        // BigDecimal(String) throws NumberFormatException for empty or non-numeric text, in the
        // divisor here and in the dividend below.
        val d = BigDecimal(divisor)
        if (d.signum() == 0) return 0.0
        // HALF_UP at scale 2: "10"/"3" gives 3.33 and "2"/"3" gives 0.67.
        return BigDecimal(dividend).divide(d, scale, RoundingMode.HALF_UP).toDouble()
    }

    fun checkHasInstalledApp(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not installed or
            // this app cannot see it, which becomes false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isWeixinAvilible(context: Context): Boolean = checkHasInstalledApp(context, "com.tencent.mm")

    fun isQQClientAvailable(context: Context): Boolean = checkHasInstalledApp(context, "com.tencent.mobileqq")

    /** Opens the app, or tells that it is not installed. */
    fun jumpApp(context: Context, packageName: String, name: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            Toast.makeText(context, "请先安装$name", Toast.LENGTH_SHORT).show()
            return
        }
        // Added in every case, so the launch also works from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Whether this app's process is the one in the foreground. */
    fun isForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // runningAppProcesses can be null, which counts as not in the foreground.
        return manager.runningAppProcesses?.any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    fun isOpenNotification(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system settings of this app's notifications (the app's details page where those are missing). */
    fun jumpSetting(context: Context) {
        val intent = Intent()
        // The constant exists from Android 8; before it, the same action is given as text, with
        // the package and the uid as extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Used when no settings screen takes the notification action; it opens this app's
            // details page.
            val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (context !is Activity) details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(details)
        }
    }
}
