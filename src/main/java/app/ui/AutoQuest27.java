/*
 * Runs one step of quest 63 per execute call: it keeps the player at 1691,336 and, at most once
 * per 2000 ms, selects the slot of item 219 while ObjectRegistry still finds it, then stops the
 * bot. When the quest is not active it calls startQuest instead.
 */
package app.ui;

public final class AutoQuest27 extends MissionBase {
    public long lastActionTime;

    public final void reset() {
        super.reset();
        this.location = GameState.location;
    }

    public final void execute() {
        try {
            // A dead player halts the mission before any movement.
            if (Player.current().hp <= 0) { halt(true); return; }
            if (GameState.questId == 63) {
                if (Player.current().x != 1691 || Player.current().y != 336) { Player.moveTo(1691, 336); Thread.sleep(100); }
                if (System.currentTimeMillis() - lastActionTime >= 2000) {
                    if (ObjectRegistry.find(219) != null) { Controller.getInstance().selectItem(Player.getItem(219).slot); lastActionTime = System.currentTimeMillis(); }
                    else { Bot.stop(); ActionUtil.log("Xong!"); }
                }
            } else startQuest(63, this.location, -1, -1);
        } catch (Exception e) {}
    }

    public final String toString() { return "Auto Nhiệm Vụ 27"; }
}
