/*
 * Plays a sprite animation from GameActions.spriteData, either at a fixed point or pinned to a
 * GameState. Each spawn method fills in one instance and appends it to the shared
 * GameObject.objects list. render draws the current frame, and update advances the frame and
 * removes the instance from that list. An instance ends after its loop count or its deadline, or
 * when its anchor leaves GameActions.players. Ending one whose frames have id 120 also clears
 * MainCanvas.effectActive.
 */
package app.core;

import javax.microedition.lcdui.Graphics;

import app.core.main.MainCanvas;

/**
 * A cosmetic animated sprite effect played at a position.
 */
public final class AnimatedEffect extends GameObject {

    /**
     * Frame list and sprite id taken from GameActions.spriteData; frameIndex indexes into its
     * frameList.
     */
    private SpriteAnimation frames;

    /** anchored entity */
    private GameState follow;
    private int x;
    private int y;

    private int frameIndex;

    /**
     * Multiplies each frame's offsetX and picks the draw transform: 1 draws with transform 0, and
     * any other value draws with transform 2. Only spawnDirected changes it.
     */
    private int direction = 1;

    // loops before it is removed
    private short loops = 0;

    /**
     * Nonzero only for spawnTimed. In that case update ignores loops and wraps the frames until
     * this wall-clock time has passed.
     */
    private long endTime = 0;

    /**
     * With repeat 0 or 1 the effect still plays once, because update decrements loops before it
     * tests for <= 0.
     */
    public static void spawnAt(int effectId, int x, int y, int repeat) {
        AnimatedEffect e = new AnimatedEffect();
        e.frames = GameActions.spriteData[effectId];
        e.x = x;
        e.y = y;
        e.loops = (short) repeat;
        GameObject.objects.addElement(e);
    }

    public static void spawnDirected(int effectId, int x, int y, int loops, byte direction) {
        AnimatedEffect e = new AnimatedEffect();
        e.frames = GameActions.spriteData[effectId];
        e.x = x;
        e.y = y;
        e.loops = (short) loops;
        e.direction = direction;
        GameObject.objects.addElement(e);
    }

    public static void spawnFollow(int effectId, GameState who, int loops) {
        AnimatedEffect e = new AnimatedEffect();
        e.frames = GameActions.spriteData[effectId];
        e.follow = who;
        e.loops = (short) loops;
        GameObject.objects.addElement(e);
    }

    public static void spawnTimed(int effectId, GameState who, int seconds) {
        AnimatedEffect e = new AnimatedEffect();
        e.frames = GameActions.spriteData[effectId];
        e.follow = who;
        // Example: seconds 3 means the effect is removed on the first update more than 3000 ms
        // after the spawn.
        e.endTime = System.currentTimeMillis() + seconds * 1000;
        GameObject.objects.addElement(e);
    }

    public final void render(ScaledGraphics g) {
        if (follow != null) {
            x = follow.x;
            y = follow.y;
        }

        // The horizontal frame offset is flipped by direction: offsetX 5 with direction -1 draws 5
        // pixels left of x.
        int rx = x + frames.frameList[frameIndex].offsetX * direction;
        int ry = y + frames.frameList[frameIndex].offsetY;

        // Off-screen effects still advance in update; only the draw is skipped.
        if (MainCanvas.isOnScreen(rx, ry)) {
            SpriteRenderer.draw(g, frames.frameList[frameIndex].imageIndex, rx, ry, direction == 1 ? 0 : 2,
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {

        if (endTime != 0) {
            frameIndex++;
            if (frameIndex >= frames.frameList.length) {
                frameIndex = 0;
            }
            if (System.currentTimeMillis() - endTime > 0) {
                if (frames.id == 120) {
                    MainCanvas.effectActive = false;
                }
                GameObject.objects.removeElement(this);
            }
        } else {
            frameIndex++;
            if (frameIndex >= frames.frameList.length) {
                // Example: loops 2 with a 4-frame list. frameIndex runs 1 to 4, loops drops to 1
                // and the index resets, then it runs 1 to 4 again and the effect is removed after
                // 8 updates.
                loops--;
                if (loops <= 0) {
                    if (frames.id == 120) {
                        MainCanvas.effectActive = false;
                    }
                    GameObject.objects.removeElement(this);
                } else {
                    frameIndex = 0;
                }
            }
        }

        // On every 11th frame counter value, an anchored effect whose anchor is no longer in
        // GameActions.players is removed. Effects on the current player skip this check.
        if (MainCanvas.frameCounter % 11 == 0 && follow != null && follow != GameState.currentPlayer()) {
            if (!GameActions.players.contains(follow)) {
                if (frames.id == 120) {
                    MainCanvas.effectActive = false;
                }
                GameObject.objects.removeElement(this);
            }
        }
    }
}
