/*
 * Billing configuration that CheckoutApplication passes to Billing. a() returns a string built by
 * CheckoutApplication.decodeAndXor from a base64 constant and a key phrase. a(Checkout, Executor)
 * returns null.
 */
package com.braralor.artteacher;

import java.util.concurrent.Executor;

import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.au;

final class BillingConfig extends org.solovyev.android.checkout.l {
    BillingConfig(CheckoutApplication application) {
    }

    @Override
    public final String a() {
        // The string is decoded again on every call; nothing is cached.
        return CheckoutApplication.decodeAndXor("LDs9LSQFIy8wEwQcBwkINU0YXS0jMDcyLiwgISAjTC4gJisjMRMkLi4zJDMZAB0AOlg3JFcJCxMQKw1WFx8yNhZFKypdGioTDgIuKBoOQEQXLAEVMyQcPzc/My8wJR8eC1VUFz0lOFkqVio5RB8IDRM+EwMVRCEPEBo4NCQ7KiY8Ox1WJC8oIy4rBRMbBEYBHg4YDUVHFgUEVE4LTA0dW1QPNkZEOhxaTl0NXF1AFDk8QiweKDoXMCUNG0RJLDBCGyUkAVggNwIoAQsYFEc4FD0SJCAiJzRWDTYgIxcsWVYgCyQZGz0tNB05PA8iWyYcEwMJORQJRBIrIRcOJzMtLlQgNjhBBjheFQUkPz5YIB4nDEcAJVQVWhIZIhZZIRcVG0EnBiJJFyoROj4jWyUqGD0bBBsOHDkkVB0kGAtCCR4hCVQhIBs9Dic0FRBYORsrUkMTO1UqVSpZLAErPhQMBTYLCAkvEBAdLg8kUSVEGg0GNRcCFyNaKDsXCQQHGxwgBzA7MC48LiA=", "YOUR_XOR_KEY");
    }

    @Override
    public final au a(Checkout checkout, Executor executor) {
        return null;
    }
}
