/*
 * Projectiles kept in the shared objects list that steer toward a target each update and vanish on
 * arrival. Mode 0 shots, built by spawn, chase a Player, accelerate, and call applySkill when
 * within 16 units on both axes or after 60 ticks; mode 1 shots, built by spawnOnTarget, chase a
 * Target and set its reached flag instead. update also feeds the shared trail list and picks the
 * frame and transform that render uses.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class HomingShot extends GameObject {
private int angle;
private int dx;

/**
 * 0 chases target and applies a skill on arrival; 1 chases targetEntity and only sets reached.
 */
private int mode;            
private int posX, posY;
private short speed;
/**
 * Ticks since spawn; past 60 the shot ends regardless of distance.
 */
private int age;      

private Player target; 
private Target targetEntity;

private int dy;
/**
 * power, trails and transform are shared by every live shot, so each spawn call changes the trail
 * and bullet size of all of them.
 */
private static int power;
private static Vector trails;
private static int transform;       
private static byte[] frameTable;    
private static int[] transforms;     
private static int[] angleBounds;
private int frame = 0;
private int curveIndex;
private boolean fromPlayer; 
private int skillId;        
private int targetX;      
private int targetY;        
/**
 * Cycles 1, 2, 3 across player-fired shots, giving successive start headings of 90, 180 and 270.
 */
private static int shotIndex = 1;
static {
	Static.regClass(50);
	cinitclone();
}

private HomingShot(int startX, int startY, Target target) {
    this.speed = 256;
    this.mode = 1;           
    this.frame = 0;
    this.posX = startX;
    this.posY = startY;
    this.targetEntity = target;
    if (startX > target.x) {
        this.setAngle(240);
    } else {
        this.setAngle(300);
    }
    this.speed = 256;
    // This overrides the heading chosen above: the shot starts at 180 and dx, dy are recomputed
    // for it.
    this.angle = 180;
    this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
    this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
}

public static void spawn(int startX, int startY, boolean fromPlayer, short power, int skill, int targetX, int targetY, Player target) {
    HomingShot.power = power;
    objects.addElement(new HomingShot(startX, startY, fromPlayer, skill, targetX, targetY, target));
}

public static void spawnOnTarget(int startX, int startY, Target target) {
    objects.addElement(new HomingShot(startX, startY, target));
}

private HomingShot(int startX, int startY, boolean fromPlayer, int skill, int targetX, int targetY, Player target) {
    this.speed = 256;
    this.mode = 0;
    this.frame = 0;
    this.posX = startX;
    this.posY = startY;
    this.fromPlayer = fromPlayer;
    this.skillId = skill;
    this.targetX = targetX;
    this.targetY = targetY;
    this.target = target;
    if (fromPlayer) {
        this.setAngle(shotIndex * 90);
        ++shotIndex;
        if (shotIndex > 3 ) {
            shotIndex = 1;
        }
    } else {
        if (startX > target.x) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }
    }
}

private void setAngle(int angle) {
    this.angle = angle;
    this.dx = this.speed * MathUtil.cos(angle) >> 10;
    this.dy = this.speed * MathUtil.sin(angle) >> 10;
}

public final void update() {
	int targetDX, targetDY;
    // Trail particle kind follows power: above 100 kind 2, 51 to 100 kind 5, 31 to 50 kind 4, 1 to
    // 30 kind 3, and zero or less adds none.
    if (power > 100) {
    	trails.addElement(new Particle(this.posX, this.posY, 2));
    } else if (power > 50 && power <= 100) {
    	trails.addElement(new Particle(this.posX, this.posY, 5));
    } else if (power > 30 && power <= 50) {
    	trails.addElement(new Particle(this.posX, this.posY, 4));
    } else if (power > 0 && power <= 30) {
    	trails.addElement(new Particle(this.posX, this.posY, 3));
    }
	if (target != null) {
        targetDX = target.x - this.posX;
        targetDY = target.y - (target.height >> 1) - this.posY;
        ++this.age;
        if ((MathUtil.abs(targetDX) >= 16 || MathUtil.abs(targetDY) >= 16) && this.age <= 60) {
            int targetAngle = MathUtil.atan2(targetDX, targetDY),
                angleDiff = Math.abs(targetAngle - this.angle);
            // Turning happens when the heading is within 90 of the target angle or the squared
            // distance exceeds 4096, that is, more than 64 units away.
            if (angleDiff < 90 || targetDX * targetDX + targetDY * targetDY > 4096) {
                if (Math.abs(targetAngle - this.angle) < 15) {
                    this.angle = targetAngle;
                } else if (targetAngle - this.angle >= 0 && targetAngle - this.angle < 180 || targetAngle - this.angle < -180) {
                    this.angle = MathUtil.normalize(this.angle + 15);
                } else {
                    this.angle = MathUtil.normalize(this.angle - 15);
                }
            }
            // Speed grows by 1024 per tick from 256: 1280, 2304, up to 7424, then 8448, after
            // which this check fails and it stays there.
            if (this.speed < 8192) {
                this.speed += 1024;
            }
            this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
            this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
            // + binds tighter than >>, so each axis moves by (offset to target + velocity) >> 10.
            this.posX += targetDX + this.dx >> 10;
            this.posY += targetDY + this.dy >> 10;
            // pick the sprite frame and orientation from the heading of this step
            final int moveAngle = MathUtil.atan2(targetDX + this.dx >> 10, -(targetDY + this.dy >> 10));
            // For example a heading of 90 fails the pairs 0..15 through 52..75 and stops at index
            // 4, the 75..105 pair.
            int boundIndex = 0;
            // If no pair of bounds holds moveAngle, the scan stops at 16, which the next line maps
            // to 0. This keeps curve in 0..15, inside the 16 entries of transforms.
            while (boundIndex < angleBounds.length - 1 && (moveAngle < angleBounds[boundIndex] || moveAngle > angleBounds[boundIndex + 1])) {
                ++boundIndex;
            }
            final int curve = (boundIndex >= 16) ? 0 : boundIndex;
            this.curveIndex = curve;
            this.frame = HomingShot.frameTable[curve];
            // transform is static, so the last shot to reach this line sets the orientation that
            // every bullet is drawn with.
            HomingShot.transform = HomingShot.transforms[curve];
        }
    }
    targetDY = (targetDX = 0);
    if (this.mode == 0) {
        targetDX = target.x - this.posX;
        targetDY = target.y - 10 - this.posY;
        // While the target's animState is 5 or 14 the shot closes half the remaining gap at once,
        // so 40 units apart becomes 20.
        if (target.animState == 5 || target.animState == 14) {
            this.posX += (target.x - this.posX) / 2;
            this.posY += (target.y - this.posY) / 2;
        }
        // In mode 0, age is incremented only in the block above, once per update while target is
        // set.
        if ((MathUtil.abs(targetDX) < 16 && MathUtil.abs(targetDY) < 16) || this.age > 60) {
            this.target.applySkill(this.targetX, this.targetY, this.fromPlayer, this.skillId);
            objects.removeElement(this);
            return;
        }
    } else if (this.mode == 1) {
        targetDX = this.targetEntity.x - this.posX;
        targetDY = this.targetEntity.y - 10 - this.posY;
        ++this.age;
        if ((MathUtil.abs(targetDX) < 16 && MathUtil.abs(targetDY) < 16) || this.age > 60) {
            this.targetEntity.reached = true;
            objects.removeElement(this);
            return;
        }
    }
    final int aimAngle = MathUtil.atan2(targetDX, targetDY);
    // This second steering pass uses the same 90, 4096 and 15 thresholds, then setAngle refreshes
    // dx and dy at the current speed.
    if (Math.abs(aimAngle - this.angle) < 90 || targetDX * targetDX + targetDY * targetDY > 4096) {
        if (Math.abs(aimAngle - this.angle) < 15) {
            this.angle = aimAngle;
        } else if (aimAngle - this.angle >= 0 && aimAngle - this.angle < 180 || aimAngle - this.angle < -180) {
            this.angle = MathUtil.normalize(this.angle + 15);
        } else {
            this.angle = MathUtil.normalize(this.angle - 15);
        }
        this.setAngle(this.angle);
    }
    // Mode 0 shots that passed the accelerating block move a second time here.
    this.posX += targetDX + this.dx >> 10;
    this.posY += targetDY + this.dy >> 10;
    // Each call walks the whole shared trail list, so every live shot updates every particle, not
    // only its own; the i-- keeps the index on the element that shifted into the removed slot.
    for (int i = 0; i < trails.size(); i++) {
    	Particle particle;
        (particle = (Particle) trails.elementAt(i)).update();
        if (particle.age > 3) {
            trails.removeElementAt(i--);
        }
    }
}

public final void render(ScaledGraphics g) {
    // Player-fired shots draw a sprite chosen by skillId and frameCount, and skill ids other than
    // 114, 115, 116, 139, 144 and 163 draw nothing; only the else branch draws the bullet image
    // and trails.
    if (this.fromPlayer) {
        int tick = GameCanvas.frameCount % 7;
        if (this.skillId == 114) {
            if (tick < 4) SpriteRenderer.draw(g, 1299, posX, posY, 0, 3);
            else SpriteRenderer.draw(g,1307, posX, posY, 0, 3);
        } else if (this.skillId == 115) {
            // With tick in 0..19, ticks 0 to 15 step through four images in blocks of 4 and ticks
            // 16 to 19 draw nothing.
            tick = GameCanvas.frameCount % 20;
            if (tick < 4) SpriteRenderer.draw(g, 1379, posX, posY, 0, 3);
            else if (tick < 8) SpriteRenderer.draw(g, 1380, posX, posY, 0, 3);
            else if (tick < 12) SpriteRenderer.draw(g, 1379, posX, posY, 0, 3);
            else if (tick < 16) SpriteRenderer.draw(g, 1382, posX, posY, 0, 3);
        } else if (this.skillId == 116) {
            tick = GameCanvas.frameCount % 17;
            if (tick < 4) SpriteRenderer.draw(g, 1399, posX, posY, 0, 3);
            else if (tick < 8) SpriteRenderer.draw(g, 1400, posX, posY, 0, 3);
            else if (tick < 12) SpriteRenderer.draw(g, 1401, posX, posY, 0, 3);
            else if (tick < 16) SpriteRenderer.draw(g, 1402, posX, posY, 0, 3);
        } else if (this.skillId == 139) {
            tick = GameCanvas.frameCount % 20;
            if (tick < 4) SpriteRenderer.draw(g, 1459, posX, posY, 0, 3);
            else if (tick < 8) SpriteRenderer.draw(g, 1380, posX, posY, 0, 3);
            else if (tick < 12) SpriteRenderer.draw(g, 1461, posX, posY, 0, 3);
            else if (tick < 16) SpriteRenderer.draw(g, 1382, posX, posY, 0, 3);
        } else if (this.skillId == 144 || this.skillId == 163) {
            tick = GameCanvas.frameCount % 20;
            if (tick < 4) SpriteRenderer.draw(g, 1459, posX, posY, 0, 3);
            else if (tick < 8) SpriteRenderer.draw(g, 1380, posX, posY, 0, 3);
            else if (tick < 12) SpriteRenderer.draw(g, 1461, posX, posY, 0, 3);
            else if (tick < 16) SpriteRenderer.draw(g, 1382, posX, posY, 0, 3);
        }
    } else {
    	if (power > 100) {
    		// Above 100 power, frame picks a 31x23 cell in rows 23 pixels tall; lower levels draw
    		// a fixed 14x14 or 8x8 region, and zero or less draws no bullet.
    		g.drawRegion(GameAction.bulletImage, 0, this.frame * 23, 31, 23, transform, this.posX, this.posY, 0);
    	} else if (power > 50 && power <= 100) {
    		g.drawRegion(GameAction.bulletImage, 0, 0, 14, 14, transform, this.posX, this.posY, 0);
    	} else if (power > 30 && power <= 50) {
    		g.drawRegion(GameAction.bulletImage, 0, 0, 8, 8, transform, this.posX, this.posY, 0);
    	} else if (power > 0 && power <= 30) {
    		g.drawRegion(GameAction.bulletImage, 0, 0, 8, 8, transform, this.posX, this.posY, 0);
    	}
        for (int i = 0; i < trails.size(); i++) {
            Particle particle = (Particle) trails.elementAt(i);
			if (particle != null) {
                particle.render(g);
            }
        }
    }
}

/**
 * The static initializer calls this, and it must run again after clears before any shot updates or
 * renders, since both dereference trails.
 */
public static void cinitclone() {
	trails = new Vector<>();
    transform = 0;
    frameTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
    transforms = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    // Consecutive entries form inclusive ranges checked in order, so a value on a shared edge such
    // as 15 matches the earlier pair.
    angleBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
}

public static void clears() {
    power = 0;
    trails = null;
    transform = 0;
    frameTable = null;
    transforms = null;
    angleBounds = null;
}
}
