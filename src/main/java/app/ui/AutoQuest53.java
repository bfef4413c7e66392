/*
 * Runs one step of quest 42 per execute call, attacking or approaching template-347 mobs until
 * item 347 reaches 99 with at most two party members, then stopping the bot. When the quest is not
 * active it starts it from the saved location.
 */
package app.ui;

public class AutoQuest53 extends MissionBase {
  public final void reset() {
    super.reset();
    this.location = GameState.location;
  }

  public final void execute() {
    try {
      if (Player.current().hp <= 0) {
        halt(true);
      } else if (GameState.questId == 42) {
        if (Player.getPartySize() > 2
            || !Player.hasItem(347)
            || Player.getItem(347).count < 99) {
          for (int i = 0; i < ActionUtil.mobs.size(); ++i) {
            Mob mob;
            if ((mob = (Mob) ActionUtil.mobs.elementAt(i)) != null
                && mob.info.templateId == 347) {
              // Distant mobs are approached first and the method returns; only mobs within 22
              // units on both axes are attacked.
              if (Math.abs(Player.current().x - mob.x) > 22 || Math.abs(Player.current().y - mob.y) > 22) {
                Player.current().lockedMob = mob;
                Player.moveTo(mob.x, mob.y);
                return;
              }

              Controller.getInstance().attackMob(mob.id);
              Thread.sleep(1000L);
            }
          }
        } else {
          Bot.stop();
          ActionUtil.log("Xong!");
        }
      } else {
        startQuest(42, this.location, -1, -1);
      }
    } catch (Exception e) {
    }
  }

  public final String toString() {
    return "Auto Nhiệm Vụ 53";
  }
}
