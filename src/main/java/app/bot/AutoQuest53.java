/*
 * Bot task for quest step 42. It hunts monsters with info id 347 until partyCount is at most 2 and
 * the player holds at least 99 of item 347, then stops the runner with a notice. Each step scans
 * the monster list. A match more than 22 units away on either axis becomes the target and the
 * player walks to it, ending the step. A match in range is attacked, then the task sleeps one
 * second and keeps scanning. On other steps it travels toward map 42.
 */
package app.bot;

public class AutoQuest53 extends BotTask {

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
            if (ChapterState.questStep == 42) {
                if (GameState.partyCount() > 2 || !GameState.hasItem(347) || GameState.getItem(347).count < 99) {
                    for (int i = 0; i < GameHelper.monsters.size(); i++) {
                        Monster mob = (Monster) GameHelper.monsters.elementAt(i);
                        if (mob != null && mob.info.id == 347) {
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
                moveToMap(42, mapId, -1, -1);
            }
        } catch (Exception e) {
        }
    }

    public final String toString() {
        return "Auto Nhiệm Vụ 53";
    }
}
