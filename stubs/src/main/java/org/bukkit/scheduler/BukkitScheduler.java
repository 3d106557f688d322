// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Runnable> queue = new ArrayList<>();

    /** Queued until the host runs the pending tasks after the current action, as on the next tick. */
    public void runTask(JavaPlugin plugin, Runnable task) {
        queue.add(task);
    }

    public void runPending() {
        while (!queue.isEmpty()) {
            queue.remove(0).run();
        }
    }
}
