/* Stand-in for Umeng share's image (see ShareAction): an image by its URL, with a thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    private final String url;
    private UMImage thumb;
    /** Kept for the callers; the image goes out by its URL (see ShareAction), so nothing is compressed. */
    public CompressStyle compressStyle;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The image's URL (the thumbnail's when the image has none). */
    public String toUrl() {
        return url == null && thumb != null ? thumb.toUrl() : url;
    }
}
