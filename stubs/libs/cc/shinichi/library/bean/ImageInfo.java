// Stand-in for cc.shinichi.library.bean.ImageInfo of BigImageViewPager (not served by any registry); written from the app's calls.
package cc.shinichi.library.bean;

/** One image of a preview: the full-size URL and a thumbnail URL. */
public class ImageInfo {
    private String originUrl;
    private String thumbnailUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
