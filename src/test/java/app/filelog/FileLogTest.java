package app.filelog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ADAS file log: one file a day, the five newest older files kept, lines in call order. */
public class FileLogTest {

    /** Registered through META-INF/services so that tests never open the device's log file. */
    public static final class ConsoleProvider implements LoggerFactory.LoggerProvider {
        @Override
        public LoggerFactory.Logger2 getLogger(String name) {
            return new LoggerFactory.Logger2() {
                public void debug(String message) { System.out.println(name + " " + message); }
                public void debug(String message, Throwable t) { System.out.println(name + " " + message + " " + t); }
                public void error(String message) { System.out.println(name + " " + message); }
                public void info(String message) { System.out.println(name + " " + message); }
            };
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void newDayFileKeepsFiveNewestOlderLogsAndWritesLinesInOrder() throws Exception {
        File dir = folder.newFolder("Pad", "adas");
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 7; i++) {
            File old = new File(dir, "day" + i + ".log");
            Files.write(old.toPath(), "x".getBytes(StandardCharsets.UTF_8));
            old.setLastModified(now - i * 86_400_000L);
        }
        File today = new File(dir, "today.log");

        LoggerFactory.LogFileWriter writer = new LoggerFactory().new LogFileWriter(today.getPath());
        writer.executor.execute(new LogWriteTask(writer, "I adas first", null));
        writer.executor.execute(new LogWriteTask(writer, "E adas second", new IllegalStateException("boom")));
        writer.executor.shutdown();
        assertTrue(writer.executor.awaitTermination(5, TimeUnit.SECONDS));

        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] {"day1.log", "day2.log", "day3.log", "day4.log", "day5.log", "today.log"}, left);
        String[] lines = new String(Files.readAllBytes(today.toPath()), StandardCharsets.UTF_8).split("\n");
        assertTrue(lines[0].endsWith("] --------->"));
        assertTrue(lines[1].matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}] I adas first"));
        assertTrue(lines[2].endsWith("] E adas second"));
        assertEquals("java.lang.IllegalStateException: boom", lines[3]);
    }

    @Test
    public void copyingAFileIntoItsOwnDirectoryKeepsItsContent() throws Exception {
        File dir = folder.newFolder("photo");
        File shot = new File(dir, "shot.png");
        Files.write(shot.toPath(), "picture".getBytes(StandardCharsets.UTF_8));

        FileUtils2.copyFiles(Arrays.asList(shot.getPath()), dir.getPath());

        assertEquals("picture", new String(Files.readAllBytes(shot.toPath()), StandardCharsets.UTF_8));
    }
}
