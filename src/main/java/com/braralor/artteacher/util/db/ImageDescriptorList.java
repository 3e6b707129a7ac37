/*
 * Descriptor list with a name lookup that ignores case, returning the first match or null.
 */
package com.braralor.artteacher.util.db;

import java.util.ArrayList;

public class ImageDescriptorList extends ArrayList<ImageDescriptor> {

	public ImageDescriptor find(String name) {
		for (ImageDescriptor imageDescriptor : this) {
			if (imageDescriptor.name.equalsIgnoreCase(name))
				return imageDescriptor;
		}
		return null;
	}
}
