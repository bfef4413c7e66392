/*
 * Moves a projectile toward a GameState (kind 0) or a Target (kind 1), turning at most 15 angle
 * units per step. A kind-0 shot also speeds up while it is far from its GameState. On arrival it
 * calls the GameState's onHit or sets the Target's done flag, then removes itself from
 * GameObject.objects. The lookup tables, particle trail, sprite transform and damageTier are
 * static, so every live shot shares them. cinitclone builds these statics from the static
 * initializer; clears nulls them, and cinitclone must run again before any shot updates or
 * renders.
 */
package app.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.core.main.MainCanvas;

/**
 * Homing projectile that steers towards its target.
 */
public final class HomingShot extends GameObject {

    static {
        Static.regClass(50);
        cinitclone();
    }

    /**
     * 0 chases target and ends with onHit; 1 chases targetItem and ends by setting its done flag.
     */
    private int kind;
    private GameState target;
    private Target targetItem;
    /**
     * targetX and targetY are passed unchanged to onHit and are never used for steering.
     */
    private int targetX;
    private int targetY;

    private int x;
    private int y;
    /**
     * Fixed-point velocity: it is added to the remaining axis distance, and the sum is shifted
     * right by 10 to get the step.
     */
    private int dx;
    private int dy;
    private int angle;
    /**
     * Grows by 1024 on each kind-0 homing step while below 8192, so from 256 it peaks at 8448
     * after eight increments.
     */
    private short speed = 256;
    
    private int frame;
    
    /**
     * Index from 0 to 15 into frameTable and transforms, chosen from the direction of motion.
     */
    private int dirIndex;
    
    /**
     * Static, so it holds the direction last computed by any shot; non-player shots are drawn with
     * it.
     */
    private static int transform;
    
    /**
     * Counts updates; once it exceeds 60 the shot is treated as arrived.
     */
    private int age;
    private static byte[] frameTable;
    private static int[] transforms;
    private static int[] thresholds;
    private int skillId;
    
    private boolean playerShot;
    /**
     * Cycles 1, 2, 3 across player shots, which gives launch angles 90, 180 and 270.
     */
    private static int shotCounter = 1;

    /**
     * Set only by spawn. It picks the particle type and the size of non-player sprites; at 0 or
     * below no particles are added and no sprite is drawn.
     */
    private static int damageTier;

    /**
     * With speed 256 and a MathUtil.cos value c, dx is 256*c >> 10, which is a quarter of c.
     */
    private void setAngle(int angle) {
        this.angle = angle;
        dx = speed * MathUtil.cos(angle) >> 10;
        dy = speed * MathUtil.sin(angle) >> 10;
    }

    public static void spawn(int fromX, int fromY, boolean byPlayer, short dmg, int skill, int toX, int toY,
            GameState target) {
        // Static, so every shot already in flight switches to this tier too.
        damageTier = dmg;
        GameObject.objects.addElement(new HomingShot(fromX, fromY, byPlayer, skill, toX, toY, target));
    }

    public static void spawnAt(int fromX, int fromY, Target item) {
        GameObject.objects.addElement(new HomingShot(fromX, fromY, item));
    }

    private HomingShot(int fx, int fy, Target item) {
        kind = 1;
        x = fx;
        y = fy;
        targetItem = item;

        if (fx > item.x) {
            setAngle(240);
        } else {
            setAngle(300);
        }

        // Whatever side-based angle was set above, the shot starts heading at angle 180 with speed
        // 256.
        speed = 256;
        angle = 180;
        dx = speed * MathUtil.cos(angle) >> 10;
        dy = speed * MathUtil.sin(angle) >> 10;
    }

    private HomingShot(int fx, int fy, boolean byPlayer, int skill, int tx, int ty, GameState target) {
        kind = 0;
        this.x = fx;
        this.y = fy;
        this.playerShot = byPlayer;
        this.skillId = skill;
        this.targetX = tx;
        this.targetY = ty;
        this.target = target;

        // Player shots fan out: the first gets 90, the next 180, then 270, and the counter resets
        // to 1 after the third. Non-player shots start at 240 when launched right of the target
        // and at 300 otherwise.
        if (byPlayer) {
            setAngle(shotCounter * 90);
            shotCounter++;
            if (shotCounter > 3) {
                shotCounter = 1;
                return;
            }
        } else if (fx > target.x) {
            setAngle(240);
        } else {
            setAngle(300);
        }
    }

    public final void update() {
    	
        // Trail particle type by tier: above 100 gives 2, 51 to 100 gives 5, 31 to 50 gives 4, and
        // 1 to 30 gives 3.
        if (damageTier > 100) {
            HomingShot.particles.addElement(new Particle(x, y, 2));
        }else if (damageTier > 50 && damageTier <= 100) {
            HomingShot.particles.addElement(new Particle(x, y, 5));
        }else if (damageTier > 30 && damageTier <= 50) {
            HomingShot.particles.addElement(new Particle(x, y, 4));
        }else if (damageTier > 0 && damageTier <= 30) {
            HomingShot.particles.addElement(new Particle(x, y, 3));
        }
    	
        if (target != null) {
            int deltaX = target.x - this.x;
            // This first pass runs only when there is a GameState target, and aims at its vertical
            // middle (y minus half its height).
            int deltaY = target.y - (target.height >> 1) - this.y;
            age++;

            // Runs while either axis gap is 16 or more and age is at most 60.
            if ((MathUtil.abs(deltaX) >= 16 || MathUtil.abs(deltaY) >= 16) && age <= 60) {
                int targetAngle = MathUtil.atan2(deltaX, deltaY);

                // Steer homing
                if (Math.abs(targetAngle - angle) < 90 || deltaX * deltaX + deltaY * deltaY > 4096) {
                    if (Math.abs(targetAngle - angle) < 15) {
                        angle = targetAngle;
                    } else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180) {
                        angle = MathUtil.normalize(angle + 15);
                    } else {
                        angle = MathUtil.normalize(angle - 15);
                    }
                }

                if (speed < 8192) {
                    speed += 1024; // accelerate
                }
                
                dx = speed * MathUtil.cos(angle) >> 10;
                dy = speed * MathUtil.sin(angle) >> 10;

                // The sum is shifted, as in (deltaX + dx) >> 10. Example: deltaX 2048 and dx 1024
                // move the shot 3 pixels.
                int moveX = deltaX + dx >> 10;
                this.x += moveX;
                int moveY = deltaY + dy >> 10;
                this.y += moveY;

                // The sprite direction comes from this step's actual displacement, with y negated.
                int motionAngle = MathUtil.atan2(moveX, -moveY);

                // Map angle -> sprite frame/direction
                int dir = 0;
                // Finds the range [thresholds[i], thresholds[i+1]] that holds the angle. A match
                // at index 16, or an angle in no range, falls back to 0, so dirIndex stays within
                // the 16 transforms.
                for (int i = 0; i < thresholds.length - 1; i++) {
                    if (motionAngle >= thresholds[i] && motionAngle <= thresholds[i + 1]) {
                        dir = i < 16 ? i : 0;
                        break;
                    }
                }
                dirIndex = dir;
                frame = frameTable[dirIndex];
                transform = transforms[dirIndex];
            }
        }
    	
        // This second pass runs for both kinds, so a kind-0 shot moves twice per update.
        int targetDeltaX = 0;
        int targetDeltaY = 0;

        if (kind != 0) {
            if (kind == 1) {
                targetDeltaX = targetItem.x - this.x;
                // Aims 10 pixels above the Target's y; age is counted here because the first pass
                // skipped a shot with no GameState.
                targetDeltaY = targetItem.y - 10 - this.y;
                age++;

                // Arrival means both axis gaps are below 16, or more than 60 updates have passed.
                if (MathUtil.abs(targetDeltaX) < 16 && MathUtil.abs(targetDeltaY) < 16 || age > 60) {
                    targetItem.done = true;
                    GameObject.objects.removeElement(this);
                    return;
                }
            }

        } else {
            targetDeltaX = target.x - this.x;
            targetDeltaY = target.y - 10 - this.y;

            // While the target's state is 5 or 14, the shot also jumps halfway to it each update;
            // a 40-pixel gap becomes 20.
            if (target.state == 5 || target.state == 14) {
                this.x += (target.x - this.x) / 2;
                this.y += (target.y - this.y) / 2;
            }

            if (MathUtil.abs(targetDeltaX) < 16 && MathUtil.abs(targetDeltaY) < 16 || age > 60) {
                target.onHit(targetX, targetY, playerShot, skillId);
                GameObject.objects.removeElement(this);
                return;
            }
        }

        int targetAngle = MathUtil.atan2(targetDeltaX, targetDeltaY);

        // steer homing
        if (Math.abs(targetAngle - angle) < 90 || targetDeltaX * targetDeltaX + targetDeltaY * targetDeltaY > 4096) {
            if (Math.abs(targetAngle - angle) < 15) {
                angle = targetAngle;
            } else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180) {
                angle = MathUtil.normalize(angle + 15);
            } else {
                angle = MathUtil.normalize(angle - 15);
            }
            // Recomputes dx and dy from the new heading at the current speed.
            setAngle(angle);
        }

        this.x += targetDeltaX + dx >> 10;
        this.y += targetDeltaY + dy >> 10;

        // The i-- after a removal keeps the next particle from being skipped. Each live shot ages
        // the whole shared list, so with several shots in flight particles past age 3 are dropped
        // sooner.
        for (int i = 0; i < particles.size(); i++) {
            Particle p = (Particle) particles.elementAt(i);
            p.update();
            if (p.age > 3) {
                particles.removeElementAt(i--);
            }
        }

    }

    public final void render(ScaledGraphics g) {

        // Player shots draw a fixed image per skill id, switching every 4 frame-counter ticks, and
        // draw no particles.
        if (playerShot) {
            int tick = MainCanvas.frameCounter % 7;

            // Skill 114 draws image 1299 for ticks 0 to 3 of each cycle of 7, and 1307 for ticks 4
            // to 6.
            if (skillId == 114) {
                if (tick < 4) {
                    SpriteRenderer.draw(g, 1299, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else {
                    SpriteRenderer.draw(g, 1307, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            } else if (skillId == 115) {
                // These skills use four 4-tick slots per cycle. Ticks 16 and above draw nothing
                // (16 to 19 here, tick 16 in skill 116's cycle of 17), and any unlisted skill id
                // draws nothing at all.
                tick = MainCanvas.frameCounter % 20;
                if (tick < 4) {
                    SpriteRenderer.draw(g, 1379, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 12) {
                    SpriteRenderer.draw(g, 1379, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            } else if (skillId == 116) {
                tick = MainCanvas.frameCounter % 17;
                if (tick < 4) {
                    SpriteRenderer.draw(g, 1399, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 8) {
                    SpriteRenderer.draw(g, 1400, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 12) {
                    SpriteRenderer.draw(g, 1401, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 16) {
                    SpriteRenderer.draw(g, 1402, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            } else if (skillId == 139) {
                tick = MainCanvas.frameCounter % 20;
                if (tick < 4) {
                    SpriteRenderer.draw(g, 1459, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 12) {
                    SpriteRenderer.draw(g, 1461, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            } else if (skillId == 144 || skillId == 163) {
                tick = MainCanvas.frameCounter % 20;
                if (tick < 4) {
                    SpriteRenderer.draw(g, 1459, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 8) {
                    SpriteRenderer.draw(g, 1380, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 12) {
                    SpriteRenderer.draw(g, 1461, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                } else if (tick < 16) {
                    SpriteRenderer.draw(g, 1382, x, y, 0, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            }
        } else {
            // Non-player shots draw from GameActions.spriteSheet with the shared transform. Above
            // tier 100 they use a 31×23 cell in the row given by frame; lower tiers use a fixed
            // 14×14 or 8×8 cell at the sheet origin.
            if (damageTier > 100) {
                g.drawFrame(GameActions.spriteSheet, 0, frame * 23, 31, 23, transform, x, y, 0);
            }else if (damageTier > 50 && damageTier <= 100) {
                g.drawFrame(GameActions.spriteSheet, 0, 0, 14, 14, transform, x, y, 0);
            }else if (damageTier > 30 && damageTier <= 50) {
                g.drawFrame(GameActions.spriteSheet, 0, 0, 8, 8, transform, x, y, 0);
            }else if (damageTier > 0 && damageTier <= 30) {
                g.drawFrame(GameActions.spriteSheet, 0, 0, 8, 8, transform, x, y, 0);
            }
            for (int i = 0; i < particles.size(); i++) {
                Particle p = (Particle) particles.elementAt(i);
                if (p != null){
                    p.render(g);
                }
            }
        }

    }

    private static Vector particles;
    
    public static void cinitclone() {
        HomingShot.particles = new Vector();
        transform = 0;
        
        // dirIndex never exceeds 15, so only the first 16 entries are read.
        HomingShot.frameTable = new byte[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2,
                1, 0 };
        HomingShot.transforms = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1, };
        HomingShot.thresholds = new int[] { 0, 0xF, 0x25, 0x34, 0x4B, 0x69, 0x7F, 0x8E, 0xA5, 0xC3, 0xD9, 0xE8,
               0xFF, 0x11D, 0x133, 0x142, 0x159, 0x172, };
    }

    public static void clears() {
        // Resetting damageTier to 0 stops particle creation and non-player drawing until the next
        // spawn.
        HomingShot.damageTier = 0;
        HomingShot.particles = null;
        transform = 0;
        HomingShot.frameTable = null;
        HomingShot.transforms = null;
        HomingShot.thresholds = null;
    }
    
}
