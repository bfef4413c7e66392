/*
 * Drives projectiles that fly from a start point toward a player or a monster target and apply a
 * hit when they get close or grow too old. Motion is fixed point: dx and dy come from speed and
 * angle, and each tick the missile turns at most 15 degrees toward the target. Player-fired
 * missiles pick a sprite by skill id. Other missiles draw a cell from an effect sheet chosen by
 * the shared damage value, plus a trail of particles. Damage, particles and the direction tables
 * are static and shared by every missile; cinitclone builds them and clears releases them.
 */
package app.auto;

import app.auto.main.World;

import java.util.Vector;

public final class Missile extends GameObject {

    /**
     * Fixed-point speed: setAngle multiplies it by cos and sin and shifts right 10 bits, so if cos
     * returned 1024 then dx would be 256.
     */
    private short      speed      = 256;
    private int        angle;
    private int        dx;
    private int        dy;
    private int        posX;
    private int        posY;
    private Target     targetMonster;
    private Player     targetPlayer;
    /**
     * Set by the constructor: 0 targets a Player and 1 targets a Target monster; update switches
     * on it.
     */
    private int        mode;
    /**
     * Tick count since launch; once it passes 60 the missile hits regardless of distance.
     */
    private int        age;
    private boolean    fromPlayer;
    private int        targetX;
    private int        targetY;
    private int        skillId;
    /**
     * Shared counter that rotates the launch angle of player-fired missiles through 90, 180 and
     * 270 degrees across successive spawns.
     */
    private static int wave       = 1;

    /**
     * Set by every spawnFromPlayer call and read by all live missiles, so the latest spawn decides
     * the particle kind and sheet cell size for all of them.
     */
    private static int           damage;
    private static Vector        particles;
    private static int           transform;
    private static byte[]        frames;
    private static int[]         transforms;
    private static int[]         thresholds;
    private        int           frameIndex = 0;
    private        int           segment;

    static {
        // Registers the class, then builds the shared tables so update and render have them before
        // any missile exists.
        Static.regClass(50);
        cinitclone();
    }

    // -------------------------------------------------------------------------
    // Angle helper

    private void setAngle(int angle) {
        this.angle = angle;
        // Recomputes velocity from the current speed, so later speed changes only take effect
        // after another setAngle or direct recompute.
        this.dx = (this.speed * MathUtil.cos(angle)) >> 10;
        this.dy = (this.speed * MathUtil.sin(angle)) >> 10;
    }

    // -------------------------------------------------------------------------
    // Spawn factories

    public static void spawnFromPlayer(int startX, int startY, boolean fromPlayer,
                                       short damage, int skillId,
                                       int targetX, int targetY, Player target) {
        // Overwrites the shared damage for every missile already in flight, not only the new one.
        Missile.damage = damage;
        GameObject.objects.addElement(
            new Missile(startX, startY, fromPlayer, skillId, targetX, targetY, target));
    }

    public static void spawnAtMonster(int startX, int startY, Target target) {
        GameObject.objects.addElement(
            new Missile(startX, startY, target));
    }

    // -------------------------------------------------------------------------
    // Constructors

    /** Missile homing on a player */
    private Missile(int startX, int startY, boolean fromPlayer, int skillId,
                    int targetX, int targetY, Player target) {
        this.mode         = 0;
        this.posX         = startX;
        this.posY         = startY;
        this.fromPlayer   = fromPlayer;
        this.skillId      = skillId;
        this.targetX      = targetX;
        this.targetY      = targetY;
        this.targetPlayer = target;

        // From the first wave value of 1, spawns get 90, 180 and 270, after which wave wraps back
        // to 1; missiles not fired by the player start at 240 when launched right of the target
        // and at 300 otherwise.
        if (fromPlayer) {
            setAngle(wave * 90);
            wave++;
            if (wave > 3) {
                wave = 1;
                return;
            }
        } else {
            if (startX > target.x) {
                setAngle(240);
                return;
            }
            setAngle(300);
        }
    }

    /** Missile homing on a target */
    private Missile(int startX, int startY, Target target) {
        mode            = 1;
        posX            = startX;
        posY            = startY;
        targetMonster   = target;

        if (startX > target.x) {
            setAngle(240);
        } else {
            setAngle(300);
        }

        // The angle chosen above is replaced here: monster missiles always start at 180 with
        // velocity recomputed at speed 256.
        speed = 256;
        angle = 180;
        dx    = (speed * MathUtil.cos(angle)) >> 10;
        dy    = (speed * MathUtil.sin(angle)) >> 10;
    }

    // -------------------------------------------------------------------------
    // Update tick

    public final void update() {
        // Particle kind by damage: over 100 gives 2, 51 to 100 gives 5, 31 to 50 gives 4, 1 to 30
        // gives 3, and zero or less adds none; for example, damage 40 adds kind 4.
        if (damage > 100) {
            particles.addElement(new Particle(posX, posY, 2));
        } else if (damage > 50 && damage <= 100) {
            particles.addElement(new Particle(posX, posY, 5));
        } else if (damage > 30 && damage <= 50) {
            particles.addElement(new Particle(posX, posY, 4));
        } else if (damage > 0 && damage <= 30) {
            particles.addElement(new Particle(posX, posY, 3));
        }

        int vx;
        int vy;

        // Homing pass for player targets, aimed at half the target's height above its y; age only
        // advances here for mode 0.
        if (targetPlayer != null) {
            vx  = targetPlayer.x - posX;
            vy  = (targetPlayer.y - (targetPlayer.height >> 1)) - posY;
            age++;

            if ((MathUtil.abs(vx) >= 16 || MathUtil.abs(vy) >= 16) && age <= 60) {
                int destAngle = MathUtil.angleTo(vx, vy);

                // Turning happens only when the target lies within 90 degrees of the heading or
                // more than 64 units away (squared distance 4096). It snaps when within 15
                // degrees; otherwise it steps 15 toward the shorter side, e.g. heading 40 and
                // target 100 gives 55, while heading 350 and target 10 (difference -340) steps
                // upward.
                if (Math.abs(destAngle - angle) < 90 || (vx * vx) + (vy * vy) > 4096) {

                    if (Math.abs(destAngle - angle) < 15) {
                        angle = destAngle;
                    } else if ((destAngle - angle >= 0 && destAngle - angle < 180)
                            || destAngle - angle < -180) {
                        angle = MathUtil.normalizeAngle(angle + 15);
                    } else {
                        angle = MathUtil.normalizeAngle(angle - 15);
                    }
                }

                // Speed climbs by 1024 per tick while under 8192: 256, 1280, and so on up to 8448
                // after eight ticks, then stays there.
                if (speed < 8192) {
                    speed += 1024;
                }

                dx = (speed * MathUtil.cos(angle)) >> 10;
                dy = (speed * MathUtil.sin(angle)) >> 10;

                int moveX = (vx + dx) >> 10;
                posX += moveX;

                int moveY = (vy + dy) >> 10;
                posY += moveY;

                // The direction of this move, with y negated, picks a band from thresholds. A
                // value on a shared edge takes the lower band. Band 16 (345 to 370) wraps to
                // segment 0. For example, 60 lies in 52 to 75, giving segment 3, frame 1 and
                // transform 7.
                int deltaAngle = MathUtil.angleTo(moveX, -moveY);
                int newSegment = 0;

                for (int i = 0; i < thresholds.length - 1; i++) {
                    if (deltaAngle >= thresholds[i] && deltaAngle <= thresholds[i + 1]) {
                        newSegment = i < 16 ? i : 0;
                        break;
                    }
                }

                segment    = newSegment;
                frameIndex = frames[segment];
                transform  = transforms[segment];
            }
        }

        // ---- move toward target (player or monster) ----
        vx = 0;
        vy = 0;
        switch (mode) {
            case 0:
                vx = targetPlayer.x - posX;
                vy = (targetPlayer.y - 10) - posY;

                // In stance 5 or 14 the missile jumps halfway to the target each tick, e.g. 40
                // units away becomes 20.
                if (targetPlayer.stance == 5 || targetPlayer.stance == 14) {
                    posX += (targetPlayer.x - posX) / 2;
                    posY += (targetPlayer.y - posY) / 2;
                }

                // Hits once within 16 units on both axes or after age 60, then removes itself and
                // returns, so nothing below runs on that tick.
                if ((MathUtil.abs(vx) < 16 && MathUtil.abs(vy) < 16) || age > 60) {
                    targetPlayer.hit(targetX, targetY, fromPlayer, skillId);
                    GameObject.objects.removeElement(this);
                    return;
                }
                break;

            case 1:
                vx = targetMonster.x - posX;
                vy = (targetMonster.y - 10) - posY;
                age++;

                // Monster missiles only flag the target as hit; age advances just above for this
                // mode.
                if ((MathUtil.abs(vx) < 16 && MathUtil.abs(vy) < 16) || age > 60) {
                    targetMonster.hit = true;
                    GameObject.objects.removeElement(this);
                    return;
                }
                break;
        }

        int destAngle = MathUtil.angleTo(vx, vy);
        if (Math.abs(destAngle - angle) < 90 || (vx * vx) + (vy * vy) > 4096) {
            if (Math.abs(destAngle - angle) < 15) {
                angle = destAngle;
            } else if ((destAngle - angle >= 0 && destAngle - angle < 180)
                    || destAngle - angle < -180) {
                angle = MathUtil.normalizeAngle(angle + 15);
            } else {
                angle = MathUtil.normalizeAngle(angle - 15);
            }
            // Applies the new heading to dx and dy at the current speed, which may already be
            // raised by the homing pass.
            setAngle(angle);
        }

        posX += (vx + dx) >> 10;
        posY += (vy + dy) >> 10;

        // removeElementAt shifts later particles down, so the index steps back after a removal.
        for (int i = 0; i < particles.size(); i++) {
            Particle particle = (Particle) particles.elementAt(i);
            particle.update();
            // Particles are updated by every missile's tick and dropped once their age exceeds 3.
            if (particle.age > 3) {
                particles.removeElementAt(i--);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Render

    public final void render(Painter painter) {
        if (fromPlayer) {
            // Player-fired sprites follow the world frame, not the missile's own age, so all
            // missiles of one skill animate in step.
            int blinkFrame = World.frame % 7;

            // Skill 114 blinks on a 7-frame cycle: sprite 1299 for frames 0 to 3, then 1307 for
            // frames 4 to 6.
            if (skillId == 114) {
                if (blinkFrame < 4) {
                    SpriteRenderer.draw(painter, 1299, posX, posY, 0, 3);
                } else {
                    SpriteRenderer.draw(painter, 1307, posX, posY, 0, 3);
                }
                return;
            }
            if (skillId == 115) {
                // A 20-frame cycle with four sprites of four frames each leaves frames 16 to 19
                // blank; skill 116 uses a 17-frame cycle, so only frame 16 is blank.
                int animFrame = World.frame % 20;
                if (animFrame < 4) {
                    SpriteRenderer.draw(painter, 1379, posX, posY, 0, 3);
                } else if (animFrame < 8) {
                    SpriteRenderer.draw(painter, 1380, posX, posY, 0, 3);
                } else if (animFrame < 12) {
                    SpriteRenderer.draw(painter, 1379, posX, posY, 0, 3);
                } else if (animFrame < 16) {
                    SpriteRenderer.draw(painter, 1382, posX, posY, 0, 3);
                }
                return;
            }
            if (skillId == 116) {
                int animFrame = World.frame % 17;
                if (animFrame < 4) {
                    SpriteRenderer.draw(painter, 1399, posX, posY, 0, 3);
                } else if (animFrame < 8) {
                    SpriteRenderer.draw(painter, 1400, posX, posY, 0, 3);
                } else if (animFrame < 12) {
                    SpriteRenderer.draw(painter, 1401, posX, posY, 0, 3);
                } else if (animFrame < 16) {
                    SpriteRenderer.draw(painter, 1402, posX, posY, 0, 3);
                }
                return;
            }
            if (skillId == 139) {
                int animFrame = World.frame % 20;
                if (animFrame < 4) {
                    SpriteRenderer.draw(painter, 1459, posX, posY, 0, 3);
                } else if (animFrame < 8) {
                    SpriteRenderer.draw(painter, 1380, posX, posY, 0, 3);
                } else if (animFrame < 12) {
                    SpriteRenderer.draw(painter, 1461, posX, posY, 0, 3);
                } else if (animFrame < 16) {
                    SpriteRenderer.draw(painter, 1382, posX, posY, 0, 3);
                }
                return;
            }
            if (skillId == 144 || skillId == 163) {
                int animFrame = World.frame % 20;
                if (animFrame < 4) {
                    SpriteRenderer.draw(painter, 1459, posX, posY, 0, 3);
                } else if (animFrame < 8) {
                    SpriteRenderer.draw(painter, 1380, posX, posY, 0, 3);
                } else if (animFrame < 12) {
                    SpriteRenderer.draw(painter, 1461, posX, posY, 0, 3);
                } else if (animFrame < 16) {
                    SpriteRenderer.draw(painter, 1382, posX, posY, 0, 3);
                }
                return;
            }
        } else {
            // Enemy missiles over 100 damage draw a 31 by 23 sheet cell at row frameIndex times 23
            // with the segment's transform. Lower tiers draw a 14 or 8 pixel cell from the sheet
            // origin.
            if (damage > 100) {
                painter.drawFrame(GameAction.effectSheet, 0, frameIndex * 23, 31, 23,
                    transform, posX, posY, 0);
            } else if (damage > 50 && damage <= 100) {
                painter.drawFrame(GameAction.effectSheet, 0, 0, 14, 14,
                    transform, posX, posY, 0);
            } else if (damage > 30 && damage <= 50) {
                painter.drawFrame(GameAction.effectSheet, 0, 0, 8, 8,
                    transform, posX, posY, 0);
            } else if (damage > 0 && damage <= 30) {
                painter.drawFrame(GameAction.effectSheet, 0, 0, 8, 8,
                    transform, posX, posY, 0);
            }

            // Only enemy missiles draw the shared particle list, though every missile updates it.
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = (Particle) particles.elementAt(i);
                if (particle != null) {
                    particle.render(painter);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Static helpers

    public static void cinitclone() {
        // Rebuilds the shared tables: thresholds gives 17 angle bands in ascending order, and
        // transforms has one entry per segment.
        particles    = new Vector();
        transform    = 0;
        frames       = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0,
                                   1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
        transforms   = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
        thresholds   = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195,
                                 217, 232, 255, 285, 307, 322, 345, 370};
    }

    /**
     * Nulls the shared tables, so cinitclone must run again before any missile updates or renders.
     */
    public static void clears() {
        damage       = 0;
        particles    = null;
        transform    = 0;
        frames       = null;
        transforms   = null;
        thresholds   = null;
    }
}
