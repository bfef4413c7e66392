/*
 * Quest task that walks to stage 63, parks the player at point (1691, 336) and uses item 219 at
 * most once every two seconds. When ItemDb.find(219) returns null it stops all threads and shows a
 * message. init records the starting map so goTo can route back to stage 63 from anywhere else. A
 * dead player ends the task through finish(true), and any exception in step is swallowed, so a
 * failed call only skips that tick.
 */
package app.auto;

public final class AutoQuest27 extends BaseTask {

    /**
     * Millisecond time of the last item use; starting at 0 lets the first use happen on the first
     * tick.
     */
    public long lastActionTime;

    public final void init() {
        super.init();
        mapId = GameState.currentMap;
    }

    public final void step() {
        try {
            if (Player.current().hp <= 0) {
                finish(true);
                return;
            }

            if (GameState.stage == 63) {
                if (Player.current().x != 1691 || Player.current().y != 336) {
                    Player.moveTo(1691, 336);
                    Thread.sleep(100);
                }

                if (System.currentTimeMillis() - lastActionTime >= 2000) {
                    if (ItemDb.find(219) != null) {
                        MenuController.instance().use(Player.getItem(219).id);
                        lastActionTime = System.currentTimeMillis();
                    } else {
                        ThreadUtil.stopAll();
                        GameAction.showMessage("Xong!");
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
