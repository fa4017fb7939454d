// A stand-in for FolioReader (com.folioreader, the epub reader library), not served from a registry:
// under the names the app calls it by (FolioReader.a(context) = getInstance, a(path) = openBook).
// It keeps the book it was asked to open and shows nothing.
package com.folioreader;

import android.content.Context;

public class FolioReader {
    private static FolioReader instance;
    private final Context context;
    /** The path of the last book opened, or null. */
    public String openedBookPath;

    private FolioReader(Context context) {
        this.context = context;
    }

    /** The reader for this app (getInstance). */
    public static synchronized FolioReader a(Context context) {
        if (instance == null) {
            instance = new FolioReader(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Opens the epub at path (openBook). */
    public void a(String path) {
        openedBookPath = path;
    }
}
