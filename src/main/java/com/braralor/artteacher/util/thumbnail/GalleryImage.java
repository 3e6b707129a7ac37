package com.braralor.artteacher.util.thumbnail;

/**
 * Gallery item
 */
public final class GalleryImage {

    private String name = "";
    private String path = "";

    private boolean local = false;

    /**
     * Constructor.
     * @param name image file name
     * @param path file path, empty for an asset
     */
    public GalleryImage(String name, String path) {

        // unified format
        this.name = name.replace(".png", "").toLowerCase();

        // check PNG extension
        if (!name.endsWith(".png")) {
            name = name + ".png";
        }

        if (!path.endsWith(".png") && path.length() > 0) {
            path = path + ".png";
        }

        // An empty path marks an asset, and the path becomes the given name with .png ensured. For
        // example, "frog" gives name "frog" and path "frog.png".
        if (path.length() > 0) {

            // file path
            this.path = path;
        } else {

            // just asset file name
            this.path = name;
        }
    }

    /**
     * Cached files pass true, so the loader reads path from disk instead of from the assets.
     */
    public GalleryImage(String name, String path, boolean isLocalDir) {

        this(name, path);

        this.local = isLocalDir;

    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    /**
     * Removes every ".png" from path. For example, "frog.png" gives "frog".
     */
    public final String getBaseName() {
        return this.path.replace(".png", "");
    }

    public final boolean isLocal() {
        return this.local;
    }
}
