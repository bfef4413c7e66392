/*
 * Shows an animated sprite that is added to the shared actors list by one of the spawn methods and
 * removes itself from that list in update. Its lifetime is set by one of two modes: with
 * expireTime left at 0, it plays its frames for a set number of full cycles; with expireTime set,
 * it loops until that moment passes. An effect with a follow target takes that target's position
 * on each draw and is removed on every 11th tick once the target is neither the player nor in
 * GameData.characters. Removing sprite 120 by any path clears GameCanvas.specialEffectActive.
 */
package game;

import g.main.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Effect extends Actor {
	
	private SpriteData sprite;
	private int frameIndex;
	private int x;
	private int y;
	private int direction = 1;
	private GameState follow;
	/**
	 * Counts full frame cycles left; a value of 0 or 1 still plays one pass, because the check
	 * comes after the decrement, and 3 removes the effect at the end of the third pass.
	 */
	private short repeats = 0;
	/**
	 * Zero means count mode; any other value is the time in milliseconds at which a timed effect
	 * is removed.
	 */
	private long expireTime = 0;
	
	public Effect() {
		
	}
	
	public static void spawn(int id, int x, int y, int repeat) {
		Effect effect = new Effect();
		effect.sprite = GameData.spriteData[id];
		effect.x = x;
		effect.y = y;
		effect.repeats = (short) repeat;
		actors.addElement(effect);
	}
	
	/**
	 * Any direction other than 1 mirrors both the sprite and its x offsets.
	 */
	public static void spawn(int id, int x, int y, int repeat, byte direction) {
		Effect effect = new Effect();
		effect.sprite = GameData.spriteData[id];
		effect.x = x;
		effect.y = y;
		effect.repeats = (short) repeat;
		effect.direction = direction;
		actors.addElement(effect);
	}
	
	public static void spawn(int id, GameState target, int repeat) {
		Effect effect = new Effect();
		effect.sprite = GameData.spriteData[id];
		effect.follow = target;
		effect.repeats = (short) repeat;
		actors.addElement(effect);
	}
	
	/**
	 * duration is in seconds: 5 sets expireTime to now plus 5000 ms.
	 */
	public static void spawnTimed(int id, GameState target, int duration) {
		Effect effect = new Effect();
		effect.sprite = GameData.spriteData[id];
		effect.follow = target;
		effect.expireTime = System.currentTimeMillis() + duration * 1000;
		actors.addElement(effect);
	}
	
	public void draw(Painter g) {
		int dx, dy;
		if (follow != null) {
			x = follow.x;
			y = follow.y;
		}
		// direction mirrors the x offset and, when not 1, flips the sprite.
		dx = x + (sprite.frames[frameIndex].dx * direction);
 		dy = y + sprite.frames[frameIndex].dy;
 		if (GameCanvas.isOnScreen(dx, dy)) {
 			SpriteDrawer.draw(g, sprite.frames[frameIndex].imageId, dx, dy, 
 					(direction == 1) ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR, Graphics.HCENTER | Graphics.VCENTER);
 		}
	}
	
	public void update() {
		if (expireTime != 0) {
			frameIndex++;
			if (frameIndex >= sprite.frames.length) {
				frameIndex = 0;
			}
			long now = System.currentTimeMillis();
			// A timed effect keeps looping its frames until the current time passes expireTime.
			if (now - expireTime > 0) {
				// time out, remove effect
				if (sprite.id == 120) {
					GameCanvas.specialEffectActive = false;
				}
				actors.removeElement(this);
			}
		} else {
			frameIndex++;
			if (frameIndex >= sprite.frames.length) {
				repeats--;
				if (repeats <= 0) {
					if (sprite.id == 120) {
						GameCanvas.specialEffectActive = false;
					}
					actors.removeElement(this);
				} else {
					frameIndex = 0;
				}
			}
		}
		// On every 11th tick, a follower whose target has left the character list is removed, even
		// if its time or repeats remain.
		if (GameCanvas.gameTick % 11 == 0) {
			if (this.follow != null && this.follow != GameState.getPlayer() && !GameData.characters
					.contains(this.follow)) {
				if (sprite.id == 120) {
					GameCanvas.specialEffectActive = false;
				}
				actors.removeElement(this);
			}
		}
	}

}
