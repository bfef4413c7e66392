package game;

/**
 * Timing of the task thread.
 */
public final class Delay {

    /** Blocks the task thread; an interrupt (a new task starting) ends the wait early. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the auto runner. */
    public static void stop() {
        AutoTask.stop();
    }
}
