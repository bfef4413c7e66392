/*
 * Runs a fixed chain of missions automatically, doing at most one action per call. process stops
 * the bot once player.state reaches 9. It clears the running flag when health is zero or below. It
 * accepts or hands in a mission by talking to the mission NPC, and otherwise passes control to
 * runStep. runStep switches on player.state and then on player.activeMission.step, choosing NPC
 * dialog options, item use, or travel and bookkeeping through MissionBase's startMission, setTask
 * and setStep. The mission map and NPC ids are read from ActionUtil on every call and passed down.
 */
package app.ui;

public class AutoMissionTask extends MissionBase {
    
    public AutoMissionTask() {
        super.init();
    }
    
    
    /**
     * Finished once player.state is 9 or more: state 8 returns false, state 9 returns true, and
     * states 0 to 8 are the ones runStep handles.
     */
    public boolean isMissionDone(final Player player) {
        if (player.state >= 9) {
            return true;
        }
        return false;
    }
    
    
    /**
     * process passes the mission map id as missionMap and the mission NPC id as missionNpc.
     * QuestTable.entries is indexed by missionNpc, so it must be within that array.
     */
    public void runStep(final Player player, final byte missionMap, final byte missionNpc) {
        
        // Each branch returns after one piece of work, so a call performs at most one step, and
        // advancing depends on state or step having changed before the next call. The default
        // label sits first but, as in any switch, only catches values with no case, such as
        // negative states; process never calls this for states of 9 or more.
        switch (player.state) {
            
            default:
                break;
            case 0:
                // Picks the first quest step whose first column equals "Nói chuyện" and passes its
                // index i as the action; if no step matches, the call does nothing.
                final QuestData quest = QuestTable.entries[missionNpc];
                for (int i = 0; i < quest.steps.length; ++i) {
                    if (quest.steps[i][0].equals("Nói chuyện")) {
                        ActionUtil.performAction(missionNpc, i, 0);
                       UiUtil.closeDialog();
                        return;
                    }
                }
                break;
            case 1:
                // Steps 0 to 4 each pick one dialog option on the mission NPC, and only step 0
                // first performs action 0. Any other step falls through to break and does nothing.
                if (player.activeMission.step == 0) {
                    ActionUtil.performAction(missionNpc, 0, 0);
                    Controller.get().selectOption(missionNpc, 1);
                    UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step == 1) {
                    Controller.get().selectOption(missionNpc, 0);
                    UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step == 2) {
                    Controller.get().selectOption(missionNpc, 1);
                    UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step == 3) {
                    Controller.get().selectOption(missionNpc, 2);
                    UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step == 4) {
                    Controller.get().selectOption(missionNpc, 0);
                   UiUtil.closeDialog();
                    return;
                }
                break;
            case 2:
                if (player.activeMission.step == 0) {
                    // Item 194 is used only when the registry finds it; either way the dialog is
                    // closed and the call ends, so a missing item leaves step 0 where it is.
                    if (ObjectRegistry.find(194) != null) {
                       Controller.get().useItem(Player.getItem(194).id);
                    }
                   UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step != 1) {
                    break;
                }
                // Checks arrival before travelling: on map 22 the task is cleared to -1 and
                // setStep(0, 1) is called, otherwise startMission moves toward map 22. The same
                // arrive-or-travel pattern repeats in later cases with other map, task and step
                // numbers.
                if (GameState.mapId == 22) {
                    this.setTask(-1);
                    this.setStep(0, 1);
                    return;
                }
                this.startMission(22, -1, -1, -1);
                return;
            case 3:
                if (player.activeMission.step == 0) {
                    // Waits two seconds, then performs action 0 with 4 in the position that takes
                    // the NPC id elsewhere, and calls open with 9, 0, 3.
                    Bot.pause(2000L);
                    ActionUtil.performAction(4, 0, 0);
                    Controller.get().open(9, 0, 3);
                   UiUtil.closeDialog();
                   return;
                } else if (player.activeMission.step == 1) {
                    if (ObjectRegistry.find(23) != null) {
                        Controller.get().useItem(Player.getItem(23).id);
                    }
                    UiUtil.closeDialog();
                    return;
                } else if (player.activeMission.step == 2) {
                    if (GameState.mapId == 23) {
                        this.setTask(-1);
                        this.setStep(1, 1);
                        return;
                    }
                    this.startMission(23, -1, -1, -1);
                    return;
                } else if (player.activeMission.step != 3) {
                    break;
                }
                 if (GameState.mapId == 23) {
                    this.setTask(-1);
                    this.setStep(2, 1);
                    return;
                }
                this.startMission(23, -1, -1, -1);
                return;
            case 4:
                // Steps 0 and 1 both go to map 21: step 0 clears the task and step 1 sets task
                // 209. Step 2 switches to map 23 with task 210.
                if (player.activeMission.step == 0) {
                if (GameState.mapId == 21) {
                    this.setTask(-1);
                    this.setStep(-1, 1);
                    return;
                }
                this.startMission(21, -1, -1, -1);
                 return;
                }
                else if (player.activeMission.step == 1) {
                 if (GameState.mapId == 21) {
                    this.setTask(209);
                    this.setStep(3, 1);
                    return;
                }
                this.startMission(21, -1, -1, -1);
                return;
                }
                else if (player.activeMission.step != 2) {
                    break;
                }
                if (GameState.mapId == 23) {
                    this.setTask(210);
                    this.setStep(4, 1);
                    return;
                }
                this.startMission(23, -1, -1, -1);
                return;
                
            case 5:
                    // Both steps use map 20; step 0 clears the task, while step 1 sets task 211
                    // and passes 54 as the first setStep argument.
                    if (player.activeMission.step == 0) {
                if (GameState.mapId == 20) {
                    this.setTask(-1);
                    this.setStep(3, 1);
                    return;
                }
                this.startMission(20, -1, -1, -1);
                return;
                    }
                    else if (player.activeMission.step != 1) {
                    break;
                }
                if (GameState.mapId == 20) {
                    this.setTask(211);
                    this.setStep(54, 1);
                    return;
                }
                this.startMission(20, -1, -1, -1);
                return;
                    
                    case 6:
                    if (player.activeMission.step == 0) {
                if (GameState.mapId == 26) {
                    this.setTask(-1);
                    this.setStep(-1, 1);
                    return;
                }
                this.startMission(26, -1, -1, -1);
                return;
                    }
                     else if (player.activeMission.step == 1) {
                     // Steps 1 to 3 pass -2 as the second startMission argument, the same value
                     // process uses to reach the mission map, and pause half a second after
                     // travelling to maps 2, 71 and 26 respectively.
                     super.startMission(2, -2, -1, -1);
                     Bot.pause(500L);
                     return;
                     
                     }
                     else if (player.activeMission.step == 2) {
                     super.startMission(71, -2, -1, -1);
                     Bot.pause(500L);
                     return;
                     
                     }
                     else if (player.activeMission.step == 3) {
                     super.startMission(26, -2, -1, -1);
                     Bot.pause(500L);
                     return;
                     
                     }
                     break;
                     
                    case 7:
                     if (player.activeMission.step == 0) {
                if (GameState.mapId == 71) {
                    this.setTask(-1);
                    this.setStep(-1, 1);
                    return;
                }
                this.startMission(71, -1, -1, -1);
                return;
                     }
                         else if (player.activeMission.step == 1) {
                     // Step 1 travels to the mission map, then performs action 0 and picks option
                     // 1. Steps 2 to 15 only pick options, except steps 6 and 11, which also
                     // perform action 0 first. Steps past 15 do nothing.
                     super.startMission(missionMap, -2, -1, -1);
                     ActionUtil.performAction(missionNpc, 0, 0);
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     
                     }
                     else if (player.activeMission.step == 2) {
                     Controller.get().selectOption(missionNpc, 0);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 3) {
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 4) {
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 5) {
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 6) {
                      ActionUtil.performAction(missionNpc, 0, 0);
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 7) {
                     Controller.get().selectOption(missionNpc, 0);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 8) {
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 9) {
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 10) {
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 11) {
                     ActionUtil.performAction(missionNpc, 0, 0);
                     Controller.get().selectOption(missionNpc, 0);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 12) {
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 13) {
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 14) {
                     Controller.get().selectOption(missionNpc, 2);
                     UiUtil.closeDialog();
                     return;
                     }
                     else if (player.activeMission.step == 15) {
                     Controller.get().selectOption(missionNpc, 1);
                     UiUtil.closeDialog();
                     return;
                     }
                     break;
                     
                    case 8:
                     // Any step other than 0 travels back, resets the mission for missionNpc, then
                     // talks as in stage 0 with a one-second pause. Step 0 goes to map 26 instead.
                     if (player.activeMission.step != 0) {
                    super.startMission(missionMap, -2, -1, -1);
                     ActionUtil.resetMission(missionNpc);
                 final QuestData talkQuest = QuestTable.entries[missionNpc];
                 for (int i = 0; i < talkQuest.steps.length; ++i) {
                    if (talkQuest.steps[i][0].equals("Nói chuyện")) {
                        ActionUtil.performAction(missionNpc, i, 0);
                       UiUtil.closeDialog();
                        Bot.pause(1000L);
                        return;
                    }
                 }
                 break; 
                     }
                     else {
                 // Step 0 of stage 8 uses the same arrive-or-travel pattern on map 26.
                 if (GameState.mapId == 26) {
                    this.setTask(-1);
                    this.setStep(-1, 1);
                    return;
                 }
                 this.startMission(26, -1, -1, -1);
                 break;
                 }
            
        }
        
    }
    
    
    /**
     * The completion check runs first, so a finished run stops the bot even at zero health. The
     * health check comes before any game action. The ids are fetched before the health check but
     * used only after it.
     */
    public final void process() {
        final Player player = Player.current();
        if (this.isMissionDone(player)) {
           ActionUtil.showMessage("Xong!");
            Bot.stop();
            return;
        }
        final byte missionMap = ActionUtil.getMissionId();
        final byte missionNpc = ActionUtil.getMissionNpc();
        // Zero or negative health only clears the running flag, whereas completion also shows a
        // message and stops the bot.
        if (Player.current().health <= 0) {
            MissionBase.setRunning(false);
            return;
        }
        // With no active mission, the player accepts one from the NPC when already on missionMap,
        // resetting targetIndex to -1 afterwards, or otherwise travels there.
        if (player.activeMission == null) {
            if (GameState.mapId == missionMap) {
               ActionUtil.performAction(missionNpc, 0, 0);
                Controller.get().selectOption(missionNpc, 0);
                UiUtil.closeDialog();
                targetIndex = -1;
                return;
            }
            super.startMission(missionMap, -2, -1, -1);
        } else {
              // on the last step, go back to the mission NPC to hand in
              if (player.activeMission.step >= player.activeMission.steps.length - 1) {
                    // With steps.length 5, steps 4 and above count as the last step, and an empty
                    // steps array makes every step count. Away from missionMap this travels back;
                    // on the map it talks to the NPC with option 0 and resets targetIndex.
                    if (GameState.mapId != missionMap) {
                        super.startMission(missionMap, -2, -1, -1);
                    }
                    else{
                    ActionUtil.performAction(missionNpc, 0, 0);
                    Controller.get().selectOption(missionNpc, 0);
                     UiUtil.closeDialog();
                    targetIndex = -1;
                    }         
                return;
            }
            this.runStep(player, missionMap, missionNpc);
        }
    }
    /**
     * Label shown for this task.
     */
    public String toString() {
    	return "Auto Nhiệm Vụ 10";
    }
}
