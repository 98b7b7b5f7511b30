/*
 * Plain holder for a shared web page: title, detail text, link URL, and image URL.
 */
package cn.tornevia.hairdresser.share;

public class WebpageContent {
    public String title;
    public String detail;
    public String url;
    public String imageUrl;
    public WebpageContent(String title, String detail, String url, String imageUrl) {
        this.title = title;
        this.detail = detail;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
