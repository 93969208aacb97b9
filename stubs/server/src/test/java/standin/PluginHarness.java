package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the parts' tests: a stand-in server in the working directory (target/test-run), started
 * on an empty plugins folder, with the module's own part loaded from its plugin.yml.
 */
public abstract class PluginHarness {
    private final StringBuilder output = new StringBuilder();
    protected Console console;

    @BeforeEach
    void emptyPluginsFolder() throws IOException {
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> files = Files.walk(plugins)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    @AfterEach
    void stopServer() {
        if (console != null) {
            console.getServer().stop();
        }
    }

    /** Starts the server with the part loaded, stopping the one before, and gives what loading printed. */
    protected String start() {
        stopServer();
        int from = output.length();
        console = new Console(line -> output.append(line).append('\n'));
        console.getServer().loadPlugin(new File(System.getProperty("plugin.dir")));
        return output.substring(from);
    }

    /** Runs the console lines and gives what they printed, without colour codes. */
    protected String run(String... lines) {
        int from = output.length();
        for (String line : lines) {
            console.run(line);
        }
        return output.substring(from).replaceAll("\u00a7.", "");
    }

    protected void listen(Listener listener) {
        console.getServer().getPluginManager().registerEvents(listener, null);
    }

    /** The number after the last "label " in the text. */
    protected static double last(String label, String text) {
        Matcher m = Pattern.compile(label + " (-?[0-9.E]+)").matcher(text);
        Double value = null;
        while (m.find()) {
            value = Double.parseDouble(m.group(1));
        }
        if (value == null) {
            throw new AssertionError("no '" + label + "' in: " + text);
        }
        return value;
    }

    protected static void write(String path, String text) throws IOException {
        Files.createDirectories(Path.of(path).getParent());
        Files.writeString(Path.of(path), text);
    }

    protected static String read(String path) throws IOException {
        return Files.readString(Path.of(path));
    }
}
