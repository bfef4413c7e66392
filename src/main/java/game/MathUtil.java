package game;

/**
 * Integer trigonometry in degrees; sin and cos give the value times 1024.
 */
public final class MathUtil {

    /** Sine of 0 to 90 degrees, times 1024. */
    private static final int[] SIN = new int[91];

    static {
        for (int i = 0; i <= 90; i++) {
            SIN[i] = (int) (Math.sin(Math.toRadians(i)) * 1024 + 0.5);
        }
    }

    public static int sin(int angle) {
        angle = normalizeAngle(angle);
        if (angle <= 90) {
            return SIN[angle];
        } else if (angle <= 180) {
            return SIN[180 - angle];
        } else if (angle <= 270) {
            return -SIN[angle - 180];
        }
        return -SIN[360 - angle];
    }

    public static int cos(int angle) {
        return sin(angle + 90);
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /** The angle, 0 to 359, of the vector (x, y); the inverse of cos and sin. */
    public static int atan2(int x, int y) {
        long ax = abs(x);
        long ay = abs(y);
        // The first-quadrant angle whose tangent comes nearest to ay / ax.
        int base = 0;
        long best = Long.MAX_VALUE;
        for (int a = 0; a <= 90; a++) {
            long diff = Math.abs(SIN[a] * ax - SIN[90 - a] * ay);
            if (diff < best) {
                best = diff;
                base = a;
            }
        }
        if (x >= 0) {
            return normalizeAngle(y >= 0 ? base : 360 - base);
        }
        return y >= 0 ? 180 - base : 180 + base;
    }

    /** Wraps an angle into 0 to 359. */
    public static int normalizeAngle(int angle) {
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }
}
