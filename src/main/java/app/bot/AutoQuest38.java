/*
 * Bot task for quest step 64. It hunts monsters with info id 236 or 237 until partyCount is at
 * most 2 and the player holds at least 100 each of items 236 and 237, then stops the runner with a
 * notice. Each step scans the monster list. A match more than 22 units away on either axis becomes
 * the target, and the player walks toward it, ending the step. A match in range is attacked,
 * followed by a one-second sleep before the scan continues. Off step 64 it heads for map 64.
 */
package app.bot;

public class AutoQuest38 extends BotTask {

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
            if (ChapterState.questStep == 64) {
                if (GameState.partyCount() > 2 || !GameState.hasItem(236) || !GameState.hasItem(237) || GameState.getItem(236).count < 100 || GameState.getItem(237).count < 100) {
                    for (int i = 0; i < GameHelper.monsters.size(); i++) {
                        Monster mob = (Monster) GameHelper.monsters.elementAt(i);
                        if (mob != null && (mob.info.id == 236 || mob.info.id == 237)) {
                            if (Math.abs(GameState.player().x - mob.x) > 22
                                    || Math.abs(GameState.player().y - mob.y) > 22) {
                                GameState.player().target = mob;
                                GameState.moveTo(mob.x, mob.y);
                                return;
                            } else {
                                ActionManager.get().attack(mob.uid);
                                Thread.sleep(1000);
                            }
                        }
                    }
                } else {
                    BotRunner.stop();
                    GameHelper.notify("Xong!");
                }
            } else {
                moveToMap(64, mapId, -1, -1);
            }
        } catch (Exception e) {
        }
    }

    public final String toString() {
        return "Auto Nhiệm Vụ 38";
    }
}
