package fm.last.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.ui.view.SquareImageView;

import java.lang.ref.WeakReference;

/**
 * Shared grid adapter that inflates item views, wires the "see more" footer and pull-to-refresh,
 * and delegates binding and clicks to subclasses.
 */
public abstract class TopBaseAdapter extends BaseAdapter {
    /**
     * Uses the runtime subclass name, so log lines name the concrete adapter.
     */
    private final String TAG = this.getClass().getSimpleName();
    private OnClassClickListener classClickListener = new OnClassClickListener();
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    // footer view
    private View footerView;

    public TopBaseAdapter(Context context, GridViewHeaderFooter gridView, SwipeRefreshLayout swipeRefresh) {
        mContext = context;
        mSwipeRefresh = swipeRefresh;
        // footer view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is added as non-selectable and stays hidden until an item is bound or
        // showFooter is called.
        footerView = inflater.inflate(R.layout.lv_footer_see_more, gridView, false);
        gridView.addFooterView(footerView, null, false);
        footerView.setOnClickListener(classClickListener);
        footerView.setVisibility(View.GONE);
        mSwipeRefresh.setColorSchemeResources(R.color.bg_actionbar_red);
        // The refresh indicator's end offset is 64dp in pixels, e.g. 128px at density 2.0.
        mSwipeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, mContext.getResources().getDisplayMetrics()));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDownToRefresh();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gv_item, parent, false);
            holder = new ViewHolder();
            holder.ivBackground = convertView.findViewById(R.id.ivBackground);
            holder.tvPrimary = convertView.findViewById(R.id.tvPrimary);
            holder.tvSecondary = convertView.findViewById(R.id.tvSecondary);
            holder.tvScrobbles = convertView.findViewById(R.id.tvScrobbles);
            View llContentArea = convertView.findViewById(R.id.llContentArea);
            llContentArea.setOnClickListener(classClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view without a ViewHolder tag is returned without being bound.
            if (holder == null) {
                return convertView;
            }
        }

        // Stored on every bind because recycled views move between positions, and clicks read it
        // from here.
        holder.position = position;
        setData(position, holder.ivBackground, holder.tvPrimary, holder.tvSecondary, holder.tvScrobbles);

        footerView.setVisibility(View.VISIBLE);
        return convertView;
    }

    @Override
    public abstract int getCount();

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot fetch items through the adapter. getItemId is just the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Makes footer view visible.
     */
    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets text for a {@link TextView}. If the text is {@code null} or blank, hides the {@link TextView}.
     *
     * @param textView A TextView for which text will be set.
     * @param text     Text.
     */
    protected void setText(TextView textView, String text) {
        // Whitespace-only text such as "  " hides the view, just as null does.
        if (text == null || text.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets an image from the network to an image view.
     *
     * @param url         Url of the image.
     * @param resIdNoImage Id of a drawable which will be shown if there is no image from the url.
     * @param imageView   An image view to which image from the url is set.
     * @param position    Position of the item in the grid view.
     */
    protected void setUrlImage(final String url, final int resIdNoImage, ImageView imageView, final int position) {
        // The position tag lets a late callback detect that this view was recycled for another
        // item. Clearing the drawable keeps the previous item's image from showing meanwhile.
        imageView.setTag(position);
        imageView.setImageDrawable(null);
        // A weak reference so a pending image load does not keep the view alive.
        final WeakReference<ImageView> imageViewReference = new WeakReference<>(imageView);
        CacheManager.getInstance(mContext.getApplicationContext()).getImage(url, true, new CallBack<Bitmap, String>() {
            @Override
            public void onComplete(Bitmap response) {
                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();
                    if (imageView != null && (int) imageView.getTag() == position) {
                        // A null bitmap falls back to the placeholder, centred rather than
                        // cropped.
                        if (response != null) {
                            imageView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageBitmap(response);
                        } else {
                            imageView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setImageResource(resIdNoImage);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();
                    if (imageView != null && (int) imageView.getTag() == position) {
                        imageView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(resIdNoImage);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                if (imageViewReference != null) {
                    ImageView imageView = imageViewReference.get();
                    if (imageView != null && (int) imageView.getTag() == position) {
                        imageView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(resIdNoImage);
                    }
                }
                // Unlike onError, an exception is also logged with the URL.
                Log.w(TAG, "Cannot load image " + url + ", exception " + exception.getMessage());
            }
        });
    }

    public abstract void pullDownToRefresh();

    /**
     * Sets data for the view.
     *
     * @param position     position of the view in the grid
     * @param ivBackground image view to which an image will be set
     * @param tvPrimary    a text view for the primary text of the item
     * @param tvSecondary  a text view for the secondary text of the item
     * @param tvScrobbles  a text view for the scrobble count of the item
     */
    public abstract void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary,
                                 TextView tvScrobbles);

    /**
     * Action on the click of footer see more.
     */
    public abstract void clickSeeMore(View v);

    /**
     * Action on the click of the item in the grid view.
     *
     * @param position position of the clicked item
     * @param v        the clicked item
     */
    public abstract void clickItem(View v, int position);

    /**
     * View Holder for items in the grid view. Purpose of it is to reuse views when they are moved
     * off the screen.
     */
    static class ViewHolder {
        SquareImageView ivBackground;
        TextView tvPrimary;
        TextView tvSecondary;
        TextView tvScrobbles;
        int position;
    }

    /**
     * On click listener of items and the footer in the grid view.
     */
    private class OnClassClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches by view id. Item clicks take the position from the ViewHolder tag on the
            // clicked view, and other ids are ignored.
            switch (v.getId()) {
                case R.id.llContentArea:
                    ViewHolder holder = (ViewHolder) v.getTag();
                    clickItem(v, holder.position);
                    break;

                case R.id.llFooterSeeMore:
                    clickSeeMore(v);
                    break;

                default:
                    break;
            }
        }

    }
}
