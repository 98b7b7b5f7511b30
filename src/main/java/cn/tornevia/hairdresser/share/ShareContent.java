/*
 * Abstract description of what to share: title, text, image, link and music URLs, and an integer
 * share way.
 */
package cn.tornevia.hairdresser.share;

public abstract class ShareContent {
    public abstract String getTitle();

    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract String getURL();

    public abstract String getMusicUrl();

    public abstract int getShareWay();
}
