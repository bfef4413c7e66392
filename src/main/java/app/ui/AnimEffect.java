/*
 * Plays a sprite animation as a world object, either at a fixed point, mirrored by a direction, or
 * following a player. The static spawn methods build an effect, take its animation from
 * ActionUtil.animations by index and add it to the shared WorldObject.objects list. After that,
 * update advances one frame per call and removes the effect when its loops or its deadline run
 * out, while draw renders the current frame.
 */
package app.ui;

import game.main.GameCanvas;

public final class AnimEffect extends WorldObject {
  private Animation anim;
  private int frameIndex;
  private int x;
  private int y;
  /**
   * A direction of 1 draws unflipped; any other value negates the frame's dx offset and passes
   * transform 2 to SpriteDrawer.
   */
  private int direction = 1;
  private Player target;
  /**
   * Number of full passes through the frames before removal, used only while endTime is 0.
   */
  private short loops = 0;
  /**
   * Zero selects loop-counted mode; any other value is a currentTimeMillis deadline.
   */
  private long endTime = 0L;

  public AnimEffect() {
  }

  public static void spawnAt(int id, int x, int y, int loops) {
    AnimEffect effect = new AnimEffect();
    effect.anim = ActionUtil.animations[id];
    effect.x = x;
    effect.y = y;
    // The count is checked only after a pass ends, so 0 or a negative value still plays one pass,
    // and 3 plays three.
    effect.loops = (short)loops;
    WorldObject.objects.addElement(effect);
  }

  public static void spawnAt(int id, int x, int y, int loops, byte direction) {
    AnimEffect effect = new AnimEffect();
    effect.anim = ActionUtil.animations[id];
    effect.x = x;
    effect.y = y;
    effect.loops = (short)loops;
    effect.direction = direction;
    WorldObject.objects.addElement(effect);
  }

  public static void spawnOnTarget(int id, Player target, int loops) {
    AnimEffect effect = new AnimEffect();
    effect.anim = ActionUtil.animations[id];
    // With a target set, draw copies the target's x and y on every call, so the effect follows it.
    effect.target = target;
    effect.loops = (short)loops;
    WorldObject.objects.addElement(effect);
  }

  public static void spawnTimed(int id, Player target, int seconds) {
    AnimEffect effect = new AnimEffect();
    effect.anim = ActionUtil.animations[id];
    effect.target = target;
    effect.endTime = System.currentTimeMillis() + seconds * 1000;
    WorldObject.objects.addElement(effect);
  }

  public final void draw(ScaledGraphics g) {
    if (this.target != null) {
      this.x = this.target.x;
      this.y = this.target.y;
    }

    // Multiplying dx by direction puts a mirrored frame on the other side of x; dy is unaffected.
    int drawX = this.x + this.anim.frames[this.frameIndex].dx * this.direction;
    int drawY = this.y + this.anim.frames[this.frameIndex].dy;
    if (GameCanvas.isOnScreen(drawX, drawY)) {
      SpriteDrawer.draw(g, this.anim.frames[this.frameIndex].spriteId, drawX, drawY, this.direction == 1 ? 0 : 2, 3);
    }
  }

  public final void update() {
    // In timed mode the frames wrap to 0 indefinitely, and only the clock ends the effect.
    if (this.endTime != 0L) {
      ++this.frameIndex;
      if (this.frameIndex >= this.anim.frames.length) {
        this.frameIndex = 0;
      }

      if (System.currentTimeMillis() - this.endTime > 0L) {
        // Removing animation 120 clears GameCanvas.busy, on every removal path.
        if (this.anim.id == 120) {
          GameCanvas.busy = false;
        }

        WorldObject.objects.removeElement(this);
      }
    } else {
      ++this.frameIndex;
      if (this.frameIndex >= this.anim.frames.length) {
        --this.loops;
        if (this.loops <= 0) {
          if (this.anim.id == 120) {
            GameCanvas.busy = false;
          }

          WorldObject.objects.removeElement(this);
        } else {
          this.frameIndex = 0;
        }
      }
    }

    // Every 11th tick, an effect on a player who is neither the current player nor in the party is
    // dropped, whatever loops or time remain.
    if (GameCanvas.tick % 11 == 0 && this.target != null
        && this.target != Player.current()
        && !ActionUtil.party.contains(this.target)) {
      if (this.anim.id == 120) {
        GameCanvas.busy = false;
      }
      WorldObject.objects.removeElement(this);
    }
  }
}
