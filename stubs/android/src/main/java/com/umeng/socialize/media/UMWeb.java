/* Stand-in for Umeng share's web page (see ShareAction): a link with a title, a description and a thumbnail. */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The share sheet takes text only (see ShareAction), so the thumbnail is not kept. */
    public void setThumb(UMImage thumb) {
    }
}
