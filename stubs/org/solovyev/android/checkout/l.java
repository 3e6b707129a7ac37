// Stand-in for the Checkout billing library's billing configuration. The stand-in never asks it for
// the key (a()), so nothing decodes the configured one.
package org.solovyev.android.checkout;

import java.util.concurrent.Executor;

public abstract class l {
    public abstract String a();

    public abstract au a(Checkout checkout, Executor executor);
}
