/*
 * Records, once per process, whether a system setting marks the device as a Firebase Test Lab
 * device. The flag is never reset to false.
 */
package com.braralor.artteacher.util.testlab;

import android.content.Context;
import android.provider.Settings;

public final class TestLabDetector {
	private static boolean testLab = false;
	public static void detect(Context ctx) {
		String testLabSetting = Settings.System.getString(ctx.getContentResolver(), "firebase.test.lab");
		if("true".equals(testLabSetting)) {
			testLab = true;
		}
	}

	public static boolean isTestLab() {
		return testLab;
	}
}
