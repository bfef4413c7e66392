/*
 * Drives one quest step while the local player is alive: it walks to stage 63, parks at point
 * (1691, 336) and uses item 219 at most once every two seconds. Once ItemDb.find(219) returns
 * null, it stops the timer; any exception is swallowed.
 */
package bot.quest;

public final class AutoQuest27 extends AutoTask {
	public long lastActionTime;
	
	public AutoQuest27() {
		super();
	}
	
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
			if (GameState.stage == 63) {
				if (Player.getLocal().x != 1691 || Player.getLocal().y != 336) {
					Player.moveTo(1691, 336);
					Thread.sleep(100);
				}
				// lastActionTime starts at 0, so the first item use fires on the first step at
				// stage 63, right after any move and its 100 ms sleep.
				if (System.currentTimeMillis() - lastActionTime >= 2000) {
					if (ItemDb.find(219) != null) {
						MenuController.getInstance().useItem(Player.getItem(219).id);
						lastActionTime = System.currentTimeMillis();
					} else {
						TimeUtil.stop();
						GameUtil.log("Xong!");
					}
				}
			} else {
				goTo(63, mapId, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	public final String toString() {
		return "Auto Nhiệm Vụ 27";
	}
}
