// Stand-in for the Checkout billing library's request listener (success with the result, or error).
package org.solovyev.android.checkout;

public interface bp {
    void a(Object result);

    void a(int response, Exception e);
}
