/*
 * Static helpers for the Java screens. They open a share chooser for a URL, show a long toast when
 * there is no connection, and show an alert dialog with a single OK button and an optional title.
 */
package fm.last.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import fm.last.android.R;

/**
 * The messages and the share sheet the Java screens show.
 */
public class MessageTools {

    public static void shareUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    public static void showMessageNoInternet(Context context) {
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    public static void showDialogServerErr(Context context) {
        // Passing 0 as the title resource leaves the server-error dialog without a title.
        showAlertDialog(context, 0, context.getString(R.string.server_error));
    }

    /**
     * @param titleRes a string resource for the title, or 0 for none
     */
    public static void showAlertDialog(Context context, int titleRes, String message) {
        // A null listener means OK only dismisses the dialog. Showing a dialog needs an Activity
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // 0 is never a valid resource id, so it serves as the "no title" value.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        builder.show();
    }
}
