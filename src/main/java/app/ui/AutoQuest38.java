/*
 * Runs one step of quest 64 per execute call. While the party has more than two members or item
 * 236 or 237 is missing or under 100, it approaches or attacks mobs of those template ids;
 * otherwise it stops the bot. When the quest is not active it starts it from the saved location.
 */
package app.ui;

public class AutoQuest38 extends MissionBase {
  public final void reset() {
    super.reset();
    this.location = GameState.location;
  }

  public final void execute() {
    try {
      if (Player.current().hp <= 0) {
        halt(true);
      } else if (GameState.questId == 64) {
        if (Player.getPartySize() > 2
            || !Player.hasItem(236)
            || !Player.hasItem(237)
            || Player.getItem(236).count < 100
            || Player.getItem(237).count < 100) {
          for (int i = 0; i < ActionUtil.mobs.size(); ++i) {
            Mob mob;
            if ((mob = (Mob) ActionUtil.mobs.elementAt(i)) != null
                && (mob.info.templateId == 236 || mob.info.templateId == 237)) {
              // A mob more than 22 units away on either axis is locked and walked to, and the
              // method returns, so the attack waits for a later call.
              if (Math.abs(Player.current().x - mob.x) > 22 || Math.abs(Player.current().y - mob.y) > 22) {
                Player.current().lockedMob = mob;
                Player.moveTo(mob.x, mob.y);
                return;
              }

              Controller.getInstance().attackMob(mob.id);
              // This sleep blocks the calling thread for a second after each attack; the empty
              // catch swallows any exception.
              Thread.sleep(1000L);
            }
          }
        } else {
          Bot.stop();
          ActionUtil.log("Xong!");
        }
      } else {
        startQuest(64, this.location, -1, -1);
      }
    } catch (Exception e) {
    }
  }

  public final String toString() {
    return "Auto Nhiệm Vụ 38";
  }
}
