/*
 * Moves homing projectiles through the shared effects list. Mode 0 chases a GameState and calls
 * its onHit on arrival; mode 1 chases a Target and marks it consumed. Each update turns the
 * heading at most 15 degrees toward the target and moves by the offset plus velocity, shifted
 * right by 10. The static damage from the latest launch picks particle kind and sprite size for
 * every missile. The particle list is also shared, so each missile's update ages all particles.
 * cinitclone builds the lookup tables and clears releases them.
 */
package app.bot;

import app.bot.main.MainCanvas;
import java.util.Vector;

public final class Missile extends Effect {

    /**
     * Cycles 1, 2, 3 across player-owned launches, so successive shots leave at 90, 180 and 270
     * degrees.
     */
    private static int shotCount = 1;
    /**
     * Shared by every missile and overwritten by each launch; launchAt leaves it as it was.
     */
    private static int damage;
    private int x;
    private int y;
    private int dx;
    private int dy;
    private int angle;
    /**
     * Starts at 256 and grows by 1024 per homing step while below 8192, so it tops out at 8448.
     */
    private short speed = 256;
    private boolean playerOwned;
    private GameState targetPlayer;
    private int targetX;
    private int targetY;
    private Target targetPart;
    /**
     * 0 for GameState targets, 1 for Target parts; selects the arrival branch in update.
     */
    private int mode;
    /**
     * Ticks counted while homing; past 60 the missile hits or is consumed regardless of distance.
     */
    private int age;
    private int kind;
    private static Vector particles;
    private static int transform;
    private int frameIndex = 0;
    private int frameSlot;
    private static byte[] frameTable;
    private static int[] transforms;
    /**
     * Degree boundaries of 17 arcs; arc n runs from arcBounds[n] to arcBounds[n+1] inclusive.
     */
    private static int[] arcBounds;

    /**
     * Recomputes velocity from speed and angle; update changes speed and then recomputes dx and dy
     * itself.
     */
    private void setAngle(int angle) {
        this.angle = angle;
        this.dx = (this.speed * MathUtil.cos(angle)) >> 10;
        this.dy = (this.speed * MathUtil.sin(angle)) >> 10;
    }

    public static void launch(int x, int y, boolean playerOwned, short damage, int kind, int targetX, int targetY,
            GameState targetPlayer) {
        // Setting the shared damage also changes how every live missile draws and which particles
        // it sheds.
        Missile.damage = damage;
        effects.addElement(new Missile(x, y, playerOwned, kind, targetX, targetY, targetPlayer));
    }

    public static void launchAt(int x, int y, Target targetPart) {
        effects.addElement(new Missile(x, y, targetPart));
    }

    private Missile(int x, int y, boolean playerOwned, int kind, int targetX, int targetY, GameState targetPlayer) {
        mode = 0;
        this.x = x;
        this.y = y;
        this.playerOwned = playerOwned;
        this.kind = kind;
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetPlayer = targetPlayer;
        if (playerOwned) {
            setAngle(shotCount * 90);
            shotCount++;
            if (shotCount > 3) {
                shotCount = 1;
            }
            return;
        }
        // Enemy shots start at 240 or 300 degrees, depending on which side of the target they
        // spawn.
        if (x > targetPlayer.x) {
            setAngle(240);
            return;
        } else {
            setAngle(300);
            return;
        }
    }

    private Missile(int x, int y, Target targetPart) {
        mode = 1;
        this.x = x;
        this.y = y;
        this.targetPart = targetPart;
        if (x > targetPart.x) {
            setAngle(240);
        } else {
            setAngle(300);
        }
        // Overrides the heading set just above, so mode 1 missiles always start at 180 degrees
        // with speed 256.
        speed = 256;
        angle = 180;
        dx = (speed * MathUtil.cos(angle)) >> 10;
        dy = (speed * MathUtil.sin(angle)) >> 10;
    }

    @Override
    public final void update() {
        int dx;
        int dy;
        // Particle kind follows the damage band: above 100 gives 2, 51–100 gives 5, 31–50 gives 4,
        // and 1–30 gives 3; zero or negative damage adds none.
        if (damage > 100) {
            particles.addElement(new Particle(x, y, 2));
        } else if (damage > 50 && damage <= 100) {
            particles.addElement(new Particle(x, y, 5));
        } else if (damage > 30 && damage <= 50) {
            particles.addElement(new Particle(x, y, 4));
        } else if (damage > 0 && damage <= 30) {
            particles.addElement(new Particle(x, y, 3));
        }
        int theta;
        if (targetPlayer != null) {
            int directionAngle;
            int angleDelta;
            dx = targetPlayer.x - x;
            // Aims at mid-body: the target's y minus half its bodyHeight.
            dy = targetPlayer.y - (targetPlayer.bodyHeight >> 1) - this.y;
            age++;
            if ((MathUtil.abs(dx) >= 16 || MathUtil.abs(dy) >= 16) && age <= 60) {
                directionAngle = MathUtil.angle(dx, dy);
                angleDelta = Math.abs(directionAngle - angle);
                // Turns only if the target lies within 90 degrees of the heading or beyond squared
                // distance 4096 (64 units), so a near target behind the missile is not chased.
                if (angleDelta < 90 || dx * dx + dy * dy > 256 * 16) {
                    // Within 15 degrees the heading snaps to the target; otherwise it turns 15
                    // degrees the short way. For example, heading 350 and target 10 differ by
                    // -340, which is below -180, so the heading increases.
                    if (Math.abs(directionAngle - angle) < 15) {
                        angle = directionAngle;
                    } else if ((directionAngle - angle >= 0 && directionAngle - angle < 180)
                            || directionAngle - angle < 180 * -1) {
                        angle = MathUtil.normalize(angle + 15);
                    } else {
                        angle = MathUtil.normalize(angle - 15);
                    }
                }
                if (speed < 256 * 32) {
                    speed = (short) (speed + 4 * 256);
                }
                this.dx = (speed * MathUtil.cos(angle)) >> 10;
                this.dy = (speed * MathUtil.sin(angle)) >> 10;
                x += (dx + this.dx) >> 10;
                this.y += (dy + this.dy) >> 10;
                // Direction of this step with y negated, used only to pick the sprite frame.
                theta = MathUtil.angle((dx + this.dx) >> 10, -((dy + this.dy) >> 10));
                // pick the sprite frame from the direction of travel
                int n;
                frameSlot = 0;
                // For example, theta 100 falls in the 75–105 arc at n 4, giving frameTable 0 and
                // transform 6; n 16 falls back to slot 0.
                for (n = 0; n < arcBounds.length - 1; n++) {
                    if (theta >= arcBounds[n] && theta <= arcBounds[n + 1]) {
                        frameSlot = n < 16 ? n : 0;
                        break;
                    }
                }
                frameIndex = frameTable[frameSlot];
                transform = transforms[frameSlot];
            }
        }
        // Second steering pass for both modes; mode 0 aims 10 units above the target's y here
        // instead of mid-body.
        dx = 0;
        dy = 0;
        if (mode == 0) {
            dx = targetPlayer.x - x;
            dy = targetPlayer.y - 10 - this.y;
            // Target states 5 and 14 pull the missile halfway to the target each tick.
            if (targetPlayer.state == 5 || targetPlayer.state == 14) {
                x += (targetPlayer.x - x) / 2;
                y += (targetPlayer.y - this.y) / 2;
            }
            if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || age > 60) {
                targetPlayer.onHit(targetX, targetY, playerOwned, kind);
                effects.removeElement(this);
                return;
            }
        } else if (mode == 1) {
            dx = targetPart.x - x;
            dy = targetPart.y - 10 - this.y;
            age++;
            if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || age > 60) {
                targetPart.consumed = true;
                effects.removeElement(this);
                return;
            }
        }
        theta = MathUtil.angle(dx, dy);
        if (Math.abs(theta - angle) < 90 || dx * dx + dy * dy > 256 * 16) {
            if (Math.abs(theta - angle) < 15) {
                angle = theta;
            } else if ((theta - angle >= 0 && theta - angle < 180) || theta - angle < 180 * -1) {
                angle = MathUtil.normalize(angle + 15);
            } else {
                angle = MathUtil.normalize(angle - 15);
            }
            setAngle(angle);
        }
        x += (dx + this.dx) >> 10;
        this.y += (dy + this.dy) >> 10;
        // Every shared particle ages here and is dropped once its age exceeds 3; i-- revisits the
        // slot the next element slid into.
        for (int i = 0; i < particles.size(); i++) {
            Particle p = (Particle) particles.elementAt(i);
            p.update();
            if (p.age > 3) {
                particles.removeElementAt(i--);
            }
        }
    }

    @Override
    public final void draw(ScaledGraphics g) {
        if (playerOwned) {
            // Kind 114 alternates two sprites on a 7-tick cycle; for the other kinds the last
            // ticks of each cycle draw nothing, e.g. ticks 16–19 of 20 for kind 115.
            int f = MainCanvas.tick % 7;
            if (kind == 114) {
                if (f < 4) {
                    SpriteRenderer.draw(g, 1299, x, y, 0, 3);
                } else {
                    SpriteRenderer.draw(g, 1307, x, y, 0, 3);
                }
            } else if (kind == 115) {
                f = MainCanvas.tick % 20;
                if (f < 4) {
                    SpriteRenderer.draw(g, 1379, x, y, 0, 3);
                } else if (f < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, 3);
                } else if (f < 12) {
                    SpriteRenderer.draw(g, 1379, x, y, 0, 3);
                } else if (f < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, 3);
                }
            } else if (kind == 116) {
                f = MainCanvas.tick % 17;
                if (f < 4) {
                    SpriteRenderer.draw(g, 1399, x, y, 0, 3);
                } else if (f < 8) {
                    SpriteRenderer.draw(g, 1400, x, y, 0, 3);
                } else if (f < 12) {
                    SpriteRenderer.draw(g, 1401, x, y, 0, 3);
                } else if (f < 16) {
                    SpriteRenderer.draw(g, 1402, x, y, 0, 3);
                }
            } else if (kind == 139) {
                f = MainCanvas.tick % 20;
                if (f < 4) {
                    SpriteRenderer.draw(g, 1459, x, y, 0, 3);
                } else if (f < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, 3);
                } else if (f < 12) {
                    SpriteRenderer.draw(g, 1461, x, y, 0, 3);
                } else if (f < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, 3);
                }
            } else if (kind == 144 || kind == 163) {
                f = MainCanvas.tick % 20;
                if (f < 4) {
                    SpriteRenderer.draw(g, 1459, x, y, 0, 3);
                } else if (f < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, 3);
                } else if (f < 12) {
                    SpriteRenderer.draw(g, 1461, x, y, 0, 3);
                } else if (f < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, 3);
                }
            }
        } else {
            // Enemy missiles draw a region of missileImage sized by the damage band. Only damage
            // above 100 uses frameIndex, stepping 23 pixels down per frame. All bands use the
            // shared transform.
            if (damage > 100) {
                g.drawRegion(GameHelper.missileImage, 0, frameIndex * 23, 31, 23, transform, x, y, 0);
            } else if (damage > 50 && damage <= 100) {
                g.drawRegion(GameHelper.missileImage, 0, 0, 14, 14, transform, x, y, 0);
            } else if (damage > 30 && damage <= 50) {
                g.drawRegion(GameHelper.missileImage, 0, 0, 8, 8, transform, x, y, 0);
            } else if (damage > 0 && damage <= 30) {
                g.drawRegion(GameHelper.missileImage, 0, 0, 8, 8, transform, x, y, 0);
            }
            // Particles are drawn only by missiles that are not player-owned.
            for (int i = 0; i < particles.size(); i++) {
                Particle p = (Particle) particles.elementAt(i);
                if (p != null) {
                    p.draw(g);
                }
            }
        }
    }

    static {
        Static.regClass(50);
        cinitclone();
    }

    public static void cinitclone() {
        particles = new Vector();
        transform = 0;
        frameTable = new byte[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1,
                2, 1, 0 };
        transforms = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 };
        arcBounds = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285,
                307, 322, 345, 370 };
    }

    /**
     * cinitclone must run again before any missile updates, since particles and the lookup tables
     * are left null.
     */
    public static void clears() {
        damage = 0;
        particles = null;
        transform = 0;
        frameTable = null;
        transforms = null;
        arcBounds = null;
    }
}
