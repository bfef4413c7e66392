/*
 * Automates quest 64 by hunting mobs whose info id is 236 or 237. The hunt continues until the
 * party count is at most 2 and items 236 and 237 are both held at level 100 or above; then it
 * stops through ThreadUtil. Death finishes the task, and a different active quest makes it start
 * quest 64 on the map saved by reset.
 */
package app.core;

public class AutoQuest64 extends BaseTask   {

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

			if (GameScreen.questId != 64) {
				start(64, this.targetMap, -1, -1);
				return;
			}

			if (GameState.getPartyCount() > 2 || !GameState.hasItem(236) || !GameState.hasItem(237)
					|| GameState.getItem(236).level < 100 || GameState.getItem(237).level < 100) {
				for (int i = 0; i < GameActions.mobs.size(); i++) {
					Mob mob = (Mob) GameActions.mobs.elementAt(i);
					if (mob != null) {
						if ((mob.info.id == 236) || (mob.info.id == 237)) {
							// The first matching mob more than 22 pixels away on either axis is
							// targeted and walked to, ending this pass. Nearer matches are
							// attacked with one second between attacks.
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
		return "Auto Nhiệm Vụ 38";
	}
}
