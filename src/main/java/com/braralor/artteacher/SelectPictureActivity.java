/*
 * Picture gallery screen built on CheckoutActivity. onCreate sets landscape fullscreen, registers
 * a PurchaseListener on the checkout helper under request code 51966 and restores the use mode. It
 * also fills the grid through ThumbnailGallery and builds a Google API client. A selected picture
 * starts DrawPictureActivity. A rejected picture, or null, is tracked and starts a checkout
 * request with a CheckoutRequestListener.
 */
package com.braralor.artteacher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.artteacher.util.thumbnail.ThumbnailGallery;
import com.braralor.artteacher.util.thumbnail.ThumbnailListener;
import com.braralor.artteacher.view.LayeredButton;
import com.braralor.malyshariki.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SelectPictureActivity extends CheckoutActivity implements ThumbnailListener {
    ThumbnailGallery gallery = null;
    GridView grid;
    private int useMode = 0;
    private com.google.android.gms.common.api.j apiClient;

    // Hides the "unlock all" button and moves the grid up into its place.
    void hideUnlockAll(boolean unlocked) {
        // INVISIBLE keeps the button's space, so the grid is moved up by clearing its top margin.
        findViewById(R.id.unlockAll).setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the button's space, so clearing the top margin lets the grid take it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.grid.getLayoutParams();
        layoutParams.topMargin = 0;
        this.grid.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_picture);
        // Activity results reach the helper through CheckoutActivity.onActivityResult; this
        // listener is registered with request code 51966.
        this.checkoutHelper.a(51966, new PurchaseListener(this));
        if (savedInstanceState != null) {
            this.useMode = savedInstanceState.getInt("USE_MODE");
        } else {
            // Defaults to mode 2 when the intent has no USE_MODE extra, the same default
            // DrawPictureActivity uses.
            this.useMode = getIntent().getIntExtra("USE_MODE", 2);
        }
        this.grid = findViewById(R.id.gridLayout);
        this.gallery = new ThumbnailGallery(this, this.grid, this);
        LayeredButton.addLayoutListener(this.grid, new LayoutAdjuster(this));
        apiClient = new com.google.android.gms.common.api.k(this).a(com.google.android.gms.a.a.a).b();
        try {
            for (Signature signature : getPackageManager().getPackageInfo("com.braralor.artteacher", PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e2) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // e() here is paired with g() in onStop.
        apiClient.e();
        StatTracker.trackActivityStart(this, "SelectPictureActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatTracker.trackActivityStop(this, "SelectPictureActivity");
        apiClient.g();
    }

    @Override
    public final void onImageSelected(GalleryImage image) {
        StatTracker.trackPictureSelected(image.getName());
        Intent intent = new Intent(this, DrawPictureActivity.class);
        // These are the four keys DrawPictureActivity reads in onCreate; filenamewithpath carries
        // the base name.
        intent.putExtra("filename", image.getName());
        intent.putExtra("filenamewithpath", image.getBaseName());
        intent.putExtra("externalStorage", image.isLocal());
        intent.putExtra("USE_MODE", this.useMode);
        startActivity(intent);
    }

    @Override
    public final void onImageRejected(GalleryImage image) {
        // A null image is tracked under the name unlockAll.
        StatTracker.trackAccountUpgrade(image != null ? image.getName() : "unlockAll");
        this.checkoutHelper.a(new CheckoutRequestListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written so that onCreate can restore the mode after recreation.
        savedInstanceState.putInt("USE_MODE", this.useMode);
    }

}
