/*
 * Reports the share dialog's outcome with toasts. For share, save and close alike, it then runs
 * the caller's ShareAction if one was given. The DrawingController argument is not stored.
 */
package com.braralor.artteacher.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.braralor.artteacher.util.share.ShareAction;
import com.braralor.malyshariki.R;

final class ShareResultCallback extends com.braralor.artteacher.util.share.ShareCallback {
    private Activity activity;
    private ShareAction action;
    private Bitmap bitmap;
    private String fileName;

    ShareResultCallback(DrawingController drawingController, Activity hostActivity, ShareAction onComplete, Bitmap result, String pictureTitle) {
        activity = hostActivity;
        action = onComplete;
        bitmap = result;
        fileName = pictureTitle;
    }

    @Override
    public final void onShared() {
        Toast.makeText(activity, activity.getResources().getString(R.string.image_shared), Toast.LENGTH_LONG).show();
        if (action != null) {
            action.onAction();
        }
    }

    @Override
    public final void onSave() {
        // Hands the application context, the rendered bitmap and the picture key to g.a. A
        // non-null Uri gets the saved message with its path appended; null gets the save-error
        // message.
        Uri imagePath = android.support.a.a.g.a(activity.getApplicationContext(), bitmap, fileName);
        if (imagePath != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.image_saved) + imagePath.getPath(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.image_save_error), Toast.LENGTH_LONG).show();
        }
        if (action != null) {
            action.onAction();
        }
    }

    @Override
    public final void onClose() {
        if (action != null) {
            action.onAction();
        }
    }
}
