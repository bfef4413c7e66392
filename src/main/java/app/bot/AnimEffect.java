/*
 * Runs an Animation as an Effect in the shared effects list. The spawn factories set a position or
 * a target to follow, an optional flip, and either a loop count or an expiry time, then add the
 * instance to effects. Each update advances one frame and removes the effect once its loops run
 * out or its deadline passes. Every eleventh tick it also drops an effect whose target is neither
 * the player nor a party member. draw takes the target's current position before applying the
 * frame offset.
 */
package app.bot;

import app.bot.main.MainCanvas;

/**
 * Plays an Animation at a fixed point or on a GameState, either for a number of full loops or until
 * expireTime.
 */
public final class AnimEffect extends Effect {

    private Animation anim;
    private int frameIndex;
    /**
     * Horizontal sign: 1 draws normally; any other value multiplies the frame dx and selects
     * sprite transform 2 in draw.
     */
    private int flip = 1;
    private GameState target;
    private int x;
    private int y;
    /**
     * Remaining full passes through the frames, consulted only when expireTime is 0.
     */
    private short loops = 0;
    /**
     * Millisecond deadline on the system clock; 0 means the effect ends by counting loops instead.
     */
    private long expireTime = 0;

    public static void spawnAt(int id, int x, int y, int loops) {
        AnimEffect fx = new AnimEffect();
        fx.anim = GameHelper.anims[id];
        fx.x = x;
        fx.y = y;
        fx.loops = (short) loops;
        effects.addElement(fx);
    }

    public static void spawnScaled(int id, int x, int y, int loops, byte flip) {
        AnimEffect fx = new AnimEffect();
        fx.anim = GameHelper.anims[id];
        fx.x = x;
        fx.y = y;
        fx.loops = (short) loops;
        fx.flip = flip;
        effects.addElement(fx);
    }

    public static void spawnFollow(int id, GameState target, int loops) {
        AnimEffect fx = new AnimEffect();
        fx.anim = GameHelper.anims[id];
        fx.target = target;
        fx.loops = (short) loops;
        effects.addElement(fx);
    }

    public static void spawnTimed(int id, GameState target, int seconds) {
        AnimEffect fx = new AnimEffect();
        fx.anim = GameHelper.anims[id];
        fx.target = target;
        // Leaves loops at 0, so update takes the timed branch; for example, 3 seconds gives now
        // plus 3000 ms.
        fx.expireTime = System.currentTimeMillis() + seconds * 1000;
        effects.addElement(fx);
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if (target != null) {
            x = target.x;
            y = target.y;
        }
        // Frame dx is multiplied by flip, so with flip -1 a dx of 5 becomes -5.
        int px = x + anim.frames[frameIndex].dx * flip;
        int py = y + anim.frames[frameIndex].dy;
        if (!MainCanvas.isOnScreen(px, py)) {
            return;
        }
        SpriteRenderer.draw(g, anim.frames[frameIndex].spriteId, px, py, flip == 1 ? 0 : 2, 3);
    }

    @Override
    public final void update() {
        if (expireTime != 0) {
            frameIndex++;
            if (frameIndex >= anim.frames.length) {
                frameIndex = 0;
            }
            long now = System.currentTimeMillis();
            if (now - expireTime > 0) {
                // Animation 120 clears the canvas flag specialAnimPlaying on all three removal
                // paths.
                if (anim.id == 120) {
                    MainCanvas.specialAnimPlaying = false;
                }
                effects.removeElement(this);
                return;
            }
        } else {
            frameIndex++;
            if (frameIndex >= anim.frames.length) {
                loops--;
                // A spawn loop count of 3 gives three passes; 0 or 1 gives one pass, since the
                // count drops below 1 after the first.
                if (loops <= 0) {
                    if (anim.id == 120) {
                        MainCanvas.specialAnimPlaying = false;
                    }
                    effects.removeElement(this);
                    return;
                }
                frameIndex = 0;
            }
        }
        if (MainCanvas.tick % 11 != 0) {
            return;
        }
        if (target != null && target != GameState.player() && !GameHelper.partyMembers.contains(target)) {
            if (anim.id == 120) {
                MainCanvas.specialAnimPlaying = false;
            }
            effects.removeElement(this);
        }
    }
}
