/*
 * Click handler that starts an activity for the stored URL string; the Intent carries only the
 * parsed Uri as data, with no action set.
 */
package com.braralor.artteacher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUriClickListener implements View.OnClickListener {
    private SelectModeActivity activity = null;
    private String url = null;

    OpenUriClickListener(SelectModeActivity appActivity, String uri) {
        activity = appActivity;
        url = uri;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }
}
