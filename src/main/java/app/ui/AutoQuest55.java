package app.ui;

public final class AutoQuest55 extends MissionBase {
    public long lastActionTime;

    public final void reset() {
        super.reset();
        this.location = GameState.location;
    }

    public final void execute() {
        try {
            // A dead player halts the mission before any movement.
            if (Player.current().hp <= 0) { halt(true); return; }
            if (GameState.questId == 24) {
                // Runs one step of quest 24 per execute call: it keeps the player at 372,336 and,
                // at most once per 2000 ms, selects the slot of item 219 while ObjectRegistry
                // finds it, then stops the bot. When the quest is not active it starts it instead.
                if (Player.current().x != 372 || Player.current().y != 336) { Player.moveTo(372, 336); Thread.sleep(100); }
                if (System.currentTimeMillis() - lastActionTime >= 2000) {
                    if (ObjectRegistry.find(219) != null) { Controller.getInstance().selectItem(Player.getItem(219).slot); lastActionTime = System.currentTimeMillis(); }
                    else { Bot.stop(); ActionUtil.log("Xong!"); }
                }
            } else startQuest(24, this.location, -1, -1);
        } catch (Exception e) {}
    }

    public final String toString() { return "Auto Nhiệm Vụ 55"; }
}
