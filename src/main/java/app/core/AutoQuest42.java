/*
 * Automates quest 42 by hunting mobs whose info id is 347. The hunt continues until the party
 * count is at most 2 and item 347 is held at level 99 or above; then it stops through ThreadUtil.
 * Death finishes the task, and a different active quest makes it start quest 42 on the map saved
 * by reset.
 */
package app.core;

public class AutoQuest42 extends BaseTask   {

	public final void reset() {
		super.reset();
		this.targetMap = GameScreen.mapId;
	}

	public final void runStep() {
		try {
			if (GameState.currentPlayer().hp <= 0) {
				finish(true);
				return;
			}

			if (GameScreen.questId != 42) {
				start(42, this.targetMap, -1, -1);
				return;
			}

			if (GameState.getPartyCount() > 2 || !GameState.hasItem(347)
					|| GameState.getItem(347).level < 99) {
				for (int i = 0; i < GameActions.mobs.size(); i++) {
					Mob mob = (Mob) GameActions.mobs.elementAt(i);
					if (mob != null) {
						if ((mob.info.id == 347)) {
							// A matching mob more than 22 pixels away on either axis becomes the
							// target and is walked to, ending this pass. Matching mobs within
							// reach are attacked in turn, one second apart.
							if ((Math.abs(GameState.currentPlayer().x - mob.x) > 22) || (Math.abs(GameState.currentPlayer().y - mob.y) > 22)) {
								GameState.currentPlayer().targetMob = mob;
								GameState.moveTo(mob.x, mob.y);
								break;
							} else {
								ScreenManager.instance().attack(mob.id);
								Thread.sleep(1000);
							}
						} 
					}
				}
			} else {
				ThreadUtil.stop();
				GameActions.log("Xong!");
			}
		} catch (Exception e) {
		}
	}

	public final String toString() {
		return "Auto Nhiệm Vụ 53";
	}
}
