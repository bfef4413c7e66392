/*
 * Drives one quest step at stage 64 and stops the task if the local player is dead. It fights or
 * talks to mobs whose info id is 236 or 237 while the party count exceeds 2 or either item is
 * missing or below 100. When none of those hold, it stops the timer. Off the stage, it calls goTo
 * with the map recorded in start.
 */
package bot.quest;

public class AutoQuest38 extends AutoTask {
	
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
			if (GameState.stage == 64) {
				// Because || short-circuits, the quantity checks run only after both lacksItem
				// calls return false.
				if (Player.getPartyCount() > 2 || Player.lacksItem(236) || Player.lacksItem(237) || Player.getItem(236).quantity < 100 || Player.getItem(237).quantity < 100) {
					for (int i = 0; i < GameUtil.mobs.size(); i++) {
						Mob mob = (Mob) GameUtil.mobs.elementAt(i);
						if (mob == null) {
							continue;
						}
						if (mob.info.id == 236 || mob.info.id == 237) {
							// A matching mob more than 22 units away on either axis ends this step
							// after one moveTo, while every nearby match in the pass is interacted
							// with, one second apart.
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
				goTo(64, mapId, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	public final String toString() {
		return "Auto Nhiệm Vụ 38";
	}
}
