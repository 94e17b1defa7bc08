package fm.last.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user of user.getInfo, filled by Gson from the service's "user" object.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String url;
    private String playcount;
    /**
     * "1" for a paid subscriber, "0" otherwise.
     */
    private String subscriber;
    @SerializedName("image")
    private List<ImageUrl> images;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The scrobble count as the service sends it, a decimal string.
     */
    public String getPlaycount() {
        return playcount;
    }

    public List<ImageUrl> getImages() {
        return images;
    }

    public boolean isPremium() {
        return "1".equals(subscriber) || "true".equalsIgnoreCase(subscriber);
    }

    /**
     * The url of the first image of the given size ("small" ... "extralarge"), or null.
     */
    public String getURLforImageSize(String size) {
        if (images == null) {
            return null;
        }
        for (ImageUrl image : images) {
            if (image != null && image.getSize().equals(size)) {
                return image.getUrl();
            }
        }
        return null;
    }
}
