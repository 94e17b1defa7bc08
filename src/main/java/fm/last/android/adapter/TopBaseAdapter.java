/*
 * Backs a grid of top-list cards that has a "see more" footer and pull-to-refresh. The constructor
 * attaches the footer to the grid and routes the refresh gesture to pullDownToRefresh. getView
 * inflates or reuses a card, records its position in a ViewHolder and passes the card's views to
 * the subclass's setData. One shared click listener sends card taps to clickItem and footer taps
 * to clickSeeMore. setUrlImage loads card images through CacheManager and uses the ImageView's tag
 * to drop results meant for a position the view no longer shows.
 */
package fm.last.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.last.android.R;
import fm.last.android.cache.CacheManager;
import fm.last.android.cache.CallBack;
import fm.last.android.ui.view.GridViewHeaderFooter;
import fm.last.android.ui.view.SquareImageView;

import java.lang.ref.WeakReference;

public abstract class TopBaseAdapter extends BaseAdapter {
	/**
	 * Taken from the runtime class, so log lines name the concrete subclass.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private SwipeRefreshLayout mSwipeRefresh;
	private View footerView;
	private Context mContext;

	/**
	 * One listener instance is shared by the footer and every card content area, and it tells them
	 * apart by view id.
	 */
	private OnClassClickListener classClickListener = new OnClassClickListener();

	public TopBaseAdapter(Context context, GridViewHeaderFooter gridView, SwipeRefreshLayout swipeRefresh) {
		mContext = context;
		mSwipeRefresh = swipeRefresh;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The grid is passed only for layout params (attachToRoot is false), and addFooterView
		// then adds the footer as non-selectable. The footer starts hidden so an empty grid shows
		// no "see more".
		footerView = inflater.inflate(R.layout.lv_footer_see_more, gridView, false);
		gridView.addFooterView(footerView, null, false);
		footerView.setOnClickListener(classClickListener);
		footerView.setVisibility(View.GONE);
		mSwipeRefresh.setColorSchemeResources(R.color.bg_actionbar_red);
		// applyDimension turns 64dp into pixels for the current density, for example 128 px at
		// density 2.0.
		mSwipeRefresh.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, mContext.getResources().getDisplayMetrics()));
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				pullDownToRefresh();
			}
		});
	}

	/**
	 * Subclasses fill one card for the given position. It runs on every bind, including for
	 * recycled views, so each field must be either set or cleared.
	 */
	public abstract void setData(int position, ImageView ivBackground, TextView tvPrimary, TextView tvSecondary, TextView tvScrobbles);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// With no view to recycle, the card is inflated and its child lookups are cached in a
		// ViewHolder stored as the view's tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.gv_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.ivBackground = (SquareImageView) convertView.findViewById(R.id.ivBackground);
			viewHolder.tvPrimary = (TextView) convertView.findViewById(R.id.tvPrimary);
			viewHolder.tvSecondary = (TextView) convertView.findViewById(R.id.tvSecondary);
			viewHolder.tvScrobbles = (TextView) convertView.findViewById(R.id.tvScrobbles);

			View llContentArea = convertView.findViewById(R.id.llContentArea);
			llContentArea.setOnClickListener(classClickListener);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

			// A reused view without a holder is returned as it is, unfilled.
			if (viewHolder == null) {
				return convertView;
			}
		}

		// The position is refreshed on every bind, so a recycled card reports its current item
		// when clicked.
		viewHolder.position = position;
		setData(position, viewHolder.ivBackground, viewHolder.tvPrimary, viewHolder.tvSecondary, viewHolder.tvScrobbles);
		// The footer becomes visible once at least one card has been bound.
		footerView.setVisibility(View.VISIBLE);
		return convertView;
	}

	public void showFooter() {
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract void pullDownToRefresh();

	public abstract void clickSeeMore(View view);

	public abstract void clickItem(View view, int position);

	@Override
	public abstract int getCount();

	private class OnClassClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Views with any other id are ignored.
			switch (v.getId()) {
				case R.id.llContentArea: {
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					clickItem(v, viewHolder.position);
					break;
				}
				case R.id.tvSeeMore:
					clickSeeMore(v);
					break;
			}

		}
	}

	/**
	 * Null, empty or whitespace-only text hides the view with GONE, so it takes no space: "  " is
	 * hidden, while "rock" is shown.
	 */
	protected void setText(TextView textView, String text) {
		if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}

	protected void setUrlImage(String url, final int resIdNoImage, final ImageView imageView, final int position) {
		// The position tag lets late callbacks detect that the view was recycled
		imageView.setTag(position);
		// Clears the previous bitmap so a recycled view does not show an old image while loading.
		imageView.setImageDrawable(null);

		// The weak reference lets the view be collected if the callback outlives it, so each
		// callback checks get() for null.
		final WeakReference<ImageView> imageViewReference = new WeakReference<ImageView>(imageView);

		CacheManager.getInstance().getImage(url, true, new CallBack<Bitmap, String>() {

			@Override
			public void onException(Exception e) {
				if (imageViewReference != null) {
					ImageView img = imageViewReference.get();
					if (img != null) {
						// The tag holds the position last set by setUrlImage. If another bind
						// retagged the view, say to 7 while this request was for 3, the result is
						// dropped.
						int index = (int) img.getTag();
						if (index == position) {
							img.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));

							// On failure the placeholder resource is shown centred rather than
							// cropped.
							img.setScaleType(ImageView.ScaleType.CENTER);
							img.setImageResource(resIdNoImage);
						}
					}
				}
				// This is logged whether or not the view was still there.
				Log.w(TAG, "Cannot load image " + url + ", exception " + e.getMessage());
			}

			@Override
			public void onError(String error) {
				// Handled like onException, but without logging.
				if (imageViewReference != null) {
					ImageView img = imageViewReference.get();
					if (img != null) {
						int index = (int) img.getTag();
						if (index == position) {
							img.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));

							img.setScaleType(ImageView.ScaleType.CENTER);
							img.setImageResource(resIdNoImage);
						}
					}
				}
			}

			@Override
			public void onComplete(Bitmap response) {
				if (imageViewReference != null) {
					ImageView img = imageViewReference.get();
					if (img != null) {
						int index = (int) img.getTag();
						if (index == position) {
							// A null bitmap is treated like a failure. A real bitmap is cropped to
							// fill the square.
							if (response != null) {
								img.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));

								img.setScaleType(ImageView.ScaleType.CENTER_CROP);
								img.setImageBitmap(response);
							} else {
								img.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in));

								img.setScaleType(ImageView.ScaleType.CENTER);
								img.setImageResource(resIdNoImage);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Per-card cache of the child views and the bound position, kept as the card view's tag.
	 */
	static class ViewHolder {
		SquareImageView ivBackground;
		TextView tvPrimary;
		TextView tvSecondary;
		TextView tvScrobbles;
		int position;
	}
}
