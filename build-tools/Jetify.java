import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Some served AARs (vlayout 1.3.0) are still built on the old support library, which has no place
 * beside AndroidX. This rewrites their references to the AndroidX classes, as the Android Gradle
 * plugin's jetifier does. Only the support classes these AARs use are mapped.
 * Usage: java -cp asm.jar:asm-commons.jar Jetify.java <classes.jar>... (rewritten in place when needed)
 */
public class Jetify {
    private static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
        MAP.put("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap");
        MAP.put("android/support/v4/util/LruCache", "androidx/collection/LruCache");
        MAP.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        MAP.put("android/support/v7/widget/", "androidx/recyclerview/widget/");
    }

    private static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String internalName) {
            for (Map.Entry<String, String> e : MAP.entrySet()) {
                if (internalName.startsWith(e.getKey())) {
                    return e.getValue() + internalName.substring(e.getKey().length());
                }
            }
            return internalName;
        }
    };

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            Path jar = Path.of(arg);
            if (!containsSupportRefs(jar)) {
                continue;
            }
            Path out = jar.resolveSibling(jar.getFileName() + ".jetified");
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
                 ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    byte[] data = in.readAllBytes();
                    if (entry.getName().endsWith(".class")) {
                        ClassReader reader = new ClassReader(data);
                        ClassWriter writer = new ClassWriter(0);
                        reader.accept(new ClassRemapper(writer, REMAPPER), 0);
                        data = writer.toByteArray();
                    }
                    zip.putNextEntry(new ZipEntry(entry.getName()));
                    zip.write(data);
                    zip.closeEntry();
                }
            }
            Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + jar);
        }
    }

    /** Whether any class of the jar names a support-library class. */
    private static boolean containsSupportRefs(Path jar) throws Exception {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().endsWith(".class")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    in.transferTo(bytes);
                    if (bytes.toString(java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
