package game;

/**
 * One frame of an animation: its image and its offset from the anchor point.
 */
public final class SpriteFrame {
    public int dx;
    public int dy;
    public int imageId;
}
