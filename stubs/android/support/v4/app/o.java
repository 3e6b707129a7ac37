// Stand-in for the support library's fragment-capable activity base (android.support.v4.app.o):
// the app's purchase screens only need a plain Activity.
package android.support.v4.app;

import android.app.Activity;

public class o extends Activity {
}
