/*
 * Drives a scripted quest chain by one action per call. performNextStep first checks whether the
 * chain is finished and whether the player is alive. It then reads the quest's map and index from
 * GameAction and either accepts or hands in the quest at that map, or delegates to runStep.
 * runStep switches on the player's questId and then on quest.step, issuing NPC option picks, menu
 * choices, target and waypoint settings, or map moves through the inherited BaseTask helpers.
 * Every branch acts once and returns, so the chain only moves forward when performNextStep is
 * called again after the game has advanced quest.step.
 */
package app.view;

public class AutoQuestTask extends BaseTask {

    /**
     * Runs BaseTask's init once at construction, before any step can run.
     */
    public AutoQuestTask() {
        super.init();
    }

    /**
     * Treats questId 9 or higher as done. performNextStep checks this first, so a finished chain
     * shows a message and stops instead of reaching runStep, whose switch has no case above 8.
     */
    public boolean isFinished(Player p) {
        if (p.questId >= 9) {
            return true;
        }
        return false;
    }

    // Performs the action for the current sub-step of the running quest.
    public void runStep(Player p, byte questMapId, byte questIndex) {
        // Cases cover questId 0 to 8. Inside each case, p.quest.step picks the action. A questId
        // outside that range, or a step with no branch, falls through to break and does nothing on
        // this call. Cases 1 to 8 read p.quest without a null check; performNextStep only calls
        // runStep when p.quest is non-null.
        switch (p.questId) {
            case 0: {
                //Nói chuyện
                QuestData qData = QuestTable.quests[questIndex];
                for (int i = 0; i < qData.options.length; i++) {
                    if (qData.options[i][0].equals("Nói chuyện")) {
                        GameAction.selectNpcOption(questIndex, i, 0);
                        ScreenManager.refresh();
                        return;
                    }
                }
                break;
            }
            case 1:
                // Each step picks one fixed menu choice for the quest NPC; only step 0 opens the
                // NPC's first option beforehand. For example, step 0 selects option 0 and then
                // choice 1, while step 3 goes straight to choice 2.
                if (p.quest.step == 0) {
                    GameAction.selectNpcOption(questIndex, 0, 0);
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 1) {
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 2) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 3) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 4) {
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    return;
                }
                break;
            case 2:
                if (p.quest.step == 0) {
                    // The NPC is requested only when the lookup returns a player. The refresh runs
                    // either way, so a missing NPC just leaves the step unchanged for the next
                    // call.
                    if (Player.find(194) != null) {
                        MenuController.getInstance().requestNpc(Player.find(194).objectId);
                    }
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 1) {
                    // Movement steps share one pattern. When the player is already on the required
                    // map, the step sets the target and a waypoint. Otherwise it calls moveToMap
                    // toward that map and returns, so a later call finds the map matched and sets
                    // the waypoint.
                    if (GameState.mapId == 22) {
                        setTarget(-1);
                        setWaypoint(0, 1);
                        return;
                    } else {
                        moveToMap(22, -1, -1, -1);
                        return;
                    }
                }
                break;
            case 3:
                if (p.quest.step == 0) {
                    // Pauses 2000 ms through ThreadUtil, then opens option 0 of the fixed NPC
                    // index 4 and sends a fixed command. Unlike the other cases, this step does
                    // not use questIndex.
                    ThreadUtil.sleep(2000L);
                    GameAction.selectNpcOption(4, 0, 0);
                    MenuController.getInstance().sendCommand(9, 0, 3);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 1) {
                    if (Player.find(23) != null) {
                        MenuController.getInstance().requestNpc(Player.find(23).objectId);
                    }
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 2) {
                    if (GameState.mapId == 23) {
                        setTarget(-1);
                        setWaypoint(1, 1);
                        return;
                    } else {
                        moveToMap(23, -1, -1, -1);
                        return;
                    }
                } else if (p.quest.step == 3) {
                    if (GameState.mapId == 23) {
                        setTarget(-1);
                        setWaypoint(2, 1);
                        return;
                    } else {
                        moveToMap(23, -1, -1, -1);
                        return;
                    }
                }
                break;
            case 4:
                if (p.quest.step == 0) {
                    if (GameState.mapId == 21) {
                        setTarget(-1);
                        setWaypoint(-1, 1);
                        return;
                    } else {
                        moveToMap(21, -1, -1, -1);
                        return;
                    }
                } else if (p.quest.step == 1) {
                    if (GameState.mapId == 21) {
                        // Same map as step 0, but this step sets a nonzero target id together with
                        // waypoint 3 instead of clearing the target.
                        setTarget(209);
                        setWaypoint(3, 1);
                        return;
                    } else {
                        moveToMap(21, -1, -1, -1);
                        return;
                    }
                } else if (p.quest.step == 2) {
                    // Step 2 switches to map 23, so a player still on map 21 from step 1 is sent
                    // there first.
                    if (GameState.mapId == 23) {
                        setTarget(210);
                        setWaypoint(4, 1);
                        return;
                    } else {
                        moveToMap(23, -1, -1, -1);
                        return;
                    }
                }
                break;
            case 5:
                if (p.quest.step == 0) {
                    if (GameState.mapId == 20) {
                        setTarget(-1);
                        setWaypoint(3, 1);
                        return;
                    } else {
                        moveToMap(20, -1, -1, -1);
                        return;
                    }

                } else if (p.quest.step == 1) {
                    if (GameState.mapId == 20) {
                        setTarget(211);
                        setWaypoint(54, 1);
                        return;
                    } else {
                        moveToMap(20, -1, -1, -1);
                        return;
                    }
                }
                break;
            case 6:
                if (p.quest.step == 0) {
                    if (GameState.mapId == 26) {
                        setTarget(-1);
                        setWaypoint(-1, 1);
                        return;
                    } else {
                        moveToMap(26, -1, -1, -1);
                        return;
                    }
                } else if (p.quest.step == 1) {
                    // Steps 1 to 3 pass -2 as moveToMap's second argument instead of -1, and wait
                    // 500 ms after each call. They head for maps 2, 71 and 26 as the step rises.
                    super.moveToMap(2, -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                } else if (p.quest.step == 2) {
                    super.moveToMap(71, -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                } else if (p.quest.step == 3) {
                    super.moveToMap(26, -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                }
                break;
            case 7:
                if (p.quest.step == 0) {
                    if (GameState.mapId == 71) {
                        setTarget(-1);
                        setWaypoint(-1, 1);
                        return;
                    } else {
                        moveToMap(71, -1, -1, -1);
                        return;
                    }
                } else if (p.quest.step == 1) {
                    // Step 1 moves to the quest map and opens the NPC's first option before
                    // picking choice 1. Steps 2 to 15 each pick one choice, and steps 6 and 11
                    // reopen the option list first.
                    super.moveToMap(questMapId, -2, -1, -1);
                    GameAction.selectNpcOption(questIndex, 0, 0);
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 2) {
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 3) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 4) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 5) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 6) {
                    GameAction.selectNpcOption(questIndex, 0, 0);
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 7) {
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 8) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 9) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 10) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 11) {
                    GameAction.selectNpcOption(questIndex, 0, 0);
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 12) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 13) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 14) {
                    MenuController.getInstance().chooseOption(questIndex, 2);
                    ScreenManager.refresh();
                    return;
                } else if (p.quest.step == 15) {
                    MenuController.getInstance().chooseOption(questIndex, 1);
                    ScreenManager.refresh();
                    return;
                }
                break;
            case 8:
                if (p.quest.step == 0) {
                    if (GameState.mapId == 26) {
                        setTarget(-1);
                        setWaypoint(-1, 1);
                        return;
                    } else {
                        moveToMap(26, -1, -1, -1);
                        return;
                    }
                } else {
                    // Any step other than 0 goes to the quest map, focuses the quest NPC and
                    // selects its talk option, then waits 1000 ms. If no talk option exists, the
                    // case breaks with no action.
                    super.moveToMap(questMapId, -2, -1, -1);
                    GameAction.focusNpc(questIndex);

                    //Nói chuyện
                    QuestData qData = QuestTable.quests[questIndex];
                    for (int i = 0; i < qData.options.length; i++) {
                        if (qData.options[i][0].equals("Nói chuyện")) {
                            GameAction.selectNpcOption(questIndex, i, 0);
                            ScreenManager.refresh();
                            ThreadUtil.sleep(1000L);
                            return;
                        }
                    }
                    break;
                }
        }
    }

    /**
     * Fixed label for this task.
     */
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }

    /**
     * Runs one action per call in a fixed order: stop if finished, read the quest map and index,
     * bail out if the player is dead, then accept the quest, run a step, or hand the quest in.
     */
    public final void performNextStep() {
        Player p = Player.getInstance();
        if (isFinished(p)) {
            GameAction.showMessage("Xong!");
            // Returns straight after stopping, so nothing else in this call runs once the chain is
            // done.
            ThreadUtil.stop();
            return;
        }
        byte questMapId = GameAction.getQuestMapId();
        byte questIndex = GameAction.getQuestIndex();
        // At zero or negative hp, the task is switched off through BaseTask.setActive(false) and
        // no quest action is taken on this call.
        if (Player.getInstance().hp <= 0) {
            BaseTask.setActive(false);
            return;
        }
        // With no current quest, the first call travels to the quest map. A call made once the
        // player is there opens option 0, picks menu choice 0 and sets state to -1.
        if (p.quest == null) {
            if (GameState.mapId != questMapId) {
                super.moveToMap(questMapId, -2, -1, -1);
            } else {
                GameAction.selectNpcOption(questIndex, 0, 0);
                MenuController.getInstance().chooseOption(questIndex, 0);
                ScreenManager.refresh();
                state = -1;
            }
        } else {
            // runStep handles every step except the last. For example, with 4 steps, steps 0 to 2
            // go to runStep, and step 3 takes the hand-in path below, which repeats the accept
            // sequence.
            if (p.quest.step < p.quest.steps.length - 1) {
                runStep(p, questMapId, questIndex);
            } else {
                if (GameState.mapId != questMapId) {
                    super.moveToMap(questMapId, -2, -1, -1);
                } else {
                    GameAction.selectNpcOption(questIndex, 0, 0);
                    MenuController.getInstance().chooseOption(questIndex, 0);
                    ScreenManager.refresh();
                    state = -1;
                }
            }
        }
    }

}
