/*
 * Moves and draws a projectile that homes in on a Player or on a Target point, leaving particles
 * along its trail. The launch methods build a missile and add it to WorldObject.objects. From then
 * on, update steers it in steps of up to 15 degrees and moves it, then removes it on arrival or
 * after more than 60 updates, either calling the player's onHit or marking the Target done.
 * Damage, particles, transform and the lookup tables are static and shared by every missile;
 * clears nulls them and cinitclone rebuilds them.
 */
package app.ui;

import game.main.GameCanvas;
import java.util.Vector;

public final class Missile extends WorldObject {
  private int angle;
  private int velocityX;
  private int velocityY;
  private short speed = 256;
  private int x;
  private int y;
  private int age;
  private int targetX;
  private int targetY;
  private int targetKind;
  private Player target;
  private Target targetPoint;
  private boolean isSkill;
  private int skillId;
  private static int launchCount = 1;
  private static int damage;
  private static Vector particles;
  private static int transform;
  private int column = 0;
  private int index;
  private static byte[] columnTable;
  private static int[] transforms;
  private static int[] angleBreaks;

  static {
    Static.regClass(50);
    cinitclone();
  }

  private void setAngle(int angle) {
    this.angle = angle;
    // Velocity is speed times the trig value, shifted right 10 bits.
    this.velocityX = this.speed * Trig.cos(angle) >> 10;
    this.velocityY = this.speed * Trig.sin(angle) >> 10;
  }

  public static void launchFromPlayer(int x, int y, boolean isSkill, short damage, int skillId, int targetX, int targetY, Player target) {
    // Damage is static, so each launch overwrites it and changes the particles and sprite of
    // missiles already in flight.
    Missile.damage = damage;
    objects.addElement(new Missile(x, y, isSkill, skillId, targetX, targetY, target));
  }

  public static void launchAtTarget(int x, int y, Target target) {
    objects.addElement(new Missile(x, y, target));
  }

  private Missile(int x, int y, boolean isSkill, int skillId, int targetX, int targetY, Player target) {
    this.targetKind = 0;
    this.x = x;
    this.y = y;
    this.isSkill = isSkill;
    this.skillId = skillId;
    this.targetX = targetX;
    this.targetY = targetY;
    this.target = target;
    if (isSkill) {
      // Skill missiles take angles 90, 180 and 270 in turn, because the static launchCount cycles
      // 1, 2, 3 across all launches.
      this.setAngle(launchCount * 90);
      ++launchCount;
      if (launchCount > 3) {
        launchCount = 1;
      }
    } else if (x > target.x) {
      this.setAngle(240);
    } else {
      this.setAngle(300);
    }
  }

  private Missile(int x, int y, Target targetPoint) {
    this.targetKind = 1;
    this.x = x;
    this.y = y;
    this.targetPoint = targetPoint;
    if (x > targetPoint.x) {
      this.setAngle(240);
    } else {
      this.setAngle(300);
    }

    // Every missile aimed at a Target starts at angle 180 with speed 256, whatever side it was
    // launched from.
    this.speed = 256;
    this.angle = 180;
    this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
    this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
  }

  public final void update() {
    Particle particle;
    // The particle kind follows the static damage: above 100 gives 2, 51 to 100 gives 5, 31 to 50
    // gives 4, 1 to 30 gives 3, and 0 or below adds none.
    if (damage > 100) {
      particles.addElement(new Particle(this.x, y, 2));
    } else if (damage > 50 && damage <= 100) {
      particles.addElement(new Particle(this.x, y, 5));
    } else if (damage > 30 && damage <= 50) {
      particles.addElement(new Particle(this.x, y, 4));
    } else if (damage > 0 && damage <= 30) {
      particles.addElement(new Particle(this.x, y, 3));
    }

    int dx;
    int dy;
    int desiredAngle;
    int stepX;
    int stepY;
    // For a player target this block aims at the target's vertical middle, turns, accelerates and
    // picks the sprite orientation; Target-point missiles skip it because target is null.
    if (this.target != null) {
      dx = this.target.x - this.x;
      dy = this.target.y - (this.target.height >> 1) - y;
      ++this.age;
      if ((Trig.absValue(dx) >= 16 || Trig.absValue(dy) >= 16)
          && this.age <= 60) {
        // Turning happens only when the desired angle is within 90 degrees of the heading or the
        // target is over 64 units away, since 64 squared is 4096.
        if ((Math.abs((desiredAngle = Trig.angleOf(dx, dy)) - this.angle) < 90
            || dx * dx + dy * dy > 4096)) {
          if (Math.abs(desiredAngle - this.angle) < 15) {
            this.angle = desiredAngle;
          } else if (desiredAngle - this.angle >= 0 && desiredAngle - this.angle < 180
              || desiredAngle - this.angle < -180) {
            this.angle = Trig.wrap(this.angle + 15);
          } else {
            this.angle = Trig.wrap(this.angle - 15);
          }
        }

        // Speed rises by 1024 per update from 256 and stops at 8448, the first value not below
        // 8192.
        if (this.speed < 8192) {
          this.speed += 1024;
        }

        this.velocityX = this.speed * Trig.cos(this.angle) >> 10;
        this.velocityY = this.speed * Trig.sin(this.angle) >> 10;
        // The step is (dx + velocityX) >> 10, so distance adds to speed: dx 100 with velocityX
        // 2048 moves 2 units.
        this.x += stepX = dx + this.velocityX >> 10;
        y += stepY = dy + this.velocityY >> 10;
        // stepY is negated before the angle is measured for the sector lookup.
        int moveAngle = Trig.angleOf(stepX, -stepY);
        int sector = 0;

        // find the angle sector the missile is moving in
        while (true) {
          // A sector is found when moveAngle lies between two neighboring breaks, both ends
          // included; sector 16 (345 to 370) folds into sector 0, e.g. 100 falls between 75 and
          // 105, giving sector 4, column 0 and transform 6.
          if (sector >= angleBreaks.length - 1) {
            sector = 0;
            break;
          }

          if (moveAngle >= angleBreaks[sector] && moveAngle <= angleBreaks[sector + 1]) {
            if (sector >= 16) {
              sector = 0;
            }
            break;
          }

          ++sector;
        }

        this.index = sector;
        // index stays below 16, so it reads the 16 entries of transforms and the first 16 of columnTable.
        this.column = columnTable[this.index];
        // Transform is static, so the most recent value applies to every missile drawn afterwards.
        transform = transforms[this.index];
      }
    }

    dx = 0;
    dy = 0;
    // Both paths aim 10 units above the target's y for the final approach and hit test.
    if (this.targetKind != 0) {
      if (this.targetKind == 1) {
        dx = this.targetPoint.x - this.x;
        dy = this.targetPoint.y - 10 - y;
        ++this.age;
        if ((Trig.absValue(dx) < 16 && Trig.absValue(dy) < 16)
            || this.age > 60) {
          // Arrival marks the Target done and returns, skipping the move and the particle update.
          this.targetPoint.done = true;
          objects.removeElement(this);
          return;
        }
      }
    } else {
      dx = this.target.x - this.x;
      dy = this.target.y - 10 - y;
      // In states 5 or 14 the missile closes half the gap at once, e.g. 40 units becomes 20, with
      // integer division truncating.
      if (this.target.state == 5 || this.target.state == 14) {
        this.x += (this.target.x - this.x) / 2;
        y += (this.target.y - y) / 2;
      }

      // Hit when within 16 units on both axes or after 60 updates; onHit receives the stored
      // targetX, targetY and skill data.
      if ((Trig.absValue(dx) < 16 && Trig.absValue(dy) < 16)
          || this.age > 60) {
        this.target.onHit(this.targetX, this.targetY, this.isSkill, this.skillId);
        objects.removeElement(this);
        return;
      }
    }

    // Same turning rule as above, but setAngle then recomputes velocity from the current speed.
    if ((Math.abs((desiredAngle = Trig.angleOf(dx, dy)) - this.angle) < 90
        || dx * dx + dy * dy > 4096)) {
      if (Math.abs(desiredAngle - this.angle) < 15) {
        this.angle = desiredAngle;
      } else if (desiredAngle - this.angle >= 0 && desiredAngle - this.angle < 180
          || desiredAngle - this.angle < -180) {
        this.angle = Trig.wrap(this.angle + 15);
      } else {
        this.angle = Trig.wrap(this.angle - 15);
      }
      this.setAngle(this.angle);
    }

    this.x += stepX = dx + this.velocityX >> 10;
    stepY = dy + this.velocityY >> 10;
    y += stepY;

    // The particle list is shared, so each missile's update ages every particle; an age above 3
    // removes it, and i-- rechecks the element that shifted into its slot.
    for (int i = 0; i < particles.size(); ++i) {
      (particle = (Particle) particles.elementAt(i)).update();
      if (particle.age > 3) {
        particles.removeElementAt(i--);
      }
    }
  }

  public final void draw(ScaledGraphics g) {
    if (this.isSkill) {
      // Skill 114 shows one sprite for 4 of every 7 ticks and another for 3.
      int frame = GameCanvas.tick % 7;
      if (this.skillId == 114) {
        if (frame < 4) {
          SpriteDrawer.draw(g, 1299, this.x, y, 0, 3);
        } else {
          SpriteDrawer.draw(g, 1307, this.x, y, 0, 3);
        }
      } else if (this.skillId == 115) {
        // For skills 115, 139, 144 and 163, ticks 16 to 19 of each 20-tick cycle draw nothing, and
        // skill ids not listed here draw nothing at all.
        if ((frame = GameCanvas.tick % 20) < 4) {
          SpriteDrawer.draw(g, 1379, this.x, y, 0, 3);
        } else if (frame < 8) {
          SpriteDrawer.draw(g, 1380, this.x, y, 0, 3);
        } else if (frame < 12) {
          SpriteDrawer.draw(g, 1379, this.x, y, 0, 3);
        } else if (frame < 16) {
          SpriteDrawer.draw(g, 1382, this.x, y, 0, 3);
        }
      } else if (this.skillId == 116) {
        // With a 17-tick cycle, only tick 16 is blank for skill 116.
        if ((frame = GameCanvas.tick % 17) < 4) {
          SpriteDrawer.draw(g, 1399, this.x, y, 0, 3);
        } else if (frame < 8) {
          SpriteDrawer.draw(g, 1400, this.x, y, 0, 3);
        } else if (frame < 12) {
          SpriteDrawer.draw(g, 1401, this.x, y, 0, 3);
        } else if (frame < 16) {
          SpriteDrawer.draw(g, 1402, this.x, y, 0, 3);
        }
      } else if (this.skillId == 139) {
        if ((frame = GameCanvas.tick % 20) < 4) {
          SpriteDrawer.draw(g, 1459, this.x, y, 0, 3);
        } else if (frame < 8) {
          SpriteDrawer.draw(g, 1380, this.x, y, 0, 3);
        } else if (frame < 12) {
          SpriteDrawer.draw(g, 1461, this.x, y, 0, 3);
        } else if (frame < 16) {
          SpriteDrawer.draw(g, 1382, this.x, y, 0, 3);
        }
      } else if (this.skillId == 144 || this.skillId == 163) {
        if ((frame = GameCanvas.tick % 20) < 4) {
          SpriteDrawer.draw(g, 1459, this.x, y, 0, 3);
        } else if (frame < 8) {
          SpriteDrawer.draw(g, 1380, this.x, y, 0, 3);
        } else if (frame < 12) {
          SpriteDrawer.draw(g, 1461, this.x, y, 0, 3);
        } else if (frame < 16) {
          SpriteDrawer.draw(g, 1382, this.x, y, 0, 3);
        }
      }
    } else {
      // The sprite size follows the static damage the same way as the particle kind, and only
      // non-skill missiles draw the shared particles.
      if (damage > 100) {
        // Only the damage > 100 sprite uses column to choose its source y.
        g.drawSprite(ActionUtil.spriteSheet, 0, this.column * 23, 31, 23, transform, this.x, y, 0);
      } else if (damage > 50 && damage <= 100) {
        g.drawSprite(ActionUtil.spriteSheet, 0, 0, 14, 14, transform, this.x, y, 0);
      } else if (damage > 30 && damage <= 50) {
        g.drawSprite(ActionUtil.spriteSheet, 0, 0, 8, 8, transform, this.x, y, 0);
      } else if (damage > 0 && damage <= 30) {
        g.drawSprite(ActionUtil.spriteSheet, 0, 0, 8, 8, transform, this.x, y, 0);
      }

      for (int i = 0; i < particles.size(); ++i) {
        Particle particle;
        if ((particle = (Particle) particles.elementAt(i)) != null) {
          particle.draw(g);
        }
      }
    }
  }

  /**
   * Builds the shared particle list and lookup tables; the static initializer calls it, and it
   * must run again after clears before any missile updates or draws.
   */
  public static void cinitclone() {
    particles = new Vector();
    transform = 0;
    columnTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    transforms = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    angleBreaks = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
  }

  /**
   * Resets damage and transform and nulls the shared list and tables; with them null, missile
   * update and draw throw until cinitclone rebuilds them.
   */
  public static void clears() {
    damage = 0;
    particles = null;
    transform = 0;
    columnTable = null;
    transforms = null;
    angleBreaks = null;
  }
}
