/*
 * Quest task that walks to stage 64 and farms mobs whose info id is 236 or 237 until the player
 * holds at least 100 of both item 236 and item 237 and the party count is 2 or less. It then stops
 * all threads and shows a message. Each tick either walks toward one distant mob and returns, or
 * attacks every nearby one in turn. Death ends the task through finish(true), and exceptions are
 * swallowed per tick.
 */
package app.auto;

public class AutoQuest38 extends BaseTask {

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

            if (GameState.stage == 64) {
                // Farming goes on while any one part fails: too many in party, an item missing, or
                // either count under 100, e.g. 100 of item 236 and 99 of item 237 keeps it
                // farming.
                if (Player.partyCount() > 2 || !Player.hasItem(236) || !Player.hasItem(237)
                        || Player.getItem(236).count < 100 || Player.getItem(237).count < 100) {

                    for (int i = 0; i < GameAction.mobs.size(); i++) {
                        Mob mob = (Mob) GameAction.mobs.elementAt(i);

                        if (mob != null && (mob.info.id == 236 || mob.info.id == 237)) {
                            // A mob more than 22 units away on either axis is targeted and walked
                            // to, and the tick ends there, so only one approach happens per tick;
                            // mobs already close are each attacked with a one-second pause between
                            // them.
                            if (Math.abs(Player.current().x - mob.x) > 22
                                    || Math.abs(Player.current().y - mob.y) > 22) {
                                Player.current().target = mob;
                                Player.moveTo(mob.x, mob.y);
                                return;
                            }

                            MenuController.instance().attack(mob.id);
                            Thread.sleep(1000);
                        }
                    }
                } else {
                    ThreadUtil.stopAll();
                    GameAction.showMessage("Xong!");
                }
            } else {
                goTo(64, mapId, -1, -1);
            }
        } catch (Exception e) {
        }
    }

    public final String toString() {
        return "Auto Nhiệm Vụ 38";
    }
}
