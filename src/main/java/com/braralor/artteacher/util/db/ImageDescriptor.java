package com.braralor.artteacher.util.db;

/**
 * Mirrors one LoadedImages row; free is stored as an integer, and 1 marks a free image.
 */
public final class ImageDescriptor {
	public int id;
	public String name;
	public int version;
	public int free;
	public boolean existsInDb = false;
	public boolean pendingInsert;
	public String pngUrl;
	public String templateUrl;

	public ImageDescriptor(int id, String name, int version, int free) {
		this.id = id;
		this.name = name;
		this.version = version;
		this.free = free;
	}

	/**
	 * For new images: the id is -1 until the database assigns one, packId is not stored, and
	 * pendingInsert makes the save step insert the row.
	 */
	public ImageDescriptor(String name,String pngUrl, String templateUrl, String packId,
						   int version, int free) {
		this.id = -1;
		this.name = name;
		this.version = version;
		this.free = free;
		this.templateUrl = templateUrl;
		this.pngUrl = pngUrl;
		this.pendingInsert = true;
		this.existsInDb = true;
	}
}
