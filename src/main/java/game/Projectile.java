/*
 * Moves and draws projectiles that fly either at a GameState target (kind 0), calling receiveHit
 * on arrival, or at a Target point (kind 1), setting its hit flag. spawn adds each one to the
 * shared Actor.actors list, and update removes it once it is under 16 away on both axes or more
 * than 60 updates old. The heading turns at most 15 per steering step. Velocity is speed times
 * MathUtil cos or sin, shifted right by 10. The damage value, the trail list, transform and the
 * lookup tables are static and shared by all projectiles, so initTables must run before update or
 * draw.
 */
package game;

import g.main.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Projectile extends Actor {

	private int angle;
	private int velocityX;
	private int velocityY;
	/**
	 * Starts at 256; during a kind 0 far-steering pass it gains 1024 while under 8192, so 256,
	 * 1280, … 7424, then 8448, where it stays.
	 */
	private short speed;
	private int x;
	private int y;
	/**
	 * Counts updates; past 60, the projectile hits regardless of distance.
	 */
	private int age;
	private int targetX;
	private int targetY;
	/**
	 * 0 aims at target and calls receiveHit, 1 aims at targetPoint and sets its hit flag.
	 */
	private int kind;
	private GameState target;
	private Target targetPoint;
	private boolean homing;
	private int type;
	/**
	 * Cycles 1, 2, 3 across homing spawns, giving their first headings 90, 180 and 270.
	 */
	private static int spawnCount = 1;
	/**
	 * Set by every call to the first spawn method, so the latest spawn decides the trail particles
	 * and bullet size of every live projectile.
	 */
	private static int damage;
	/**
	 * One list for all projectiles; each update appends to it and prunes it, and draw shows it for
	 * non-homing ones.
	 */
	private static Vector trails;
	/**
	 * Set from the current sector in update and used by every non-homing draw, so the last
	 * projectile updated decides the rotation for all of them.
	 */
	private static int transform;
	private static byte[] frameSequence;
	private static int[] transforms;
	private static int[] angleBounds;
	private int frame = 0;
	private int frameIndex;
	
	static {
		Static.regClass(50);
		initTables();
	}
	
	/**
	 * Keeps velocity in step with the heading: both components are speed times MathUtil cos or
	 * sin, shifted right by 10.
	 */
	private void setAngle(int angle) {
		this.angle = angle;
		this.velocityX = this.speed * MathUtil.cos(angle) >> 10;
		this.velocityY = this.speed * MathUtil.sin(angle) >> 10;
	}
	
	public static void spawn(int x, int y, boolean homing, short damage, int type, int targetX, int targetY, GameState target) {
		Projectile.damage = damage;
        Actor.actors.addElement(new Projectile(x, y, homing, type, targetX, targetY, target));
	}
	
	public static void spawn(int x, int y, Target target) {
        Actor.actors.addElement(new Projectile(x, y, target));
	}
	
	private Projectile(int x, int y, boolean homing, int type, int targetX, int targetY, GameState target) {
		this.kind = 0;
		this.speed = 256;
		this.x = x;
		this.y = y;
		this.homing = homing;
		this.type = type;
		this.targetX = targetX;
		this.targetY = targetY;
		this.target = target;
		if (homing) {
			setAngle(90 * spawnCount);
			spawnCount++;
			if (spawnCount > 3) {
				spawnCount = 1;
			}
		} else {
			// A non-homing projectile starts at heading 240 when it is right of its target, else
			// 300.
			if (x > target.x) {
				setAngle(240);
			} else {
				setAngle(300);
			}
		}
	}
	
	private Projectile(int x, int y, Target target) {
		this.kind = 1;
		this.speed = 256;
		this.x = x;
		this.y = y;
		this.targetPoint = target;
		if (x > target.x) {
			setAngle(240);
		} else {
			setAngle(300);
		}
		// The heading ends at 180 with speed 256 whichever side the target is on, since these
		// lines replace what setAngle set just above.
		this.angle = 180;
		this.speed = 256;
		this.velocityX = this.speed * MathUtil.cos(this.angle) >> 10;
		this.velocityY = this.speed * MathUtil.sin(this.angle) >> 10;
	}

	@Override
	public void update() {
		// Trail particle type follows the shared damage: above 100 gives 2, 51–100 gives 5, 31–50
		// gives 4, 1–30 gives 3, and zero or less adds none.
		if (damage > 100) {
			trails.addElement(new Particle(this.x, this.y, 2));
		} else if (damage > 50 && damage <= 100) {
			trails.addElement(new Particle(this.x, this.y, 5));
		} else if (damage > 30 && damage <= 50) {
			trails.addElement(new Particle(this.x, this.y, 4));
		} else if (damage > 0 && damage <= 30) {
			trails.addElement(new Particle(this.x, this.y, 3));
		}
		if (this.target != null) {
			int dx = target.x - x;
			// The aim point is half the target's height above its y.
			int dy = target.y - (target.height >> 1) - y;
			age++;
			// Còn xa mục tiêu: đổi hướng, tăng tốc và chọn khung hình theo hướng bay
			if ((MathUtil.abs(dx) >= 16 || MathUtil.abs(dy) >= 16) && age <= 60) {
				int angle = MathUtil.atan2(dx, dy);

				// It turns only if the wanted heading is under 90 away or the target is farther
				// than 64 (4096 is 64 squared); within 15 it snaps, otherwise it turns 15 the
				// shorter way round, e.g. a current 350 and wanted 10 gives a difference of −340,
				// which is under −180, so 15 is added.
				if (Math.abs(angle - this.angle) < 90 || ((dx * dx) + (dy * dy)) > 4096) {
					if (Math.abs(angle - this.angle) < 15) {
						this.angle = angle;
					} else if ((angle - this.angle >= 0 && angle - this.angle < 180) || (angle - this.angle) < -180) {
						this.angle = MathUtil.normalizeAngle(this.angle + 15);
					} else {
						this.angle = MathUtil.normalizeAngle(this.angle - 15);
					}
				}
				if (speed < 8192) {
					this.speed += 1024;
				}
				this.velocityX = this.speed * MathUtil.cos(this.angle) >> 10;
				this.velocityY = this.speed * MathUtil.sin(this.angle) >> 10;
				// Both the offset to the target and the velocity are added before the shift by 10,
				// so the step shrinks as the projectile closes in.
				int stepX = (dx + this.velocityX) >> 10;
				this.x += stepX;
				int stepY = (dy + this.velocityY) >> 10;
				this.y += stepY;

				angle = MathUtil.atan2(stepX, -stepY);
				int index = 0;

				// Finds the sector that holds the step's heading; a bound value goes to the lower
				// sector, so 100 falls in 75–105, index 4, which gives frame 0 and transform 6.
				for(int i = 0; i < angleBounds.length - 1; ++i) {
					if (angle >= angleBounds[i] && angle <= angleBounds[i + 1]) {
						index = i;
						break;
					}
				}
				// Sector 16 (345 to 370) faces the same way as sector 0, and transforms holds only
				// 16 entries.
				if (index >= 16) {
					index = 0;
				}
				this.frameIndex = index;
				this.frame = frameSequence[this.frameIndex];
				transform = transforms[this.frameIndex];
			}
		}
		int dx = 0;
		int dy = 0;
		switch (kind) {
		case 1:
			dx = targetPoint.x - x;
			// Kind 1 aims 10 above the point and ages here, because its target field is null and
			// the block above is skipped.
			dy = targetPoint.y - 10 - y;
			age++;
			if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || age > 60) {
				this.targetPoint.hit = true;
				Actor.actors.removeElement(this);
				return;
			}
			break;
		case 0:
			dx = target.x - this.x;
			dy = target.y - 10 - this.y;
			// While the target is in state 5 or 14 the projectile jumps half the remaining gap
			// each update, e.g. 80 away becomes 40.
			if (target.state == 5 || target.state == 14) {
				this.x += (target.x - this.x) / 2;
				this.y += (target.y - this.y) / 2;
			}
			// On arrival or timeout it calls receiveHit with the coordinates and flags given at
			// spawn, then leaves the actor list and skips the rest of update.
			if ((MathUtil.abs(dx) < 16 && MathUtil.abs(dy) < 16) || age > 60) {
				target.receiveHit(targetX, targetY, homing, type);
				Actor.actors.removeElement(this);
				return;
			}
		}
		
		// Both kinds are steered and moved again here with the same turn rule, so a far kind 0
		// projectile moves twice in one update.
		int angle = MathUtil.atan2(dx, dy);
		if (Math.abs(angle - this.angle) < 90 || ((dx * dx) + (dy * dy)) > 4096) {
			if (Math.abs(angle - this.angle) < 15) {
				this.angle = angle;
			} else if ((angle - this.angle >= 0 && angle - this.angle < 180) || (angle - this.angle) < -180) {
				this.angle = MathUtil.normalizeAngle(this.angle + 15);
			} else {
				this.angle = MathUtil.normalizeAngle(this.angle - 15);
			}
			setAngle(this.angle);
		}
		
		this.x += (dx + this.velocityX) >> 10;
		this.y += (dy + this.velocityY) >> 10;
		
		// Every particle in the shared list is updated here, and those older than 3 are dropped;
		// i-- keeps the loop from skipping the element that slid into the removed slot.
		for (int i = 0; i < trails.size(); i++) {
			Particle p = (Particle) trails.elementAt(i);
			p.update();
			if (p.age > 3) {
				trails.removeElementAt(i--);
			}
		}
	}

	@Override
	public void draw(Painter g) {
		if (homing) {
			// Homing ones ignore damage and play a loop by type: 114 repeats every 7 ticks,
			// showing one image for 4 ticks and another for 3; other types show nothing.
			int displayFrame = GameCanvas.gameTick % 7;
			if (type == 114) {
				if (displayFrame < 4) {
					SpriteDrawer.draw(g, 1299, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					SpriteDrawer.draw(g, 1307, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				}
			}  else if (type == 115) {
				// Over 20 ticks this shows 1379, 1380, 1379 and 1382 for 4 ticks each, then
				// nothing for ticks 16 to 19.
				displayFrame = GameCanvas.gameTick % 20;
				if (displayFrame < 4) {
					SpriteDrawer.draw(g, 1379, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 8) {
					SpriteDrawer.draw(g, 1380, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 12) {
					SpriteDrawer.draw(g, 1379, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 16) {
					SpriteDrawer.draw(g, 1382, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				}
			} else if (type == 116) {
				displayFrame = GameCanvas.gameTick % 17;
				if (displayFrame < 4) {
					SpriteDrawer.draw(g, 1399, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 8) {
					SpriteDrawer.draw(g, 1400, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 12) {
					SpriteDrawer.draw(g, 1401, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 16) {
					SpriteDrawer.draw(g, 1402, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				}
			} else if (type == 139) {
				displayFrame = GameCanvas.gameTick % 20;
				if (displayFrame < 4) {
					SpriteDrawer.draw(g, 1459, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 8) {
					SpriteDrawer.draw(g, 1380, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 12) {
					SpriteDrawer.draw(g, 1461, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 16) {
					SpriteDrawer.draw(g, 1382, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} 
			} else if (type == 144 || type == 163) {
				displayFrame = GameCanvas.gameTick % 20;
				if (displayFrame < 4) {
					SpriteDrawer.draw(g, 1459, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 8) {
					SpriteDrawer.draw(g, 1380, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 12) {
					SpriteDrawer.draw(g, 1461, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				} else if (displayFrame < 16) {
					SpriteDrawer.draw(g, 1382, x, y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		} else {
			// Damage above 100 draws a 31 by 23 cell from row frame (0 to 2) of the bullet sheet;
			// lower bands draw a fixed 14 or 8 pixel corner, and zero or less draws nothing.
			if (damage > 100) {
				g.drawRegion(GameData.bulletImage, 0, frame * 23, 31, 23, transform, x, y, 0);
			} else if (damage > 50 && damage <= 100) {
				g.drawRegion(GameData.bulletImage, 0, 0, 14, 14, transform, x, y, 0);
			} else if (damage > 30 && damage <= 50) {
				g.drawRegion(GameData.bulletImage, 0, 0, 8, 8, transform, x, y, 0);
			} else if (damage > 0 && damage <= 30) {
				g.drawRegion(GameData.bulletImage, 0, 0, 8, 8, transform, x, y, 0);
			}
			// Trails are drawn only in the non-homing path, though homing projectiles add to them
			// too.
			for (int i = 0; i < trails.size(); i++) {
				Particle p = (Particle) trails.elementAt(i);
				if (p != null) {
					p.draw(g);
				}
			}
		}
	}
	
	public static void initTables() {
		// Called from the static initializer; calling it again empties the trail list and rebuilds
		// the tables, of which only the first 16 frameSequence entries are ever read.
		trails = new Vector();
		transform = 0;
		frameSequence = new byte[] {
				0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0
		};
		transforms = new int[] {
				0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1,
		};
		angleBounds = new int[] {
				0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370,
		};
	}
	
	/**
	 * After this, update and draw need initTables again, because the static tables are null.
	 */
	public static void clearTables() {
		damage = 0;
		trails = null;
		transform = 0;
		frameSequence = null;
		transforms = null;
		angleBounds = null;
	}
}
