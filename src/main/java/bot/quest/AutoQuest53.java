/*
 * Drives one quest step at stage 42 and stops the task on death. It interacts with mobs whose info
 * id is 347 while the party count exceeds 2 or item 347 is missing or below 99. Otherwise it stops
 * the timer and logs; off the stage, it calls goTo with the start map.
 */
package bot.quest;

public class AutoQuest53 extends AutoTask {
	
	public final void start() {
		super.start();
		mapId = GameState.mapId;
	}
	
	public final void performStep() {
		try {
			if (Player.getLocal().hp <= 0) {
				AutoTask.stop(true);
				return;
			}
			if (GameState.stage == 42) {
				if (Player.getPartyCount() > 2 || Player.lacksItem(347) || Player.getItem(347).quantity < 99) {
					for (int i = 0; i < GameUtil.mobs.size(); i++) {
						Mob mob = (Mob) GameUtil.mobs.elementAt(i);
						if (mob == null) {
							continue;
						}
						if (mob.info.id == 347) {
							// Only one out-of-range mob is approached per step, because moveTo is
							// followed by return, while each close mob in the pass is interacted
							// with after a one-second pause.
							if (Math.abs(Player.getLocal().x - mob.x) > 22 || Math.abs(Player.getLocal().y - mob.y) > 22) {
								Player.getLocal().target = mob;
								Player.moveTo(mob.x, mob.y);
								return;
							} 
							else {
								MenuController.getInstance().interact(mob.mobId);
								Thread.sleep(1000);
							}
						}
					}
				} else {
					TimeUtil.stop();
					GameUtil.log("Xong!");
				}
			} else {
				goTo(42, mapId, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	public final String toString() {
		return "Auto Nhiệm Vụ 53";
	}
}
