// Stand-in for the support library's notification builder (android.support.v4.app.ba): hands each
// call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class ba {

	private final Notification.Builder builder;

	public ba(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public ba a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Title. */
	public ba a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Text. */
	public ba b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public ba a(az style) {
		builder.setStyle(style.style);
		return this;
	}

	/** What a tap opens. */
	public ba a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public ba a(int max, int progress, boolean indeterminate) {
		builder.setProgress(max, progress, indeterminate);
		return this;
	}

	public Notification a() {
		return builder.build();
	}
}
