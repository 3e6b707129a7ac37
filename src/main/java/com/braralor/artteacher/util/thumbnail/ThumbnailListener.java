/*
 * Receives gallery picks, split by whether access is granted.
 */
package com.braralor.artteacher.util.thumbnail;

public interface ThumbnailListener {

	public void onImageSelected(GalleryImage image);
	public void onImageRejected(GalleryImage image);
	
}
