/*
 * Plays a sprite animation that one of four spawn methods places in GameObject.objects, drawn at a
 * fixed point or at a followed player's position. Each update advances one frame. The effect is
 * removed when its loop count runs out, when its expiry time passes, or when a followed non-local
 * player is no longer in GameUtil.players. Every removal of an animation with id 120 also clears
 * GameScreen.paused.
 */
package bot.quest;

import bot.quest.main.GameScreen;

public final class Effect extends GameObject {
	private SpriteData animation;
	private int frameIndex;
	private int x;
	private int y;
	private int direction;
	private Player follow;
	private short loopsLeft;
	private long expireTime;

	public Effect() {
		expireTime = 0L;
		loopsLeft = 0;
		direction = 1;
	}

	public static void spawn(int animIndex, int x, int y, int loops) {
		Effect e = new Effect();
		e.animation = GameUtil.sprites[animIndex];
		e.x = x;
		e.y = y;
		// Loops of 0 and 1 both play the sequence once, because update decrements loopsLeft before
		// testing it against zero.
		e.loopsLeft = (short) loops;
		objects.addElement(e);
	}

	public static void spawnScaled(int animIndex, int x, int y, int loops, byte direction) {
		Effect e = new Effect();
		e.animation = GameUtil.sprites[animIndex];
		e.x = x;
		e.y = y;
		e.loopsLeft = (short) loops;
		e.direction = direction;
		objects.addElement(e);
	}

	public static void spawnFollowing(int animIndex, Player follow, int loops) {
		Effect e = new Effect();
		e.animation = GameUtil.sprites[animIndex];
		e.follow = follow;
		e.loopsLeft = (short) loops;
		objects.addElement(e);
	}

	public static void spawnTimed(int animIndex, Player follow, int seconds) {
		Effect e = new Effect();
		e.animation = GameUtil.sprites[animIndex];
		e.follow = follow;
		// A nonzero expireTime is what switches update into timed mode, in which frames cycle
		// endlessly and loopsLeft stays 0 and is ignored.
		e.expireTime = System.currentTimeMillis() + seconds * 1000;
		objects.addElement(e);
	}

	public final void draw(ScaledGraphics g) {
		if (follow != null) {
			x = follow.x;
			y = follow.y;
		}
		// direction multiplies only the x offset; any value other than 1 renders with transform 2.
		int posX = x + animation.frames[frameIndex].dx * direction;
		int posY = y + animation.frames[frameIndex].dy;
		if (GameScreen.isOnScreen(posX, posY)) {
			SpriteRenderer.render(g, animation.frames[frameIndex].image, posX, posY, (direction == 1) ? 0 : 2, 3);
		}
	}

	public final void update() {
		if (expireTime != 0L) {
			if (++frameIndex >= animation.frames.length) {
				frameIndex = 0;
			}
			if (System.currentTimeMillis() - expireTime > 0L) {
				if (animation.id == 120) {
					GameScreen.paused = false;
				}
				objects.removeElement(this);
			}
		} else if (++frameIndex >= animation.frames.length) {
			loopsLeft--;
			if (loopsLeft <= 0) {
				if (animation.id == 120) {
					GameScreen.paused = false;
				}
				objects.removeElement(this);
			} else {
				frameIndex = 0;
			}
		}

		// The departed-player check runs only when frameCount is a multiple of 11; the local
		// player is exempt, since it need not appear in GameUtil.players.
		if (GameScreen.frameCount % 11 == 0 && (follow != null && follow != Player.getLocal()) && !GameUtil.players.contains(follow)) {
			if (animation.id == 120) {
				GameScreen.paused = false;
			}
			objects.removeElement(this);
		}
	}
}
