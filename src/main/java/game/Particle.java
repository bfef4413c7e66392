package game;

/**
 * A dot of a shot's trail; its kind gives its colour.
 */
public final class Particle {

    private static final int[] COLORS = { 0, 0, 0xFF4000, 0xFFFFFF, 0x40C0FF, 0xFFC000 };

    private final int x;
    private final int y;
    private final int kind;
    public int age;

    public Particle(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    public void update() {
        age++;
    }

    public void draw(Painter g) {
        g.setColor(COLORS[kind]);
        g.fillRect(x - 1, y - 1, 2, 2);
    }
}
