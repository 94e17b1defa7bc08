/*
 * Lists share targets from an array of ResolveInfo objects, showing each target's application
 * label and icon. The context must be an Activity, and each item must be a ResolveInfo.
 */
package fm.last.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.last.android.R;

public class ShareIntentListAdapter extends ArrayAdapter {
    Object[] items;
    Context context;

    boolean[] arrows;
    int layoutId;

    public ShareIntentListAdapter(Context ctx, Object[] items) {
        super(ctx, R.layout.lv_share, items);
        context = ctx;
        this.items = items;
    }

    public View getView(int pos, View view, ViewGroup group) {
        // Inflates a fresh row on every call and ignores the recycled view; the cast fails unless
        // the context is an Activity.
        view = ((Activity) context).getLayoutInflater().inflate(R.layout.lv_share, null);
        TextView tvLabel = view.findViewById(R.id.tvLabel);
        TextView tvDescription = view.findViewById(R.id.tvDescription);
        // Each item is cast to ResolveInfo; the label and icon are loaded from the target's
        // application info through the package manager.
        tvLabel.setText(
                ((ResolveInfo) items[pos]).activityInfo.applicationInfo.loadLabel(context.getPackageManager()
                ).toString());
        ImageView logo = view.findViewById(R.id.logo);
        logo.setImageDrawable(
                ((ResolveInfo) items[pos]).activityInfo.applicationInfo.loadIcon(context.getPackageManager()));
        return view;
    }
}
