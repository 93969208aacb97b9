/*
 * Stand-in for Bukkit's scheduler. Tasks run on the server's one thread when their tick comes;
 * the server advances the ticks. "Asynchronous" tasks run there too, so nothing runs at the same
 * time as an event.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private record Task(long due, Runnable work) {
    }

    public void runTaskLater(Plugin plugin, Runnable work, long delay) {
        tasks.add(new Task(tick + delay, work));
    }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable work, long delay) {
        runTaskLater(plugin, work, delay);
    }

    /** Advances one tick and runs, in the order they were scheduled, the tasks now due. */
    public void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() <= tick) {
                tasks.remove(task);
                task.work().run();
            }
        }
    }
}
