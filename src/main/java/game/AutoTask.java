package game;

/**
 * Base of the auto tasks. One task at a time runs on the task thread: init() once, then runTask()
 * every tick until Delay.stop() or handleDeath() switches the auto off.
 */
public abstract class AutoTask implements Runnable {

    /** Pause between two runTask() calls, in milliseconds. */
    static final long TICK = 100L;

    private static volatile AutoTask running;
    private static Thread thread;

    /** Zone saved at init and passed to navigate. */
    public int zone;
    /** Item the auto-fight picks up; -1 for none. */
    public int target;

    /** Resets the task's state; the task thread calls it at every start. */
    public void init() {
        zone = -1;
        target = -1;
    }

    /** One step of the task; it must not block for long, the next tick calls it again. */
    public abstract void runTask();

    /**
     * Starts travel to a map and returns at once; the caller checks the map again on a later
     * tick. zone is -1 for any, -2 on trips to the quest's NPC, or a saved zone; x and y are -1
     * for no point.
     */
    void navigate(int map, int zone, int x, int y) {
        if (GameState.currentMap != map) {
            Client.get().changeMap(map, zone);
        }
        if (x >= 0 && y >= 0) {
            GameState.moveTo(x, y);
        }
    }

    void setTarget(int itemId) {
        target = itemId;
    }

    /** Hunts n monsters of the template (-1 for any) on this map: walks to each and attacks it. */
    void interact(int mobTemplate, int n) {
        for (int i = GameData.monsters.size() - 1; i >= 0 && n > 0; i--) {
            Monster m = (Monster) GameData.monsters.elementAt(i);
            if (mobTemplate == -1 || m.template.id == mobTemplate) {
                GameState.getPlayer().attackTarget = m;
                GameState.moveTo(m.x, m.y);
                Client.get().attack(m.id);
                n--;
            }
        }
    }

    /**
     * Called when the player's hp is 0 or less: switches the auto off. The farming tasks pass
     * true, the quest task false; both end the task the same way here.
     */
    static void handleDeath(boolean dead) {
        stop();
    }

    /** Switches the auto off: the task thread ends after the current tick. */
    static void stop() {
        running = null;
    }

    /** Runs the task on a new task thread, after ending the one that runs. */
    public static synchronized void start(AutoTask task) {
        stop();
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        running = task;
        thread = new Thread(task);
        thread.start();
    }

    public void run() {
        init();
        while (running == this) {
            runTask();
            Delay.sleep(TICK);
        }
    }
}
