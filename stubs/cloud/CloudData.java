// Stand-in for the vendor cloud's storage: the replacement server's data folder (stored files and JSON tables).
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CloudData {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dir;

    CloudData(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File dir() {
        return dir;
    }

    /** The folder area under the data folder, created when missing. */
    public File folder(String area) {
        File f = new File(dir, area);
        f.mkdirs();
        return f;
    }

    /** Stores bytes as area/name (name reduced to its last path element) and answers the file. */
    public synchronized File store(String area, String name, byte[] content) throws IOException {
        File f = new File(folder(area), new File(name).getName());
        Files.write(f.toPath(), content);
        return f;
    }

    /** The files stored in area, oldest first. */
    public synchronized List<File> list(String area) {
        File[] files = folder(area).listFiles(File::isFile);
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort((a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
        return list;
    }

    /** The JSON table name.json, an empty object when there is none yet. */
    public synchronized JsonObject table(String name) throws IOException {
        File f = new File(dir, name + ".json");
        if (!f.isFile()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public synchronized void saveTable(String name, JsonObject table) throws IOException {
        Files.write(new File(dir, name + ".json").toPath(), GSON.toJson(table).getBytes(StandardCharsets.UTF_8));
    }
}
