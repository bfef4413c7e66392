/*
 * Manages visual effects that are drawn from a shared SpriteData frame list and live in
 * GameObject.objects until they remove themselves. The four spawn methods build one effect at a
 * fixed point, a mirrored point, a followed player, or a followed player with a time limit. update
 * advances the frame each tick and ends the effect either by loop count or, when expireTime is
 * set, by wall-clock time. Any removal of effect id 120 also clears World.busy. render copies the
 * followed player's position and draws the current frame's sprite with its offset.
 */
package app.auto;

import app.auto.main.World;

/**
 * A short-lived visual effect that either plays a set number of loops or
 * expires after a wall-clock timeout.
 *
 */
public final class Effect extends GameObject {

    private SpriteData effectData;
    private int        frame;
    private int        x;
    private int        y;
    /**
     * A value of 1 draws unmirrored; any other value flips the x offset by multiplying it and
     * selects sprite transform 2.
     */
    private int        direction    = 1;
    private Player     follow;
    private short      loops         = 0;
    /**
     * Zero means loop-count mode; a non-zero value switches update to time-based expiry and loops
     * is ignored.
     */
    private long       expireTime   = 0L;

    // ------------------------------------------------------------------
    // Factory helpers
    // ------------------------------------------------------------------

    public static void spawn(int effectId, int worldX, int worldY, int loopCount) {
        Effect fx = new Effect();
        fx.effectData = GameAction.effectData[effectId];
        fx.x    = worldX;
        fx.y    = worldY;
        fx.loops = (short) loopCount;
        GameObject.objects.addElement(fx);
    }

    public static void  spawnDirected(int effectId, int worldX, int worldY,
                                 int loopCount, byte direction) {
        Effect fx = new Effect();
        fx.effectData = GameAction.effectData[effectId];
        fx.x          = worldX;
        fx.y          = worldY;
        fx.loops       = (short) loopCount;
        fx.direction   = direction;
        GameObject.objects.addElement(fx);
    }

    public static void spawnFollowing(int effectId, Player source, int loopCount) {
        Effect fx = new Effect();
        fx.effectData = GameAction.effectData[effectId];
        fx.follow      = source;
        fx.loops       = (short) loopCount;
        GameObject.objects.addElement(fx);
    }

    public static void spawnTimed(int effectId, Player source, int durationSec) {
        Effect fx = new Effect();
        fx.effectData      = GameAction.effectData[effectId];
        fx.follow           = source;
        // Expiry time in milliseconds, e.g. durationSec 5 expires 5000 ms after spawning.
        fx.expireTime      = System.currentTimeMillis() + (durationSec * 1000);
        GameObject.objects.addElement(fx);
    }

    // ------------------------------------------------------------------
    // Rendering
    // ------------------------------------------------------------------

    public final void render(Painter painter) {
        if (follow != null) {
            x = follow.x;
            y = follow.y;
        }

        // The frame's x offset is scaled by direction, so dx 4 with direction -1 lands 4 units
        // left of x.
        int screenX = x + effectData.frames[frame].dx * direction;
        int screenY = y + effectData.frames[frame].dy;

        if (World.isVisible(screenX, screenY)) {
            SpriteRenderer.draw(painter, effectData.frames[frame].spriteId, screenX, screenY, direction == 1 ? 0 : 2, 3);
        }
    }

    // ------------------------------------------------------------------
    // Logic update
    // ------------------------------------------------------------------

    public final void update() {
        // In timed mode frames cycle indefinitely and removal depends only on the clock.
        if (expireTime != 0L) {
            frame++;
            if (frame >= effectData.frames.length) {
                frame = 0;
            }
            if (System.currentTimeMillis() - expireTime > 0L) {
                // Removing effect 120 clears World.busy on every removal path.
                if (effectData.id == 120) {
                    World.busy = false;
                }
                GameObject.objects.removeElement(this);
            }
        } else {
            frame++;
            if (frame >= effectData.frames.length) {
                // One loop is spent at each wrap past the last frame, so loopCount 1, 0 or
                // negative all remove the effect after its first pass, and loopCount 3 plays three
                // passes.
                loops--;
                if (loops <= 0) {
                    if (effectData.id == 120) {
                        World.busy = false;
                    }
                    GameObject.objects.removeElement(this);
                } else {
                    frame = 0;
                }
            }
        }

        // Every 11th world frame, an effect following a player who is neither the current player
        // nor in the party is dropped.
        if (World.frame % 11 == 0
                && follow != null
                && follow != Player.current()
                && !GameAction.party.contains(follow)) {
            if (effectData.id == 120) {
                World.busy = false;
            }
            GameObject.objects.removeElement(this);
        }
    }
}
