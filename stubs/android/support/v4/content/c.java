// Stand-in for the support library's context helper (android.support.v4.content.c): the context's
// own external files folders.
package android.support.v4.content;

import android.content.Context;

import java.io.File;

public class c {

	public static File[] a(Context context, String type) {
		return context.getExternalFilesDirs(type);
	}
}
