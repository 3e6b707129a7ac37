/*
 * Static helpers for the screen tests: save draws a view into a bitmap and writes it as a PNG, and
 * get reads any field by name through the class chain.
 */
package com.braralor.artteacher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Helpers of the screen tests: screenshots in the build folder's screens/, and private fields. */
final class Screens {
    private Screens() {
    }

    /** Draws the view into a new bitmap and saves it as screens/name.png; returns the bitmap. */
    static Bitmap save(View view, String name) throws Exception {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The folder is the parent of the JVM's temporary directory; mkdirs creates screens/ on
        // first use.
        File file = new File(new File(System.getProperty("java.io.tmpdir")).getParent(), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    /** The named field of the owner's class or a superclass, private ones included. */
    static Object get(Object owner, String name) throws Exception {
        // Walks up from the object's class, looking for a field missing there in the superclass.
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // At Object, which has no superclass, the last lookup's exception is rethrown.
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
