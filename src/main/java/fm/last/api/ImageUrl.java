package fm.last.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image of an artist, album, track or user: the service sends it as {"#text": url, "size": size}.
 */
public class ImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "#text", alternate = {"url"})
    private String url;
    private String size;

    public ImageUrl(String url, String size) {
        this.url = url;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Never null: CacheManager.getImageUrlBySize calls equals on it, so a missing size reads as "".
     */
    public String getSize() {
        return size == null ? "" : size;
    }
}
