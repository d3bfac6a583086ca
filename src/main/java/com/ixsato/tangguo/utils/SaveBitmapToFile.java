/*
 * Downloads images from a list of URLs on a worker thread and writes them as JPEG files into a
 * folder on external storage. Each decoded bitmap is handed to the Handler, which runs on the
 * thread that built this object. A final message from the worker makes the Handler save the whole
 * batch and pass the files to the callback, or show a toast. The two single-bitmap methods skip
 * the Handler and write one image directly, then register it with MediaStore and ask the media
 * scanner to pick it up.
 */
package com.ixsato.tangguo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.ixsato.tangguo.app.TGApplication;
import com.ixsato.tangguo.dialog.LoadingDialog;
import com.ixsato.tangguo.face.SaveBitmapFace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SaveBitmapToFile {
    /**
     * Root folder for every save, computed once when the class loads; the share and feedback
     * folders sit inside it.
     */
    public static String path = Environment.getExternalStorageDirectory() + "/有惠生活/";
    public static String feedbackPath = Environment.getExternalStorageDirectory() + "/有惠生活/feedback/";
    /**
     * Used for the loading dialog, toasts, the media scan broadcast and MediaStore, so every path
     * that reaches those needs it non-null.
     */
    private Context context;
    /**
     * When set, a batch's files go to this callback instead of a toast, and the batch is written
     * to the share subfolder unless showBitmap is true.
     */
    private SaveBitmapFace face;
    private Thread thread;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 111 appends one decoded bitmap. 222 saves the collected batch, with arg1 the number
            // of URLs that could not be loaded. Both come from the same worker thread through one
            // queue, so every 111 is handled before the 222.
            switch (msg.what) {
                case 111:
                    bitmaps.add((Bitmap) msg.obj);
                    break;
                case 222:
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // A URL that decoded to null still adds a null entry here, and saveBitmaps
                    // writes an empty file for it, so it counts as saved.
                    if (bitmaps != null && bitmaps.size() != 0) {
                        ArrayList<File> list = saveBitmaps(bitmaps);
                        // The callback gets whatever was written, even a shorter list, and no
                        // toast is shown in that case.
                        if (face != null) {
                            face.getFiles(list);
                        } else if (context != null) {
                            // The count of failed saves is the URLs not loaded plus the bitmaps not
                            // written. For example, 1 URL not loaded, 5 bitmaps and 3 files shows
                            // "3张保存失败".
                            if (list.size() == bitmaps.size() && msg.arg1 == 0) {
                                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, (bitmaps.size() - list.size() + msg.arg1) + "张保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (context != null && msg.arg1 > 0) {
                        Toast.makeText(context, msg.arg1 + "张保存失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private LoadingDialog loadingDialog;
    private Bitmap bitmap = null;
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Makes a callback instance save to the root folder and notify the media scanner, as an
     * instance without a callback does.
     */
    private boolean showBitmap = false;

    public SaveBitmapToFile(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    public SaveBitmapToFile(Context context, SaveBitmapFace face) {
        this.context = context;
        this.face = face;
        loadingDialog = new LoadingDialog(context);
    }

    public SaveBitmapToFile(Context context, SaveBitmapFace face, boolean showBitmap) {
        this.context = context;
        this.face = face;
        this.showBitmap = showBitmap;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Writes each bitmap at JPEG quality 50 and returns only the files whose write did not throw.
     */
    public ArrayList<File> saveBitmaps(List<Bitmap> bitmaps) {
        ArrayList<File> files = new ArrayList<>();
        File file = null;

        // The root folder is checked first because the share folder lives inside it; a plain file
        // with the root's name is replaced by a directory.
        if (face != null && !showBitmap) {
            file = new File(path);
            if (file.exists()) {//判断是否存在
                if (!file.isDirectory()) {//判断是不是文件夹
                    file.delete();//如果不是文件夹，就删除
                    file.mkdirs();//创建一个文件夹
                }
            }
            file = new File(Environment.getExternalStorageDirectory(), "有惠生活/share");
        } else {
            file = new File(path);
        }
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {//判断是不是文件夹
                file.delete();//如果不是文件夹，就删除
                file.mkdirs();//创建一个文件夹
            }
        }
        for (int i = 0; i < bitmaps.size(); i++) {
            // The name is the current millisecond count followed by ".jpg".
            String fileName = getCurrentTime() + ".jpg";//以当前时间为文件名
            File f = new File(file, fileName);
            //保存图片
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                if (bitmaps.size() == 0) {
                    return files;
                }
                // A null entry skips compress but the empty file is still closed and added to the
                // result.
                if (bitmaps.get(i) != null) {
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 50, bos);
                }
                bos.flush();
                bos.close();
                files.add(f);
                // Only files in the root folder are announced to the media scanner; share-folder
                // files are left out.
                if (face == null || showBitmap) {
                    // 通知Gallery更新
                    Uri localUri = Uri.fromFile(f);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    context.sendBroadcast(localIntent);
                }

            } catch (FileNotFoundException e) {
                Toast.makeText(TGApplication.instance, e.getLocalizedMessage() + "----" + e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.d("------", e1.toString());
                if (context != null) {
                    Toast.makeText(context, e1.getLocalizedMessage() + "----" + e1.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
        return files;
    }

    /**
     * Saves one bitmap into the root folder and returns the file, or null when opening or writing
     * it throws.
     */
    public File saveBitmaps(Bitmap bitmap) {

        File file = new File(path);
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {//判断是不是文件夹
                file.delete();//如果不是文件夹，就删除
                file.mkdirs();//创建一个文件夹
            }
        }
        String fileName = getCurrentTime() + ".jpg";//以当前时间为文件名
        File f = new File(file, fileName);
        //保存图片
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                }
            bos.flush();
            bos.close();
            // MediaStore registers the file under its millisecond name before the scan broadcast
            // is sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), fileName, null);
            // 通知Gallery更新
            Uri localUri = Uri.fromFile(f);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            return f;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as the single-bitmap save, but into the feedback subfolder; mkdirs also creates
     * the root folder if it is missing.
     */
    public File saveBitmapFeedback(Bitmap bitmap) {

        File file = new File(feedbackPath);
        if (!file.exists()) {
            //创建文件夹
            file.mkdirs();
        } else {
            if (!file.isDirectory()) {//判断是不是文件夹
                file.delete();//如果不是文件夹，就删除
                file.mkdirs();//创建一个文件夹
            }
        }
        String fileName = getCurrentTime() + ".jpg";//以当前时间为文件名
        File f = new File(file, fileName);
        //保存图片
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            }
            bos.flush();
            bos.close();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), fileName, null);
            // 通知Gallery更新
            Uri localUri = Uri.fromFile(f);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
            return f;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e1) {
            e1.printStackTrace();
            Log.d("------", e1.toString());
        }


        return null;
    }

    private static String getCurrentTime() {
        return System.currentTimeMillis() + "";
    }

    /**
     * Shows the dialog and starts the worker, so call it on the main thread; the URL list is read
     * from the worker, so don't change it until the final message arrives.
     */
    public void downBitmap(final List<String> iPath) {
        loadingDialog.show();

        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Counts URLs that were opened and decoded without an exception, whether or not
                // the decode produced a bitmap.
                int currentSize = 0;
                for (int i = 0; i < iPath.size(); i++) {
                    try {
                        String path = iPath.get(i);
                        // A null or empty URL is skipped and counted as not loaded.
                        if (path == null || path.equals("")) {
                            continue;
                        }
                        URL url = new URL(path);
                        InputStream is = url.openStream();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, halving memory
                        // at the cost of transparency.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;//默认是Bitmap.Config.ARGB_8888
                        options.inPurgeable = true;// 同时设置才会有效
                        options.inInputShareable = true;// 当系统内存不够时候图片自动被回收

                        bitmap = BitmapFactory.decodeStream(is, null, options);
                        // 随消息传递本次解码的图片，避免字段在主线程处理前被下一张覆盖
                        handler.sendMessage(handler.obtainMessage(111, bitmap));
                        is.close();
                        currentSize++;
                    } catch (IOException e) {
                        // A malformed URL also lands here, since MalformedURLException is an
                        // IOException, and is counted as not loaded.
                        e.printStackTrace();
                    }
                }
                // 222 is sent whatever failed, with the number of URLs that could not be loaded.
                handler.sendMessage(handler.obtainMessage(222, iPath.size() - currentSize, 0));

            }
        };
        thread.start();
    }


}
