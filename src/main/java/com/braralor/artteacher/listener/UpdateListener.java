/*
 * Callback with a single no-argument method, onUpdate.
 */
package com.braralor.artteacher.listener;

public interface UpdateListener {
    
	void onUpdate();
	
}
