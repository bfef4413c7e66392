/*
 * Automates quest 63. Each runStep finishes the task on death or starts quest 63 on the map saved
 * by reset. Otherwise it walks to point (1691, 336) and uses item 219 at most every 2000 ms,
 * stopping through ThreadUtil when ItemCatalog no longer finds it.
 */
package app.core;

public final class AutoQuest63 extends BaseTask   {

	public final String toString() {
		return "Auto Nhiệm Vụ 27";
	}

	public long lastActionTime = 0;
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

			if (GameScreen.questId != 63) {
				start(63, this.targetMap, -1, -1);
				return;
			}

			if (GameState.currentPlayer().x != 1691 || GameState.currentPlayer().y != 336) {
				GameState.moveTo(1691, 336);
				Thread.sleep(100);
			}

			if (System.currentTimeMillis() - this.lastActionTime >= 2000) {
				if (ItemCatalog.find(219) != null) {
		            ScreenManager.instance().useItem(GameState.getItem(219).id);
		            this.lastActionTime = System.currentTimeMillis();
				} else {
					ThreadUtil.stop();
					GameActions.log("Xong!");
				}
			}
		} catch (Exception e) {
		}
	}
}
