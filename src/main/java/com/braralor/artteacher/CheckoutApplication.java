/*
 * Application singleton that owns the billing objects, the premium state and a shared bitmap
 * memory cache. The constructor builds Billing with BillingConfig and a Checkout for one inapp
 * product, sizes an LruCache at half the heap in KiB, and publishes itself through getInstance().
 * onCreate calls b() on billing and d() on checkout, then registers CheckoutPurchaseListener on
 * the session. That listener may later set premiumPurchase and premiumUnlocked. isPremium is true
 * when the isFree resource is set or premium is unlocked.
 */
package com.braralor.artteacher;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.LruCache;

import com.braralor.malyshariki.R;

import java.util.Arrays;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.au;
import org.solovyev.android.checkout.bg;
import org.solovyev.android.checkout.bu;

public class CheckoutApplication extends Application {
    private final Checkout checkout;
    private static CheckoutApplication instance;
    boolean premiumUnlocked;
    bu premiumPurchase;
    private final Billing billing;
    private final LruCache bitmapCache;
    private au checkoutSession;

    public CheckoutApplication() {
        this.billing = new Billing(this, new BillingConfig(this));
        this.checkout = Checkout.a(this.billing, bg.a().a("inapp", Arrays.asList("com.braralor.artteacher.premium")));
        this.premiumUnlocked = false;
        this.premiumPurchase = null;
        // Heap limit in KiB. Example: a 256 MiB heap gives 262144 KiB and a cacheSize of 131072
        // KiB, so bitmaps may fill half the heap before the least recently used ones are evicted.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        int cacheSize = maxMemory / 2;
        bitmapCache = new LruCache(cacheSize) {
            @Override
            protected int sizeOf(Object key, Object value) {
                // Each bitmap counts its size in KiB, the unit of cacheSize.
                return ((Bitmap) value).getByteCount() / 1024;
            }
        };
        // Set in the constructor rather than in onCreate, so getInstance() already works when
        // CheckoutActivity's constructor calls it.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.billing.b();
        this.checkout.d();
        this.checkoutSession = this.checkout.e();
        this.checkoutSession.a(new CheckoutPurchaseListener(this));
    }

    public static CheckoutApplication getInstance() {
        return instance;
    }

    public final Checkout getCheckout() {
        return this.checkout;
    }

    public final boolean isPremium() {
        return getResources().getBoolean(R.bool.isFree) || this.premiumUnlocked;
    }

    public final bu getPremiumPurchase() {
        return this.premiumPurchase;
    }


    /**
     * Decodes base64 into bytes and turns them into a String with the platform default charset,
     * then XORs that string with the key. XOR is its own inverse, so applying xor again with the
     * same key restores the input.
     */
    static String decodeAndXor(String base64, String keyphrase) {
        byte[] binBytes = Base64.decode(base64, Base64.DEFAULT);
        String input = new String(binBytes);
        return xor(input, keyphrase);
    }

    private static String xor(String input, String key) {
        // Convert strings to char arrays
        char[] inputBytes = input.toCharArray();
        char[] keyBytes = key.toCharArray();

        // Perform the XOR operation
        int keyLength = keyBytes.length;
        char[] output = new char[inputBytes.length];
        for (int i = 0; i < inputBytes.length; i++) {
            // The key repeats cyclically. With the 12-char key BillingConfig passes, input index
            // 13 uses key index 13 % 12 = 1.
            output[i] = (char) (inputBytes[i] ^ keyBytes[i % keyLength]);
        }

        // Convert the output to a string
        return new String(output);
    }

    public final void setPremiumUnlocked(boolean value) {
        premiumUnlocked = true;
    }

    public final void clearBitmapCache() {
        // Every cache access locks the cache object itself, so these methods serialize with one
        // another.
        synchronized (bitmapCache) {
            bitmapCache.evictAll();
        }
    }

    public final Bitmap getCachedBitmap(String key) {
        synchronized (bitmapCache) {
            return (Bitmap) bitmapCache.get(key);
        }
    }

    public final void cacheBitmap(String key, Bitmap bitmap) {
        // A bitmap already cached under the key is kept, and a null bitmap is never stored. The
        // lookup also refreshes the existing entry's recency in the LruCache.
        Bitmap cachedBitmap = getCachedBitmap(key);
        if (cachedBitmap == null && bitmap != null) {
            synchronized (bitmapCache) {
                bitmapCache.put(key, bitmap);
            }
        }
    }
}
