/* Stand-in for Bukkit's scheduler, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final BlockingQueue<Runnable> mainThread;

    /** mainThread: the queue that the server's main thread runs in turn. */
    public BukkitScheduler(BlockingQueue<Runnable> mainThread) {
        this.mainThread = mainThread;
    }

    public void runTask(JavaPlugin plugin, Runnable task) {
        mainThread.add(task);
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        new Thread(task, plugin.getDescription().getName() + " async task").start();
    }
}
