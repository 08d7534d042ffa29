package app.menu;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Stand-in for the photo folder's file filter: picture files (jpg, jpeg, png, bmp, webp) and folders.
 */
public final class PhotoFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
