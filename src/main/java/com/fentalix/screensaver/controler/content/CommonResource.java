package com.fentalix.screensaver.controler.content;

/**
 * One resource of a resource list: a picture the user can set as the screensaver, free or for
 * points. The preview is what the gallery shows, the big preview is the picture itself.
 */
public final class CommonResource {
    private final String id;
    private final String title;
    private final int payPoint;
    private final String preUrl;
    private final String prePath;
    private final String bigPreUrl;
    private final String bigPrePath;

    CommonResource(String id, String title, int payPoint, String preUrl, String prePath, String bigPreUrl, String bigPrePath) {
        this.id = id;
        this.title = title;
        this.payPoint = payPoint;
        this.preUrl = preUrl;
        this.prePath = prePath;
        this.bigPreUrl = bigPreUrl;
        this.bigPrePath = bigPrePath;
    }

    public String getResourceId() {
        return id;
    }

    public String getResourceTitle() {
        return title;
    }

    /** The points using this resource costs; 0 when it is free. */
    public int getPayPoint() {
        return payPoint;
    }

    public String getResourcePreUrl() {
        return preUrl;
    }

    /** Where the preview is kept once downloaded. */
    public String getResourcePrePath() {
        return prePath;
    }

    public String getResourceBigPreUrl() {
        return bigPreUrl;
    }

    /** Where the picture is kept once downloaded. */
    public String getResourceBigPrePath() {
        return bigPrePath;
    }
}
