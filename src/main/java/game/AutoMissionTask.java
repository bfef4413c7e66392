/*
 * Drives one automated quest chain: runTask reads the player state on each call and picks one
 * action. It stops with a message once p.step reaches 9, hands off to death handling when hp is
 * zero or less, and walks to the quest NPC's map to accept or hand in the quest. While the current
 * sub-step is before the quest's last step, handleStep switches on p.step (stage) and then
 * p.quest.stepIndex (sub-step). Each case either travels, picks an interaction target, or sends
 * dialog choices. Nothing here loops; progress depends on the state fields changing between
 * runTask calls.
 */
package game;

public class AutoMissionTask extends AutoTask
{
  public AutoMissionTask()
  {
    // Runs the base-class setup when the task is created, before any runTask call.
    super.init();
  }

  /**
   * Stage 9 is the finish line; runTask checks this first, so handleStep only ever sees stages 0
   * to 8.
   */
  public boolean isComplete(GameState p) {
    if (p.step >= 9) return true;
    return false;
  }

  /**
   * targetMap and questNpc are read fresh from GameData by runTask on every call. A stage or
   * sub-step value without a branch falls through and sends nothing.
   */
  public void handleStep(GameState p, byte targetMap, byte questNpc) {
    switch (p.step)
    {
    case 0:
      // Finds the first step row whose first column equals the talk label and passes that row
      // index to selectOption. If no row matches, nothing is sent. A negative questNpc byte would
      // throw ArrayIndexOutOfBoundsException here.
      MissionData mission = MissionTable.quests[questNpc];
      for (int i = 0; i < mission.steps.length; ++i) {
        if (mission.steps[i][0].equals("Nói chuyện")) {
          GameData.selectOption(questNpc, i, 0);
          DialogHelper.close();
          break;
        }
      }
      break;
    case 1:
      // Each sub-step answers with a fixed choice index, for example sub-step 2 sends choice 1.
      // Only sub-step 0 opens the NPC menu first.
      if (p.quest.stepIndex == 0) {
        GameData.selectOption(questNpc, 0, 0);
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 1) {
        Client.get().sendChoice(questNpc, 0);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 2) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 3) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 4) {
        Client.get().sendChoice(questNpc, 0);
        DialogHelper.close();
      }
      break;
    case 2:
      if (p.quest.stepIndex == 0) {
        // Uses item 194 only if the item table finds it, then passes getItem's index to useItem.
        // The dialog is closed whether or not the item was found.
        if (ItemTable.find(194) != null) Client.get().useItem(GameState.getItem(194).index);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 1) {
        // Shared pattern: on the required map, clear the target with -1 and interact. Otherwise
        // navigate, so the interaction happens on a later call once currentMap matches.
        if (GameState.currentMap == 22) {
          setTarget(-1);
          interact(0, 1);
        } else {
          navigate(22, -1, -1, -1); } 
      }
      break;
    case 3:
      if (p.quest.stepIndex == 0) {
        // Blocks this thread for 2000 ms before opening the menu of NPC 4.
        Delay.sleep(2000L);
        GameData.selectOption(4, 0, 0);
        Client.get().sendAction(9, 0, 3);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 1) {
        if (ItemTable.find(23) != null) Client.get().useItem(GameState.getItem(23).index);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 2) {
        if (GameState.currentMap == 23) {
          setTarget(-1);
          interact(1, 1);
        } else {
          navigate(23, -1, -1, -1);
        }
      }
      else if (p.quest.stepIndex == 3) {
        if (GameState.currentMap == 23) {
          setTarget(-1);
          interact(2, 1);
        } else {
          navigate(23, -1, -1, -1); } 
      }
      break;
    case 4:
      if (p.quest.stepIndex == 0) {
        if (GameState.currentMap == 21) {
          setTarget(-1);
          interact(-1, 1);
        } else {
          navigate(21, -1, -1, -1);
        }
      } else if (p.quest.stepIndex == 1) {
        if (GameState.currentMap == 21) {
          // Unlike sub-step 0 on the same map, this sets the explicit target 209 before
          // interacting.
          setTarget(209);
          interact(3, 1);
        } else {
          navigate(21, -1, -1, -1); } 
      }
      else if (p.quest.stepIndex == 2) {
        if (GameState.currentMap == 23) {
          setTarget(210);
          interact(4, 1);
        } else {
          navigate(23, -1, -1, -1); } 
      }
      break;
    case 5:
      if (p.quest.stepIndex == 0) {
        if (GameState.currentMap == 20) {
          setTarget(-1);
          interact(3, 1);
        } else {
          navigate(20, -1, -1, -1);
        }
      } else if (p.quest.stepIndex == 1) {
        if (GameState.currentMap == 20) {
          setTarget(211);
          interact(54, 1);
        } else {
          navigate(20, -1, -1, -1); } 
      }
      break;
    case 6:
      if (p.quest.stepIndex == 0) {
        if (GameState.currentMap == 26) {
          setTarget(-1);
          interact(-1, 1);
        } else {
          navigate(26, -1, -1, -1);
        }
      } else if (p.quest.stepIndex == 1) {
        // These sub-steps have no map check, so they issue navigate with the -2 mode and a 500 ms
        // pause on every call until the sub-step changes.
        super.navigate(2, -2, -1, -1);
        Delay.sleep(500L);
      } else if (p.quest.stepIndex == 2) {
        super.navigate(71, -2, -1, -1);
        Delay.sleep(500L);
      } else if (p.quest.stepIndex == 3) {
        super.navigate(26, -2, -1, -1);
        Delay.sleep(500L);
      }
      break;
    case 7:
      if (p.quest.stepIndex == 0) {
        if (GameState.currentMap == 71) {
          setTarget(-1);
          interact(-1, 1);
        } else {
          navigate(71, -1, -1, -1);
        }
      } else if (p.quest.stepIndex == 1) {
        // Opens the NPC menu right after navigate returns, without checking that currentMap now
        // equals targetMap.
        super.navigate(targetMap, -2, -1, -1);
        GameData.selectOption(questNpc, 0, 0);
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 2) {
        Client.get().sendChoice(questNpc, 0);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 3) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 4) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 5) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 6) {
        GameData.selectOption(questNpc, 0, 0);
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 7) {
        Client.get().sendChoice(questNpc, 0);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 8) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 9) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 10) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 11) {
        GameData.selectOption(questNpc, 0, 0);
        Client.get().sendChoice(questNpc, 0);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 12) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 13) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 14) {
        Client.get().sendChoice(questNpc, 2);
        DialogHelper.close();
      } else if (p.quest.stepIndex == 15) {
        Client.get().sendChoice(questNpc, 1);
        DialogHelper.close();
      }
      break;
    case 8:
      if (p.quest.stepIndex == 0) {
        if (GameState.currentMap == 26) {
          setTarget(-1);
          interact(-1, 1);
        } else {
          navigate(26, -1, -1, -1);
        }
      } else {
        // Any sub-step other than 0 resets the quest for questNpc and then selects the talk row
        // again, as stage 0 does. It reuses the mission variable declared in case 0, which is
        // legal because all switch cases share one block.
        super.navigate(targetMap, -2, -1, -1);
        GameData.resetQuest(questNpc);
        mission = MissionTable.quests[questNpc];
        for (int i = 0; i < mission.steps.length; ++i) {
          if (mission.steps[i][0].equals("Nói chuyện")) {
            GameData.selectOption(questNpc, i, 0);
            DialogHelper.close();
            Delay.sleep(1000L);
            break;
          }
        }
      }

      break;
    }
  }

  /**
   * Order matters: the completion check comes before the death check, so a finished run stops even
   * at zero hp. Every branch that travels returns early, so the NPC dialog is only sent once the
   * player is on targetMap.
   */
  public final void runTask()
  {
    GameState p = GameState.getPlayer();
    if (isComplete(p)) {
      GameData.showMessage("Xong!");
      Delay.stop();
      return;
    }
    byte targetMap = GameData.getTargetMap();
    byte questNpc = GameData.getQuestNpc();
    // Death handling replaces all quest logic for this call.
    if (GameState.getPlayer().hp <= 0) { AutoTask.handleDeath(false); return; }
    // With no active quest, accept it with choice 0 at the quest NPC and reset the target to -1.
    if (p.quest == null) {
      if (GameState.currentMap != targetMap) {
        super.navigate(targetMap, -2, -1, -1);
        return;
      }
      GameData.selectOption(questNpc, 0, 0);
      Client.get().sendChoice(questNpc, 0);
      DialogHelper.close();
      this.target = -1;
    }
    else if (p.quest.stepIndex < p.quest.steps.length - 1) {
      handleStep(p, targetMap, questNpc);
    } else {
      if (GameState.currentMap != targetMap) {
        super.navigate(targetMap, -2, -1, -1);
        return;
      }
      GameData.selectOption(questNpc, 0, 0);
      Client.get().sendChoice(questNpc, 0);
      DialogHelper.close();
      this.target = -1;
    }
  }
  /**
   * Label returned as this task's display name.
   */
  public String toString() { return "Auto Nhiệm Vụ 10"; }
}
