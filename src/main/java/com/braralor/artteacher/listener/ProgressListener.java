/*
 * Callbacks PathAnimator invokes after each draw call and once when finished.
 */
package com.braralor.artteacher.listener;

public interface ProgressListener {
    
	void onProgress();
	void onComplete();
	
}
