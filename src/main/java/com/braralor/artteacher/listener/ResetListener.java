/*
 * Callback with a single no-argument method, onReset.
 */
package com.braralor.artteacher.listener;

public interface ResetListener {
    
	void onReset();
	
}
