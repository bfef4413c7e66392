/*
 * Plays sprite animations held in the shared objects list: each spawn method builds an effect at a
 * fixed point or attached to a player, update advances one frame per call and removes the effect
 * when its loops run out or its time passes, and render draws the current frame. Removing an
 * effect whose sprite id is 120 also clears GameCanvas.effectActive.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FrameEffect extends GameObject {
    private SpriteData sprite;
    private int frameIndex;
    private int posX;
    private int posY;

    /**
     * 1 draws unmirrored; any other value selects transform 2 and multiplies each frame's offsetX,
     * so -1 mirrors the offset.
     */
    private int direction = 1;        
    private Player follow;           

    /**
     * Read only when expireTime is 0; both 0 and 1 end the effect after a single pass.
     */
    private short loopsLeft = 0;    

    /**
     * Nonzero selects time-limited looping, in which loopsLeft is ignored.
     */
    private long expireTime = 0;   

    public static void spawnEffect(int id, int x, int y, int loop) {
        FrameEffect eff = new FrameEffect();
        eff.sprite = GameAction.spriteData[id];
        eff.posX = x;
        eff.posY = y;
        eff.loopsLeft = (short) loop;
        objects.addElement(eff);
    }

    public static void spawnEffectDirected(int id, int x, int y, int loop, byte direction) {
        FrameEffect eff = new FrameEffect();
        eff.sprite = GameAction.spriteData[id];
        eff.posX = x;
        eff.posY = y;
        eff.loopsLeft = (short) loop;
        eff.direction = direction;
        objects.addElement(eff);
    }

    public static void spawnAttached(int id, Player target, int loop) {
        FrameEffect eff = new FrameEffect();
        eff.sprite = GameAction.spriteData[id];
        eff.follow = target;
        eff.loopsLeft = (short) loop;
        objects.addElement(eff);
    }

    public static void spawnTimed(int id, Player target, int second) {
        FrameEffect eff = new FrameEffect();
        eff.sprite = GameAction.spriteData[id];
        eff.follow = target;
        // second * 1000 is int arithmetic; for example second = 3 removes the effect on the first
        // update more than 3000 ms after spawning.
        eff.expireTime = System.currentTimeMillis() + second * 1000;
        objects.addElement(eff);
    }

    public final void render(ScaledGraphics g) {
        if (this.follow != null) {
            // An attached effect copies the player's position on every draw, so it follows
            // movement.
            this.posX = this.follow.x;
            this.posY = this.follow.y;
        }
        int baseX = this.posX + this.sprite.frames[this.frameIndex].offsetX * this.direction;
        int baseY = this.posY + this.sprite.frames[this.frameIndex].offsetY;
        if (GameCanvas.isOnScreen(baseX, baseY)) {
            SpriteRenderer.draw(g, this.sprite.frames[this.frameIndex].imageId, baseX, baseY, (this.direction == 1 ? 0 : 2), 3);
        }
    }

    public final void update() {
    	if (this.expireTime != 0) {
    		this.frameIndex++;
    		if (this.frameIndex >= this.sprite.frames.length) {
                this.frameIndex = 0;
            }
    		if (System.currentTimeMillis() - this.expireTime > 0) {
    			if (this.sprite.id == 120) {
                    GameCanvas.effectActive = false;
                }
                objects.removeElement(this);
            }
    	} else {
    		this.frameIndex++;
    		if (this.frameIndex >= this.sprite.frames.length) {
    			// With loop = 2 the frames play twice: the first wrap leaves 1 and restarts at
    			// frame 0, the second reaches 0 and removes the effect.
    			this.loopsLeft--;
    			if (this.loopsLeft <= 0) {
    				if (this.sprite.id == 120) {
                        GameCanvas.effectActive = false;
                    }
    				objects.removeElement(this);
    			} else {
    				this.frameIndex = 0;
                }
            }
    	}
        // drop effects attached to players that have left the scene
        if (GameCanvas.frameCount % 11 ==0 && this.follow != null && this.follow != Player.current() &&  !GameAction.players.contains(this.follow)) {
            if (this.sprite.id == 120) {
                GameCanvas.effectActive = false;
            }
            objects.removeElement(this);
        }
    }
}
