/*
 * Starts the stand-in server: it loads the plug-in jars named on the command line, then runs the
 * console lines read from standard input until "stop" or the end of input, and stops.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(System.out::println);
        for (String plugin : args) {
            console.getServer().loadPlugin(new File(plugin));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && console.run(line)) {
            // each line has run
        }
        console.getServer().stop();
    }
}
