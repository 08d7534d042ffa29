package app.request;

import java.io.File;
import java.util.ArrayList;

/**
 * Stands in for the missing folder walker: the paths of every file under a folder, sub-folders included.
 */
public final class FileWalker {

    private FileWalker() {
    }

    public static ArrayList<String> listFiles(File dir) {
        ArrayList<String> paths = new ArrayList<String>();
        File[] children = dir.listFiles();
        if (children == null)
            return paths;
        for (File child : children) {
            if (child.isDirectory())
                paths.addAll(listFiles(child));
            else if (child.isFile())
                paths.add(child.getPath());
        }
        return paths;
    }
}
