/*
 * Hunts mobs of type 236 and 237 on map 64 until the player holds at least 100 each of items 236
 * and 237 and countSkills is 2 or less, then stops and logs; elsewhere it travels to map 64, and
 * zero hp halts it.
 */
package app.game;

public class AutoQuest38 extends BaseTask {
    @Override
    public final void reset() {
        super.reset();
        this.mapId = GameState.mapId;
    }
    @Override
    public final void update() {
        try {
            if (Player.current().hp <= 0) {
                BaseTask.halt(true);
                return;
            }
            if (GameState.currentMap == 64) {
                // The || chain short-circuits, so the findItem count checks run only after both
                // lacksItem calls return false.
                if (Player.countSkills()> 2 || (Player.lacksItem(236))||(Player.lacksItem(237))||(Player.findItem(236).count < 100)||(Player.findItem(237).count < 100)) {
                    for (int i = 0; i < GameAction.mobs.size(); i++) {
                        Mob mob = (Mob) GameAction.mobs.elementAt(i);
                        if (mob != null && (mob.info.id == 236 || mob.info.id == 237)) {
                            // A matching mob within 22 units on both axes is attacked with a
                            // one-second pause; the first matching mob out of range becomes the
                            // target and the step returns, leaving later mobs for the next call.
                            if (Math.abs(Player.current().x - mob.x) <= 22
                            && Math.abs(Player.current().y - mob.y) <= 22) {
                                MenuController.get().attack(mob.uid);
                                Thread.sleep(1000L);
                            } else {
                                Player.current().targetMob = mob;
                                Player.walkTo(mob.x, mob.y);
                                return;
                            }
                        }
                    }
                } else {
                    ThreadUtil.stop();
                    GameAction.log("Xong!");
                }
            } else {
                moveToMap(64,mapId, -1,-1);
            }
        } catch (Exception e) {}
    }
    @Override
    public final String toString() {
        return "Auto Nhiệm Vụ 38";
    }
}
