package me.torlevex.freeze;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.bukkit.Server;

/**
 * Enables fFreeze on the stand-in server from plugin.yml, as its loader does, with config.yml
 * written into the data folder first. The update check is off, so no test leaves this machine.
 */
public abstract class EnabledPlugin {

    /**
     * One buffer for the whole run; run empties it before each batch of lines.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static Server server;
    protected static File data;

    /** Each pair of strings replaces a text of the plugin's config.yml. */
    protected static void enable(String... replacements) throws Exception {
        File folder = Files.createTempDirectory("ffreeze").toFile();
        data = new File(folder, "plugins/fFreeze");
        data.mkdirs();
        String config = new String(Files.readAllBytes(Paths.get(EnabledPlugin.class.getResource("/config.yml").toURI())), StandardCharsets.UTF_8)
                .replace("enable_updater: true", "enable_updater: false");
        // Replacements come in pairs, text then new text; an odd count throws, and a text not
        // found changes nothing.
        for (int i = 0; i < replacements.length; i += 2)
            config = config.replace(replacements[i], replacements[i + 1]);
        Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        // The new Server makes itself Bukkit's server, so the latest enable replaces the one
        // before.
        server = new Server(folder, new PrintStream(output, true, "UTF-8"));
        server.load(EnabledPlugin.class.getClassLoader());
    }

    /** Types the console lines, waits, and gives what was printed meanwhile, without colour codes. */
    protected static String run(long waitMillis, String... lines) throws Exception {
        output.reset();
        for (String line : lines)
            server.console(line);
        // Console lines finish before console returns, so a wait is only needed for timer tasks.
        Thread.sleep(waitMillis);
        return output.toString("UTF-8").replaceAll("\u00A7.", "");
    }

    protected static int count(String printed, String line) {
        // The -1 keeps trailing empty parts: "aXbX" split on "X" gives three parts, so the count
        // is 2.
        return printed.split(Pattern.quote(line), -1).length - 1;
    }
}
