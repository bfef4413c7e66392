package game;

/**
 * An accepted quest: its sub-steps, the last of which is the hand-in, and the one reached.
 */
public final class Quest {
    public int stepIndex;
    public int[] steps;
}
