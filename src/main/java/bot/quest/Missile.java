/*
 * Flies a projectile toward a Player (kind 0, from spawn) or a Target (kind 1, from spawnAt),
 * turning at most 15 degrees per update. Within 16 units on both axes, or past age 60, it calls
 * hit on the player or sets the target's done flag, then removes itself from GameObject.objects.
 * damage, trails and transform are static, so the last spawn's damage sets trail type and bullet
 * size for all live missiles. initStatics must run, and rerun after clear, before updates or
 * draws.
 */
package bot.quest;

import java.util.Vector;

import bot.quest.main.GameScreen;

public final class Missile extends GameObject {
	private boolean homing; 
	/**
	 * Starts at 256; the homing block raises it by 1024 per update while it is below 8192, so it
	 * stops at 8448 after eight raises.
	 */
	private short speed = 256;
	private int x;
	private int y;
	private int dx;
	private int dy;
	private int angle;
	private int targetX;
	private int targetY;
	/**
	 * Counts updates toward the 60-update limit and is incremented once per update for either
	 * kind.
	 */
	private int age;
	private int kind;
	private Player targetBot;
	private Target targetFixed;
	private int effectType;
	/**
	 * Cycles 1, 2, 3 across homing shots, giving successive starting angles of 90, 180 and 270.
	 */
	private static int shotCounter = 1;
	
	private static int damage;
	private static Vector trails;
	private static int transform;
	private static byte[] animData; // animation frame for each direction index
	private static int[] transforms; // sprite transform for each direction index
	private static int[] spriteAngleRanges; // angle bounds for each direction index
	
	private int frameIndex = 0;
    private int spriteIndex;

	static {
		Static.regClass (50);
		initStatics();
	}
	
	private Missile(int x, int y, boolean homing, int effectType, int targetX, int targetY, Player targetBot) {
		kind = 0;
		this.x = x;
		this.y = y;
		this.homing = homing;
		this.effectType = effectType;
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetBot = targetBot;
		// A non-homing shot starts at angle 240 when it is right of the target and at 300
		// otherwise; that branch reads targetBot.x, so targetBot must not be null there.
		if (homing) {
			setAngle(shotCounter * 90);
			shotCounter++;
			if (shotCounter > 3) {
				shotCounter = 1;
			}
		} else if (x > targetBot.x) {
			setAngle(240);
		} else {
			setAngle(300);
		}
	}
	
	private Missile(int x, int y, Target targetFixed) {
		kind = 1;
		this.x = x;
		this.y = y;
		this.targetFixed = targetFixed;
		
		if (x > targetFixed.x) {
			setAngle(240);
		} else {
			setAngle(300);
		}
		
		// This replaces the heading chosen above, so every fixed-target missile starts at angle
		// 180 with speed 256.
		speed = 256;
		angle = 180;
		dx = (speed * MathUtil.cos(angle)) >> 10;
		dy = (speed * MathUtil.sin(angle)) >> 10;
		
	}
	
	private void setAngle(int angle) {
		this.angle = angle;
		dx = (speed * MathUtil.cos(angle)) >> 10;
		dy = (speed * MathUtil.sin(angle)) >> 10;
	}
	
	public final void update() {
    	// Every update of every missile appends one trail particle typed by the shared damage:
    	// above 100 gives type 2, 51 to 100 type 5, 31 to 50 type 4, 1 to 30 type 3, and zero or
    	// less adds none.
    	if(damage>100){
    		trails.addElement(new Particle(this.x, y, 2));
    	}else if(damage>50&&damage<=100){
    		trails.addElement(new Particle(this.x, y, 5));
    	}else if(damage>30&&damage<=50){
    		trails.addElement(new Particle(this.x, y, 4));
    	}else if(damage>0&&damage<=30){
    		trails.addElement(new Particle(this.x, y, 3));
    	}
		if (targetBot != null) {
			// accelerating homing step towards the target's center; no hit is applied here
			int ddx = targetBot.x - this.x;
			int ddy = targetBot.y - (targetBot.height >> 1) - y;
			age++;
			if ((MathUtil.abs(ddx) >= 16 || MathUtil.abs(ddy) >= 16) && age <= 60) {
				int targetAngle = MathUtil.angleTo(ddx, ddy);
				// Turns only when the target lies within 90 degrees of the heading or more than 64
				// units away; under 15 degrees it snaps, otherwise it turns 15 the short way, so
				// target 100 with heading 60 gives 75.
				if (Math.abs(targetAngle - angle) < 90 || ddx * ddx + ddy * ddy > 4096) { //64*64
					if (Math.abs(targetAngle - angle) < 15) {
						angle = targetAngle;
					}
					else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180) {
						angle += 15;
						angle = MathUtil.normalize(angle);
					} else {
						angle -= 15;
						angle = MathUtil.normalize(angle);
					}
				}
				if (speed < 8192) {
					speed += 1024;
				}
				dx = (speed * MathUtil.cos(angle)) >> 10;
				dy = (speed * MathUtil.sin(angle)) >> 10;
				// The arithmetic shift floors, so a sum of -5 moves one unit left while sums from
				// 0 to 1023 leave the position unchanged.
				int nextX = (ddx + dx) >> 10;
				x += nextX;
				int nextY = (ddy + dy) >> 10;
				y += nextY;
				
				// Example: a movement angle of 100 lies between 75 and 105 at slot 4, giving
				// animData 0 and transform 6; 350 matches the last range at i = 16, which folds
				// back to slot 0.
				int spriteAngle = MathUtil.angleTo(nextX, -nextY);
				int index = 0;
				for (int i = 0; i < spriteAngleRanges.length - 1; i++) {
					if (spriteAngle >= spriteAngleRanges[i] && spriteAngle <= spriteAngleRanges[i + 1]) {
						index = i >= 16 ? 0 : i;
						break;
					}
				}
				spriteIndex = index;
				
				frameIndex = animData[spriteIndex];
				// transform is static, so the last missile to set it decides the orientation every
				// bullet draws with.
				transform = transforms[spriteIndex];
			}
		}
        // A kind 0 missile with a targetBot is moved a second time here, after the homing block.
        int ddx = 0;
		int ddy = 0;
		if (this.kind == 0) {
			ddx = targetBot.x - this.x;
			ddy = targetBot.y - 10 - y;
			// In target state 5 or 14 the missile jumps halfway to the target's feet, but ddx and
			// ddy were taken before the jump, so this update still steers and tests arrival with
			// the old gap.
			if(targetBot.state == 5 || targetBot.state == 14){
				x += (targetBot.x - x)/2;
				y += (targetBot.y - y)/2;
			}
		} else if (this.kind == 1) {
			ddx = targetFixed.x - this.x;
			ddy = targetFixed.y - 10 - y;
			age++;
		}
		// Exceeding age 60 counts as arrival, so a missile that never closes the gap still
		// resolves on its 61st update.
		if ((kind == 0 && MathUtil.abs(ddx) < 16 && MathUtil.abs(ddy) < 16)
			|| (kind == 1 && MathUtil.abs(ddx) < 16 && MathUtil.abs(ddy) < 16) || age > 60) {
			if (this.kind == 0) {
				targetBot.hit(targetX, targetY, homing, effectType);
				GameObject.objects.removeElement(this);
				return;
			}
			if (this.kind == 1) {
				targetFixed.done = true;
				GameObject.objects.removeElement(this);
				return;
			}
		}
		// setAngle rebuilds dx and dy from the current speed, which only the homing block ever
		// raises.
		int targetAngle = MathUtil.angleTo(ddx, ddy);
		if (Math.abs(targetAngle - angle) < 90 || ddx * ddx + ddy * ddy > 4096) { //64*64
			if (Math.abs(targetAngle - angle) < 15) {
				angle = targetAngle;
			}
			else if (targetAngle - angle >= 0 && targetAngle - angle < 180 || targetAngle - angle < -180) {
				angle += 15;
				angle = MathUtil.normalize(angle);
			} else {
				angle -= 15;
				angle = MathUtil.normalize(angle);
			}
			setAngle(angle);
		}
		x += (ddx + dx) >> 10;
		y += (ddy + dy) >> 10;

		// Each missile's update advances every shared particle, so particles age once per live
		// missile; the index steps back after a removal so the shifted element is not skipped.
		for (int i = 0; i < trails.size(); i++) {
			Particle p;
			p = (Particle) trails.elementAt(i);
			p.update();
			if (p.age > 3) {
				trails.removeElementAt(i--);
			}
		}
	}

	public final void draw(ScaledGraphics g) {
		// Homing shots cycle sprites picked by effectType and frameCount; for 115, frameCount mod
		// 20 of 0–3 shows 1379, 4–7 1380, 8–11 1379, 12–15 1382, and 16–19 draws nothing, as does
		// any unlisted effectType.
		if (this.homing == true) {
			int temp = GameScreen.frameCount % 7;
			// Over a period of 7, the first sprite shows for four frames and the second for three.
			if (this.effectType == 114) {
				if (temp < 4) {
					SpriteRenderer.render(g, 1299, this.x, this.y, 0, 3);
				} else {
					SpriteRenderer.render(g, 1307, this.x, this.y, 0, 3);
				}
			} else if (this.effectType == 115) {
			int temp2 = GameScreen.frameCount % 20;
			if (temp2 < 4) {
				SpriteRenderer.render(g, 1379, this.x, this.y, 0, 3);
			} else if (temp2 < 8) {
				SpriteRenderer.render(g, 1380, this.x, this.y, 0, 3);
			} else if (temp2 < 12) {
				SpriteRenderer.render(g, 1379, this.x, this.y, 0, 3);
			} else if (temp2 < 16) {
				SpriteRenderer.render(g, 1382, this.x, this.y, 0, 3);
			}
		} else if (this.effectType == 116) {
			int temp2 = GameScreen.frameCount % 17;
			if (temp2 < 4) {
				SpriteRenderer.render(g, 1399, this.x, this.y, 0, 3);
			} else if (temp2 < 8) {
				SpriteRenderer.render(g, 1400, this.x, this.y, 0, 3);
			} else if (temp2 < 12) {
				SpriteRenderer.render(g, 1401, this.x, this.y, 0, 3);
			} else if (temp2 < 16) {
				SpriteRenderer.render(g, 1402, this.x, this.y, 0, 3);
			}
		} else if (this.effectType == 139) {
			int temp2 = GameScreen.frameCount % 20;
			if (temp2 < 4) {
				SpriteRenderer.render(g, 1459, this.x, this.y, 0, 3);
			} else if (temp2 < 8) {
				SpriteRenderer.render(g, 1380, this.x, this.y, 0, 3);
			} else if (temp2 < 12) {
				SpriteRenderer.render(g, 1461, this.x, this.y, 0, 3);
			} else if (temp2 < 16) {
				SpriteRenderer.render(g, 1382, this.x, this.y, 0, 3);
			}
		}
			else if (this.effectType == 144 || this.effectType == 163) {
			int temp2 = GameScreen.frameCount % 20;
			if (temp2 < 4) {
				SpriteRenderer.render(g, 1459, this.x, this.y, 0, 3);
			} else if (temp2 < 8) {
				SpriteRenderer.render(g, 1380, this.x, this.y, 0, 3);
			} else if (temp2 < 12) {
				SpriteRenderer.render(g, 1461, this.x, this.y, 0, 3);
			} else if (temp2 < 16) {
				SpriteRenderer.render(g, 1382, this.x, this.y, 0, 3);
			}
		}
		} else {
		// Bullet size follows the shared damage; only damage above 100 steps through 23-pixel rows
		// by frameIndex, and damage of zero or less draws no bullet.
		if(damage>100)
		g.drawSprite(GameUtil.bulletImage, 0, frameIndex * 23, 31, 23, transform, this.x, y, 0);
		else if(damage>50&&damage<=100)
		g.drawSprite(GameUtil.bulletImage, 0, 0, 14, 14, transform, this.x, y, 0);
		else if(damage>30&&damage<=50)
		g.drawSprite(GameUtil.bulletImage, 0, 0, 8, 8, transform, this.x, y, 0);
		else if(damage>0&&damage<=30)
		g.drawSprite(GameUtil.bulletImage, 0, 0, 8, 8, transform, this.x, y, 0);
			// Trails are drawn only for non-homing shots, though every update adds to them.
			for (int i = 0; i < trails.size(); i++) {
				Particle p;
				p = (Particle) trails.elementAt(i);
				if (p != null) {
					p.draw(g);
				}
			}
		}
	}
	
	public static void spawn(int x, int y, boolean homing, short damage, int effectType, int targetX, int targetY, Player targetBot) {
		// Overwrites the damage shared by all live missiles, not only the new one.
		Missile.damage = damage;
		objects.addElement(new Missile(x, y, homing, effectType, targetX, targetY, targetBot));
	}
	
	public static void spawnAt(int x, int y, Target targetFixed) {
		objects.addElement(new Missile(x, y, targetFixed));
	}
	
	public static void initStatics() {
		trails = new Vector();
		transform = 0;
		animData = new byte[] { 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0 };
		// transforms has 16 entries, one for each slot 0 to 15 that update can select.
		transforms = new int[] { 0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1 };
		// 18 bounds define 17 ranges; the last, 345 to 370, is folded back to slot 0 in update.
		spriteAngleRanges = new int[] { 0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370 };
	}
	
	/**
	 * After this, trails and the tables are null, so initStatics must run before any missile
	 * updates or draws again.
	 */
	public static void clear() {
		Missile.damage = 0;
		Missile.trails = null;
		Missile.transform = 0;
		Missile.animData = null;
		Missile.transforms = null;
		Missile.spriteAngleRanges = null;
	}
}
