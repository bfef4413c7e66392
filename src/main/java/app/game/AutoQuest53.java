/*
 * Hunts mobs of type 347 on map 42 until the player holds at least 99 of item 347 and countSkills
 * is 2 or less, then stops and logs; elsewhere it travels to map 42, and zero hp halts it.
 */
package app.game;

public class AutoQuest53 extends BaseTask {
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
            if (GameState.currentMap == 42) {
                // The || chain short-circuits, so findItem(347).count is read only after
                // lacksItem(347) returns false.
                if (Player.countSkills()> 2 || (Player.lacksItem(347))||(Player.findItem(347).count < 99)) {
                    for (int i = 0; i < GameAction.mobs.size(); i++) {
                        Mob mob = (Mob) GameAction.mobs.elementAt(i);
                        if (mob != null && mob.info.id == 347) {
                            // A mob within 22 units on both axes is attacked with a one-second
                            // pause; the first one out of range becomes the target and the step
                            // returns.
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
                moveToMap(42,mapId, -1,-1);
            }
        } catch (Exception e) {}
    }
    @Override
    public final String toString() {
        return "Auto Nhiệm Vụ 53";
    }
}
