package com.braralor.artteacher.util.share;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Orders share targets by their index in knownPackages, so listed packages come first.
 */
public final class PackageRankComparator implements Comparator {
	
	private String[] knownPackages = new String[] {
			"ru.ok.android", "com.vkontakte.android", "com.instagram.android",
			"com.facebook.orca", "com.facebook.katana", "com.facebook.lite", "com.twitter.android", "com.whatsapp",
			"jp.naver.line.android", "com.google.android.apps.plus",
			"com.android.mms", "com.android.email", "com.evernote", "com.android.bluetooth", "com.google.android.gm",
			"com.google.android.apps.docs" };
	/**
	 * Past the last index, so the unlisted rank equals no listed one.
	 */
	private int nextRank = knownPackages.length + 1;

	public PackageRankComparator(final ShareAppAdapter adapter) {
	}

	public final int compare(final Object lhso, final Object rhso) {
		int rank = 0;
		final ResolveInfo lhs = (ResolveInfo) lhso;
		final ResolveInfo rhs = (ResolveInfo) rhso;

		final int lhsRank = rankOf(lhs.activityInfo.packageName);
		final int rhsRank = rankOf(rhs.activityInfo.packageName);
		
		if (lhsRank > rhsRank) {
			rank = 1;
		} else if (lhsRank < rhsRank) {
			rank = -1;
		}

		return rank;
	}

	private int rankOf(final String packageName) {
		int rank = 0;
		
		while((rank < knownPackages.length) && (!knownPackages[rank].equalsIgnoreCase(packageName))) {
			++rank;
		}
		
		if (rank >= knownPackages.length) {
			// Unlisted names share one rank past the listed ones, so they compare equal and keep
			// their order among themselves.
			rank = nextRank;
		}
		
		return rank;
	}
}
