package com.braralor.artteacher.util.share;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter based on BaseAdapter.
 * Contains implementation of methods, that
 * load, store and return System applications icons
 */
public final class ShareAppAdapter extends BaseAdapter {
	
	private String[] knownPackagesList = new String[] {""};	
	private List resolveInfos = null;
	private Context context = null;
	private PackageManager packageManager = null;
	
	private int iconWidth = -1;
	private int iconHeight = -1;
	
	private LruCache iconCache;
	/**
	 * maxMemory is in KiB and the cache limit is a quarter of it, e.g. 262144 KiB gives 65536;
	 * without sizeOf, LruCache counts that limit in entries.
	 */
	private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private final int cacheSize = maxMemory / 4;
    
	/*
	 * Loads from the System a list of apps, that support image sharing action
	 */
	public ShareAppAdapter(final Context context, final Intent shareIntent, final int iconWidth, final int iconHeight) {

        
        iconCache = new LruCache(cacheSize);
        
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
		
		this.context = context;
		packageManager = context.getPackageManager();
		
		// Flags 0 return every activity accepting the intent; an empty result gives an empty grid.
		resolveInfos = packageManager.queryIntentActivities(shareIntent, 0);

		// Sorting application
		Comparator<ResolveInfo> packageRank = new PackageRankComparator(this);
		// Sorted once here; getItem positions follow this order, and the click listener resolves
		// its target by position.
		Collections.sort(resolveInfos, packageRank);
	}
	
	@Override
	public final int getCount() {
		// A null list shows as an empty grid.
		return resolveInfos == null ? 0 : resolveInfos.size();
	}

	@Override
	public final Object getItem(final int position) {
		return resolveInfos.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// Every id is 0, so items are told apart only by position.
		return 0;
	}

	/*
	 * Returns View (in case 'ImageView'), that corresponds to some share application
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		if (context == null) {
			return null;
		}
		
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Each cell is the icon plus 6 pixels each way, the same 6 ShareDialog adds per cell.
			imageView.setLayoutParams(new AbsListView.LayoutParams(iconWidth + 6, iconHeight + 6));
		} else {
			// Recycled views are taken to be ImageViews made here.
			imageView = (ImageView) convertView;
		}
		ResolveInfo info = (ResolveInfo) resolveInfos.get(position);
		
		// Icons are keyed by package name, so activities from one package share the first icon
		// loaded.
		if (iconCache.get(info.activityInfo.packageName) == null) {
			// Density-specific loading runs from ICE_CREAM_SANDWICH_MR1, matching the TargetApi on
			// loadResourceIcon; older releases use loadIcon.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				iconCache.put(info.activityInfo.packageName, loadAppIcon(info.activityInfo));
			} else {
				iconCache.put(info.activityInfo.packageName, info.loadIcon(packageManager));
			}
		}
		Drawable appIcon = (Drawable) iconCache.get(info.activityInfo.packageName);
		imageView.setImageDrawable(appIcon);
		
		return imageView;
	}
	
	/*
	 * Returns the System application icon in the case
	 * if it's not possible to load application icon
	 */
	private Drawable getDefaultIcon() {
		return loadResourceIcon(android.content.res.Resources.getSystem(),
				android.R.mipmap.sym_def_app_icon);
	}
	
	/*
	 * Loads icon by ID at the launcher icon density
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private Drawable loadResourceIcon(final Resources resource, final int iconID) {
		Drawable res = null;
		
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			res = resource.getDrawableForDensity(iconID, am.getLauncherLargeIconDensity());
		} catch (Resources.NotFoundException e) { }
		
		// A resource that is missing or not found falls back to the platform default icon.
		if (res == null) {
			res = getDefaultIcon();
		}
		
		return res;
	}
	
	/*
	 * Loads icon of a share application
	 */
	private Drawable loadAppIcon(final ActivityInfo info) {
		Resources resources = null;
		
		try {
			resources = context
					.getPackageManager()
					.getResourcesForApplication(info.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			resources = null;
		}
		
		if (resources != null) {
			// 0 means neither the activity nor its application names an icon, so the default icon
			// is used.
			final int iconID = info.getIconResource();
			
			if (iconID != 0) {
				return loadResourceIcon(resources, iconID);
			}
		}
		
		return getDefaultIcon();
	}
}
