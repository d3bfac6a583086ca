/*
 * Downloads a video into Constants.FilePath.videoPath on a worker thread, shows progress in a
 * RoundProgressBar, and passes type to the callback on success. After the dialog is created,
 * update starts the download. The thread reports to handler with message codes: 1 sets the
 * progress range, 2 updates the percentage, 3 finishes, and 4 shows a failure. Because of this,
 * views, toasts and dismiss run on the handler's looper. fileLength, writeLength and inputStream
 * are shared between the thread and the handler.
 */
package com.ixsato.tangguo.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import com.ixsato.tangguo.R
import com.ixsato.tangguo.common.Constants
import com.ixsato.tangguo.ui.customview.RoundProgressBar

import cz.msebera.android.httpclient.client.methods.HttpGet
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL

/**
 * Describe :保存视频弹窗
 */
class SaveVideoDialog(context: Context, var type: Int, var callback: (Int) -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_save_video)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.attributes.apply {
            this?.width = WindowManager.LayoutParams.WRAP_CONTENT
            this?.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * The stored type is what the success callback receives; each call starts a new thread.
     */
    fun update(url: String, title: String, type: Int) {
        this.type = type
        downloadVideo(url,title)
    }

    private fun downloadVideo(url: String, videoTitle: String) {
        thread = object : Thread() {
            override fun run() {
                super.run()
                try {
                    //下载数据流 回调返回码
                    val httpClient = HttpClientBuilder.create().build()
                    val httpGet = HttpGet(url)
                    val response = httpClient.execute(httpGet)
                    val entity = response.entity //拿到实体
                    fileLength = entity.contentLength//文件大小
                    response.close()
                    httpClient.close()
                    val url = URL(url)
                    inputStream = url.openStream()//取得输入流
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure while connecting posts code 4, which dismisses the dialog and
                    // shows an error toast.
                    handler.sendEmptyMessage(4)
                    return
                }

                handler.sendEmptyMessage(1)

                // This makes sure the target is a directory: a plain file with that name is
                // deleted and replaced by one.
                var videoF = File(Constants.FilePath.videoPath)
                if (!videoF.exists()) {
                    videoF.mkdirs()
                } else {
                    if (!videoF.isDirectory) {
                        videoF.delete()
                        videoF.mkdirs()
                    }
                }

                val videoDir = videoF
                videoF = File(videoDir, videoTitle)
                // The title becomes the file name. A name such as "../x" that resolves outside the
                // video directory closes the stream and is reported as a failure.
                if (!isInsideDir(videoDir, videoF)) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    handler.sendEmptyMessage(4)
                    return
                }
                try {
                    val outputStream = FileOutputStream(videoF)
                    // Every 1 KB chunk posts code 2, so the handler recomputes the percentage
                    // after each read.
                    val buffer = ByteArray(1024)//缓冲数组1kB
                    var len = 0
                    try {
                        while (true) {
                            len = inputStream.read(buffer)
                            if (len != -1) {
                                outputStream.write(buffer, 0, len)
                                writeLength += len
                                handler.sendEmptyMessage(2)
                            } else {
                                break
                            }
                        }
                        outputStream.flush()
                    } catch (e: Exception) {
                        // A read or write failure is logged and reported as a failure; the partial
                        // file is removed, so it is not taken for a saved video.
                        e.printStackTrace()
                        videoF.delete()
                        handler.sendEmptyMessage(4)
                        return
                    } finally {
                        outputStream.close()
                    }

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(4)
                    return
                } finally {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (videoF.path != null) {
                    // The media scanner broadcast lets the gallery index the new file before code
                    // 3 reports success.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(videoF)
                    intent.data = uri
                    context.sendBroadcast(intent)//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
                    handler.sendEmptyMessage(3)
                }
            }
        }
        thread.start()
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            // Appending the separator stops a sibling such as "/a/videos/x" from matching the
            // directory "/a/video". An exception counts as outside.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    private lateinit var thread: Thread
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what==1) {
                findViewById<RoundProgressBar>(R.id.rbProgress)?.max=100
            }else if (msg.what==2) {
                if (fileLength > 0) {
                    // Multiplying before dividing keeps the fraction in Long arithmetic, for
                    // example 512000 * 100 / 2048000 = 25.
                    findViewById<RoundProgressBar>(R.id.rbProgress)?.progress=(writeLength * 100 / fileLength).toInt()
                }
            }else if (msg.what==3) {
                Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show()
                callback.invoke(type)
                dismiss()
            }else if (msg.what==4) {
                dismiss()
                Toast.makeText(context, "视频资源错误，请重试", Toast.LENGTH_LONG).show()
            }
        }
    }
    private lateinit var inputStream: InputStream//输入流，从服务器拿数据
    private var fileLength: Long = 0
    private var writeLength: Long = 0
}
