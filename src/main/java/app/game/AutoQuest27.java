/*
 * Keeps the player at (1691, 336) on map 63 and uses item 219 every 2000 ms until the item lookup
 * returns null, then stops and logs; off map 63 it travels there, and zero hp halts the task.
 */
package app.game;

public final class AutoQuest27 extends BaseTask {
    public final void reset() {
        super.reset();
        this.mapId = GameState.mapId;
    }
    public long lastUseTime;
    public final void update() {
        try {
            if (Player.current().hp <= 0) {
                BaseTask.halt(true);
                return;
            }
            if (GameState.currentMap == 63) {
                if (Player.current().x != 1691 || Player.current().y != 336) {
                    Player.walkTo(1691, 336);
                    Thread.sleep(100L);
                }
                // lastUseTime starts at 0, so the first check made on the map passes at once.
                if (System.currentTimeMillis() - lastUseTime >= 2000) {
                    if (ItemDb.find(219) != null) {
                        MenuController.get().select(Player.findItem(219).id);
                        lastUseTime = System.currentTimeMillis();
                    } else {
                        ThreadUtil.stop();
                        GameAction.log("Xong!");
                    }
                }
            } else {
                moveToMap(63, mapId, -1, -1);
            }
        } catch (Exception e) {}
    }
    public final String toString() {
        return "Auto Nhiệm Vụ 27";
    }
}
