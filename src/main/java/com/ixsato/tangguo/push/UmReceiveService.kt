/*
 * Turns a pushed message into a system notification. onStartCommand reads msg_id and fetches its
 * PullReceivedBean from CommonDataManager.receivedList into the pullModel field. It then tells
 * Umeng to clear previous messages and calls showNotification, which reads that field. The
 * notification uses a custom RemoteViews layout showing the title and text, its own channel named
 * after the message id, and a broadcast PendingIntent to PullReceiveBroadcast carrying the same
 * msg_id. The entry must stay in receivedList until the tap, because the receiver looks it up
 * again.
 */
package com.ixsato.tangguo.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import android.text.TextUtils
import android.widget.RemoteViews
import com.ixsato.tangguo.R
import com.ixsato.tangguo.bean.PullReceivedBean
import com.ixsato.tangguo.common.CommonDataManager
import com.umeng.message.UTrack

class UmReceiveService : Service() {

    private var msg_id: String = ""
    private var pullModel: PullReceivedBean? = null

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null) {
                msg_id = intent.getStringExtra("msg_id")
                // A missing or empty id shows no notification.
                if (!TextUtils.isEmpty(msg_id)) {
                    pullModel = CommonDataManager.receivedList.get(msg_id)
                    if (pullModel != null) {
                        UTrack.getInstance(applicationContext).setClearPrevMessage(true)
                        showNotification()

                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading or showing is only logged, and the service still returns
            // normally.
            e.printStackTrace()
        }


        // The superclass's default start mode is returned, and no code here stops the service.
        return super.onStartCommand(intent, flags, startId)


    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun showNotification() {

        // This value, derived from the msg_id, is both the PendingIntent request code and the
        // notification id. With the msg_id tag, the same id replaces an earlier notification for
        // that message. An equal request code reuses one PendingIntent, and FLAG_UPDATE_CURRENT
        // overwrites its msg_id extra.
        val notificationId: Int = pullModel?.msg_id.hashCode()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = Notification.Builder(this)
        // The custom layout supplies the visible content. The builder only sets the icon,
        // auto-cancel and channel.
        val remoteView = RemoteViews(packageName, R.layout.layout_notify)

        remoteView.setTextViewText(R.id.tv_des, "${pullModel?.title}")
        remoteView.setTextViewText(R.id.msg, "${pullModel?.text}")

        remoteView.setImageViewResource(R.id.ivImg, R.mipmap.ic_launcher)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the message id, so each message gets its own high-importance
            // channel before the notification is posted to it.
            val mChannel =
                NotificationChannel(pullModel?.msg_id, "notification channel", NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = "notification description"
            notificationManager.createNotificationChannel(mChannel)
            builder.setChannelId(pullModel?.msg_id)
        }
        builder.setSmallIcon(R.drawable.notify_icon)
            .setAutoCancel(true)

        val notification: Notification = builder.build()

        // The sound is set on the built Notification object rather than through the builder.
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // This is an explicit broadcast to PullReceiveBroadcast, which performs the routing when
        // the notification is tapped.
        val intent = Intent(this, PullReceiveBroadcast::class.java)
        intent.putExtra("msg_id", pullModel?.msg_id)
        val pendingIntent: PendingIntent =
            PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The layout and the tap intent are attached after build(), directly on the Notification
        // fields.
        notification.contentView = remoteView
        notification.contentIntent = pendingIntent
        notificationManager.notify(pullModel?.msg_id, notificationId, notification)
    }


}
