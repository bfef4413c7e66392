/*
 * Drives one quest step while the player lives: it goes to stage 24, parks at point (372, 336) and
 * uses item 219 at most every two seconds. When ItemDb.find(219) returns null, it stops the timer
 * and logs; exceptions are swallowed.
 */
package bot.quest;

public final class AutoQuest55 extends AutoTask {
	public long lastActionTime;
	
	public AutoQuest55() {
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
			if (GameState.stage == 24) {
				if (Player.getLocal().x != 372 || Player.getLocal().y != 336) {
					Player.moveTo(372, 336);
					Thread.sleep(100);
				}
				// With lastActionTime at 0 initially, the first use happens on the first step at
				// the spot.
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
				goTo(24, mapId, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	public final String toString() {
		return "Auto Nhiệm Vụ 55";
	}
}
