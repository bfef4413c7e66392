package game;

/**
 * An animation: its frames in order.
 */
public final class SpriteData {

    public int id;
    public SpriteFrame[] frames;

    /** An animation of count frames at the anchor point, each with its own image id. */
    public SpriteData(int id, int count) {
        this.id = id;
        frames = new SpriteFrame[count];
        for (int i = 0; i < count; i++) {
            frames[i] = new SpriteFrame();
            frames[i].imageId = i;
        }
    }
}
