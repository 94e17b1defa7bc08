package fm.last.android.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Messages and share sheets the screens show.
 */
public class MessageTools {

    /**
     * Opens the share sheet with the URL as plain text.
     */
    public static void shareUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
