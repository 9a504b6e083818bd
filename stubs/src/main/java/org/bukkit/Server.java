// Stand-in for the Bukkit server, not Bukkit: loads the plugins, runs their tasks on one server
// thread and takes the console lines that the README lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server implements BukkitScheduler {

    /** Where everything that a player or the console gets is printed. */
    public final PrintStream out;
    final World world = new World("world");
    final PluginManager pluginManager = new PluginManager();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender("CONSOLE", null);
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private final File pluginsFolder;

    public Server(File folder, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.out = out;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar")))
            server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
            }
        }
        for (JavaPlugin plugin : server.plugins)
            plugin.setEnabled(false);
        System.exit(0);
    }

    /** Builds and enables the plugin whose plugin.yml this class loader holds. */
    public void load(ClassLoader loader) throws Exception {
        thread.submit(() -> plugins.add(JavaPlugin.load(loader, pluginsFolder))).get();
    }

    /** Runs one console line on the server thread. */
    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        thread.submit(() -> {
            switch (words[0]) {
                case "join":
                    players.put(words[1].toLowerCase(), new Player(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)), new Location(world, 0, 64, 0, 0, 0)));
                    break;
                case "as":
                case "move":
                    Player player = players.get(words[1].toLowerCase());
                    if (player == null) {
                        out.println("Unknown player: " + words[1]);
                    } else if (words[0].equals("as")) {
                        dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                    } else {
                        Location from = player.getLocation();
                        boolean turn = words.length > 6;
                        player.move(new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                                turn ? Float.parseFloat(words[5]) : from.getYaw(), turn ? Float.parseFloat(words[6]) : from.getPitch()));
                    }
                    break;
                default:
                    dispatch(console, words);
            }
            return null;
        }).get();
    }

    private void dispatch(CommandSender sender, String[] words) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command != null && plugin.isEnabled()) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        out.println("Unknown command: " + words[0]);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Bukkit starts such a task on the next tick; here it runs as soon as the server thread is
        // free.
        Future<?> future = thread.submit(task);
        return () -> future.cancel(false);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // Bukkit runs asynchronous tasks off the main thread; here they share the one server
        // thread with commands, so a task never runs while a console line is handled. A tick is
        // taken as 50 ms, so a delay of 20 waits one second.
        Future<?> future = thread.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }
}
