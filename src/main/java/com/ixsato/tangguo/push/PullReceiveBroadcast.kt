/*
 * Handles a tap on a push notification by looking up the stored message under its msg_id in
 * CommonDataManager.receivedList, reporting the click to Umeng, and then routing to it. If the app
 * is in the foreground, it briefly pops the top of TGApplication.instance.mainStack, calls
 * AppRoute.adJump with the message, and pushes the same activity back. Otherwise it saves the
 * message as JSON in CommonDataManager.pullModel and brings up the app's launch activity. Once
 * handled, the entry is removed from receivedList, so a later tap with that id does nothing.
 */
package com.ixsato.tangguo.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixsato.tangguo.app.TGApplication
import com.ixsato.tangguo.common.CommonDataManager
import com.ixsato.tangguo.utils.AppRoute
import com.ixsato.tangguo.utils.AppUtils
import com.google.gson.Gson
import com.umeng.message.UTrack
import com.umeng.message.entity.UMessage

class PullReceiveBroadcast : BroadcastReceiver() {
    private var msg_id: String = ""

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // The id comes from the extra that UmReceiveService puts on the notification's
            // PendingIntent.
            msg_id = intent.getStringExtra("msg_id")
            // Nothing happens unless the message is still in receivedList and a context was given.
            val pullModel = CommonDataManager.receivedList.get(msg_id)
            if (pullModel != null && context != null) {
                // The click is tracked against whatever UMessage the single shared field holds;
                // the field is not looked up by msg_id.
                val msg: UMessage? = CommonDataManager.msg
                if (msg != null) {
                    UTrack.getInstance(context).trackMiPushMsgClick(msg)
                }

                if (AppUtils.isForeground(
                        context
                    )
                ) {
                    //app 在前台
                    try {
                        val size = TGApplication.instance.mainStack.size
                        if (size != 0) {
                            // Stack.add appends to the top, so the pop and the add around adJump
                            // leave the stack the same size with the same activity on top.
                            val activity = TGApplication.instance.mainStack.pop()
                            if (activity != null) {
                                AppRoute.adJump(pullModel)
                                TGApplication.instance.mainStack.add(activity)
                                if (CommonDataManager.receivedList.size != 0)
                                    CommonDataManager.receivedList.remove(msg_id)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure in routing is only logged, and the message then stays in
                        // receivedList.
                        e.printStackTrace()
                    }
                } else {
                    // No route is taken in this branch, so the message is kept as a JSON string in
                    // shared state.
                    CommonDataManager.pullModel = Gson().toJson(pullModel)
                    if (CommonDataManager.receivedList.size != 0)
                        CommonDataManager.receivedList.remove(msg_id)
                    val launchIntent =
                        context.packageManager.getLaunchIntentForPackage(context.packageName)
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above the launch activity if
                    // it is already in the task.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(launchIntent)
                }
            }
        }
    }
}
