// Stand-in for the support library's big-text notification style (android.support.v4.app.az):
// hands on to android.app.Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class az {

	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	public az a(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
