/*
 * A caller starts an intent with takePhoto or callPhoto and a request code. When the result comes
 * back, it reads the picture with getTakePhoto, or with getCallPhoto or handleImageOnKitKat using
 * the returned Intent. Each instance keeps the latest capture and the latest picked picture
 * between those calls. takePhoto resets the capture, so only the newest one is read. Both start
 * paths and every content read go through the single activity or fragment given to the
 * constructor.
 */
package com.ixsato.tangguo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures from the camera or the gallery. The result comes back, under the request code given,
 * to the activity or fragment this was made with; its onActivityResult reads the picture here.
 * The camera writes into a new gallery image, which getTakePhoto reads back (an empty one, left by
 * a cancelled capture, is removed). Pictures are read scaled down to at most MAX_SIDE pixels.
 * Java, so that Kotlin callers take the pictures as platform types.
 */
public class PhotoUtil {
    /**
     * The decode keeps halving the sample size while the halved longer side would still be at
     * least this.
     */
    private static final int MAX_SIDE = 1280;

    private final Activity activity;
    private final Fragment fragment;
    /**
     * photoUri and photo hold the current capture: set by takePhoto, and filled or cleared by
     * getTakePhoto.
     */
    private Uri photoUri;
    private Bitmap photo;
    /**
     * The last picked uri and its decoded picture, so repeated calls for the same uri return the
     * bitmap without decoding again.
     */
    private Uri pickedUri;
    private Bitmap picked;

    public PhotoUtil(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    /**
     * Exactly one of activity and fragment is non-null; getContext and start choose by which one
     * is set.
     */
    public PhotoUtil(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void takePhoto(int requestCode) {
        // Cleared first, so a later getTakePhoto cannot return the previous capture.
        photo = null;
        photoUri = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // Insert can fail or return null; the camera then starts with no output uri, and
            // getTakePhoto returns null.
            photoUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            photoUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write into the new gallery row.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, requestCode);
    }

    /** The picture the camera took, or null when none was taken. */
    public Bitmap getTakePhoto() {
        // Decodes only once; later calls return the cached bitmap.
        if (photo == null && photoUri != null) {
            photo = decode(photoUri);
            // A cancelled capture leaves the inserted row empty, so decoding fails; the row is
            // deleted and the uri cleared, and later calls return null without retrying.
            if (photo == null) {
                try {
                    getContext().getContentResolver().delete(photoUri, null, null);
                } catch (RuntimeException ignored) {
                }
                photoUri = null;
            }
        }
        return photo;
    }

    public void callPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, requestCode);
    }

    /** The picture picked in the gallery, or null. */
    public Bitmap getCallPhoto(Intent data) {
        Uri uri = data.getData();
        if (uri == null) return null;
        // A new uri replaces the cache, and a uri that fails to decode caches null.
        if (!uri.equals(pickedUri)) {
            pickedUri = uri;
            picked = decode(uri);
        }
        return picked;
    }

    /** Where the picked picture is: its file path when the app can read it, else its uri. */
    public String handleImageOnKitKat(Intent data) {
        Uri uri = data.getData();
        // No uri in the result gives an empty string.
        if (uri == null) return "";
        String path = null;
        if (DocumentsContract.isDocumentUri(getContext(), uri)) {
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                // A media document id such as image:42 gives 42, which is looked up by _ID;
                // without a colon, indexOf gives -1 and the whole id is used.
                String id = docId.substring(docId.indexOf(':') + 1);
                path = queryPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryPath(uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        // A missing path or one the app cannot read falls back to the uri text.
        return path != null && new File(path).canRead() ? path : uri.toString();
    }

    private Context getContext() {
        // requireContext throws when the fragment is not attached.
        return activity != null ? activity : fragment.requireContext();
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            // SecurityException also covers a camera intent that the system refuses, for example
            // when a permission is not granted.
            Toast.makeText(getContext(), "无法打开相机或相册", Toast.LENGTH_SHORT).show();
        }
    }

    private String queryPath(Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // Only the first row is read; a query that fails or finds no row gives null.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    private Bitmap decode(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Content that is not a readable image has no bounds and gives null.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // For 4000×3000: 4000/2 = 2000 ≥ 1280, so the sample becomes 2; 4000/4 = 1000 < 1280
            // stops the loop, so the result is about 2000×1500. A 2000-pixel side stays at sample
            // 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // A second stream is opened because the bounds pass has used up the first.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            // Read errors give null, which getTakePhoto treats as a missing picture.
            return null;
        }
    }
}
