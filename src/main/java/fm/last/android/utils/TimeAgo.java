package fm.last.android.utils;

/**
 * Friendly text for how long ago a moment was, e.g. "5 minutes ago".
 */
public class TimeAgo {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param time the moment in unix seconds, as the service dates scrobbles; values of 10^12 and
     *             above are taken as milliseconds
     */
    public static String getTimeAgo(long time) {
        if (time < 1000000000000L) {
            time *= 1000;
        }
        long diff = System.currentTimeMillis() - time;

        if (diff < MINUTE) {
            return "just now";
        } else if (diff < 2 * MINUTE) {
            return "a minute ago";
        } else if (diff < HOUR) {
            return diff / MINUTE + " minutes ago";
        } else if (diff < 2 * HOUR) {
            return "an hour ago";
        } else if (diff < DAY) {
            return diff / HOUR + " hours ago";
        } else if (diff < 2 * DAY) {
            return "yesterday";
        } else {
            return diff / DAY + " days ago";
        }
    }
}
