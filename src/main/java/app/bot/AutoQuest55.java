/*
 * Bot task for quest step 24. It walks the player to the fixed point (372, 336), then uses item
 * 219 at most once every 2000 ms while QuestRegistry.find(219) returns non-null. Once that returns
 * null, it stops the runner with a notice. On any other quest step it travels toward map 24 from
 * the map saved in init, and a dead player goes to onDeath first.
 */
package app.bot;

public final class AutoQuest55 extends BotTask {

    public long lastActionTime;

    @Override
    public final void init() {
        super.init();
        mapId = ChapterState.currentMap;
    }

    @Override
    public final void step() {
        try {
            if (GameState.player().hp <= 0) {
                BotTask.onDeath(true);
                return;
            }
            if (ChapterState.questStep == 24) {
                if (GameState.player().x != 372 || GameState.player().y != 336) {
                    GameState.moveTo(372, 336);
                    Thread.sleep(100);
                }
                if (System.currentTimeMillis() - lastActionTime < 2000) {
                    return;
                }

                if (QuestRegistry.find(219) != null) {
                    ActionManager.get().useItem(GameState.getItem(219).slot);
                    lastActionTime = System.currentTimeMillis();
                    return;
                } else {
                    BotRunner.stop();
                    GameHelper.notify("Xong!");
                }
            } else {
                moveToMap(24, mapId, -1, -1);
            }
        } catch (Exception e) {
        }
    }

    public final String toString() {
        return "Auto Nhiệm Vụ 55";
    }
}
