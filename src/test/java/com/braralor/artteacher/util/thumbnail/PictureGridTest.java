/*
 * Opens the picture selection screen in mode 1 and checks its grid layout, the thumbnail cache it
 * fills, what tapping free and locked tiles does, and the premium purchase path through Billing.
 * setUp clears Billing's purchases, runs background thumbnail work inline and gives the app a
 * signature before the screen reads it. tearDown clears purchases again, so a purchase made in one
 * test is not seen by the next. Tiles are found by their position in the adapter's items, and taps
 * go through the window at the middle of a tile's visible part, so only a tile on screen can be
 * hit.
 */
package com.braralor.artteacher.util.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.braralor.artteacher.CheckoutApplication;
import com.braralor.artteacher.DrawPictureActivity;
import com.braralor.artteacher.SelectPictureActivity;
import com.braralor.artteacher.util.db.ImageDatabaseHelper;
import com.braralor.artteacher.util.db.ImageDescriptor;
import com.braralor.artteacher.util.db.ImageDescriptorList;
import com.braralor.malyshariki.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.solovyev.android.checkout.Billing;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The picture grid, opening a picture, and the premium purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PictureGridTest {
    private static final String FREE = "boat";
    private static final String LOCKED = "star";
    private static final String PREMIUM = "com.braralor.artteacher.premium";

    @Before
    public void setUp() {
        Billing.clearPurchases();
        // Thumbnails decode in line; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An installed app is always signed, and the grid screen reads its signatures.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo("com.braralor.artteacher").signatures = new Signature[] {new Signature(new byte[] {1})};
    }

    @After
    public void tearDown() {
        Billing.clearPurchases();
    }

    private static void idle() {
        // One second of looper time runs after each open and tap, so posted thumbnail results and
        // toasts are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity openGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPictureActivity.class).putExtra("USE_MODE", 1);
        Activity activity = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.gridLayout);
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        // items is read straight from the adapter, so names lists all pictures in order, not just
        // those on screen.
        for (Object image : ((ThumbnailAdapter) grid.getAdapter()).items) {
            names.add(((GalleryImage) image).getName());
        }
        return names;
    }

    private static View tile(GridView grid, String name) {
        // A GridView has children only for visible positions, so subtracting the first visible
        // position gives the child index; for a picture off screen getChildAt returns null.
        return grid.getChildAt(names(grid).indexOf(name) - grid.getFirstVisiblePosition());
    }

    private static boolean locked(View tile) {
        // The tile's active field is used as the lock flag: the asserts expect true for the paid
        // picture and false for free or bought ones.
        return (Boolean) ReflectionHelpers.getField(tile, "active");
    }

    /** A finger press and release on the middle of view's visible part, through the window. */
    private static void tap(Activity activity, View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect gives only the shown part of the view, so a tile cut off at the
        // grid's edge is still hit inside what is visible.
        view.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void gridShowsCachedAssetThumbnailsInComputedColumnsAndLocksPaidOnes() {
        Activity activity = openGrid();
        GridView grid = grid(activity);

        // 1280 px fit two 500 px columns, under three, so three columns of 426 px; thumbs are 96%.
        assertEquals(3, grid.getNumColumns());
        // 426 × 0.96 = 408.96, kept as 408; the height 306 is 408 × 3 / 4.
        assertEquals(408, ThumbnailGallery.thumbWidth);
        assertEquals(306, ThumbnailGallery.thumbHeight);
        for (String name : new String[] {FREE, LOCKED}) {
            View tile = tile(grid, name);
            Bitmap cached = CheckoutApplication.getInstance().getCachedBitmap(name);
            assertNotNull(name, cached);
            // The tile shows the very bitmap held in the cache, which is why assertSame is used.
            assertSame(cached, ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap());
            assertEquals(408, tile.getLayoutParams().width);
            assertEquals(name.equals(LOCKED), locked(tile));
        }
        // The cache's limit is in KiB, so each thumbnail counts its size in KiB, not as one entry.
        LruCache<?, ?> cache = ReflectionHelpers.getField(CheckoutApplication.getInstance(), "bitmapCache");
        int kib = 0;
        for (Object bitmap : cache.snapshot().values()) {
            kib += ((Bitmap) bitmap).getByteCount() / 1024;
        }
        // The sum floors each bitmap to whole KiB separately, because the cache adds up each
        // entry's own size; a 120,000-byte bitmap counts as 117.
        assertEquals(kib, cache.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlockAll).getVisibility());
    }

    @Test
    public void tappingFreePictureOpensDrawingScreenWithItAndTheMode() {
        Activity activity = openGrid();
        // The free picture opens straight away, with mode 1 carried over from the grid's intent.
        tap(activity, tile(grid(activity), FREE));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawPictureActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(FREE, started.getStringExtra("filename"));
        assertEquals(FREE, started.getStringExtra("filenamewithpath"));
        // The read defaults to true, so false shows the extra was set.
        assertFalse(started.getBooleanExtra("externalStorage", true));
        assertEquals(1, started.getIntExtra("USE_MODE", 0));
    }

    @Test
    public void lockedPictureAndUnlockAllAnswerUnpaidWithErrorToast() {
        Activity activity = openGrid();
        tap(activity, tile(grid(activity), LOCKED));
        // No purchase is marked in Billing, so both the tile and the unlock button end in the same
        // error toast.
        assertEquals("Error while purchasing", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The toast shadow is reset so the second assert cannot pass on the first toast.
        ShadowToast.reset();
        tap(activity, activity.findViewById(R.id.imgUnlockAll));
        assertEquals("Error while purchasing", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckoutApplication.getInstance().isPremium());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlockAll).getVisibility());
    }

    @Test
    public void purchaseSucceedsOnceBoughtAndFreshStartFindsItOwned() throws Exception {
        Activity activity = openGrid();
        // The purchase is marked after the screen opened, so the grid starts locked and the tap is
        // what unlocks it.
        Billing.markPurchased(PREMIUM);
        tap(activity, activity.findViewById(R.id.imgUnlockAll));

        assertEquals("Thank you! All pictures are unlocked", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckoutApplication.getInstance().isPremium());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.unlockAll).getVisibility());
        // The same tile now reads false without the screen being reopened.
        assertFalse(locked(tile(grid(activity), LOCKED)));

        // A new process: a new application object whose inventory check finds the purchase.
        Application app = new CheckoutApplication();
        // attach gives the new application its base context before onCreate; it is not public, so
        // it is called by reflection.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
            ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        // Read after the new object's onCreate, isPremium is true without any tap, so the purchase
        // was found at startup.
        assertTrue(CheckoutApplication.getInstance().isPremium());
    }

    @Test
    public void freeNamesAreBuiltInOrMarkedFreeInTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        ImageDescriptorList downloaded = new ImageDescriptorList();
        // The two descriptors differ only in their last argument: 1 for giftfree and 0 for
        // giftpaid.
        downloaded.add(new ImageDescriptor("giftfree", "", "", "", 1, 1));
        downloaded.add(new ImageDescriptor("giftpaid", "", "", "", 1, 0));
        ImageDatabaseHelper.saveImageDescriptors(context, downloaded);

        // isFreeName is exercised on a gallery built with a bare GridView and null, outside any
        // screen.
        ThumbnailGallery gallery = new ThumbnailGallery(context, new GridView(context), null);
        // frog is not in the saved descriptors, so it passes as a built-in name.
        assertTrue(gallery.isFreeName("frog"));
        assertTrue(gallery.isFreeName("giftfree"));
        assertFalse(gallery.isFreeName("giftpaid"));
        // Matching is exact: gallery names are lowercase and have no extension.
        assertFalse(gallery.isFreeName("Frog"));
        assertFalse(gallery.isFreeName("frog.png"));
    }
}
