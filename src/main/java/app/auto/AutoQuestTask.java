/*
 * Drives a fixed quest chain one action per call. processTurn reads the player's step and stage
 * index, stops when the chain is finished or the player has no hp, and otherwise either accepts or
 * hands in the quest at the target map, or passes the current stage to runStep. runStep maps each
 * step from 0 to 8, and each stage index within it, to one hard-coded move: picking dialogue
 * options, using an inventory item, or travelling to a map and acting there through the inherited
 * setTarget, doAction and moveTo helpers. The class declares no fields of its own and reads
 * progress back from PlayerState on every call. So processTurn must be called repeatedly, and the
 * game must advance the step and index, for the chain to move forward.
 */
package app.auto;

public class AutoQuestTask extends BaseTask {   
    /**
     * Calls the inherited init when the task is constructed, before any turn can be processed.
     */
    public AutoQuestTask() {
        super.init();
    }

    /**
     * Steps 0 through 8 each have a case in runStep, so step 9 or beyond means the chain is
     * finished; processTurn checks this before anything else, even before the hp check.
     */
    public boolean isQuestDone(PlayerState player) {
        if (player.step >= 9) {
            return true;
        }
        return false;
    }

    // Performs the action for the current quest step and its stage index
    public void runStep(PlayerState player, byte targetMap, byte questId) {
        // At most one action is taken per call. A stage index with no branch under its step
        // reaches break and does nothing, so the next pass sees the same state and tries again.
        switch (player.step) {
            case 0: {
                // Finds the first dialogue row whose first column equals the literal "Nói chuyện"
                // and selects it by row number; for example, if that label sits in row 2,
                // selectOption(questId, 2, 0) runs. If no row matches, nothing is selected and the
                // UI is not refreshed.
                QuestEntry entry = QuestTable.quests[questId];
                for (int i = 0; i < entry.lines.length; i++) {
                    if (entry.lines[i][0].equals("Nói chuyện")) {
                        GameUtil.selectOption(questId, i, 0);
                        UiManager.refresh();
                        return;
                    }
                }
                return;
            }
            case 1: {
                // Stage 0 first selects the quest's row 0 and then answers with option 1; stages 1
                // to 4 only answer the open dialogue, with options 0, 1, 2 and 0 in turn.
                if (player.questState.index == 0) {
                    GameUtil.selectOption(questId, 0, 0);
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 1) {
                    MenuController.getInstance().chooseOption(questId, 0);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 2) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 3) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 4) {
                    MenuController.getInstance().chooseOption(questId, 0);
                    UiManager.refresh();
                    return;
                }
                break;
            }
            case 2: {
                if (player.questState.index == 0) {
                    // The item is used only if ItemDb knows id 194, and the id passed to useItem
                    // is taken from the player's own item. The UI is refreshed whether or not
                    // anything was used.
                    if (ItemDb.find(194) != null) {
                        MenuController.getInstance().useItem(PlayerState.getItem(194).id);
                    }
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 1) {
                    // Map-guarded pattern used by most stages below: act only when on the required
                    // map, otherwise start travelling there and return, so the action is retried
                    // on a later pass once mapId matches.
                    if (GameState.mapId == 22) {
                        setTarget(-1);
                        doAction(0, 1);
                    } else {
                        moveTo(22, -1, -1, -1);
                    }
                    return;
                }
                break;
            }
            case 3: {
                if (player.questState.index == 0) {
                    // Waits two seconds first, and unlike the other stages selects with the
                    // literal 4 rather than questId before opening a menu with fixed arguments.
                    ThreadUtil.sleep(2000L);
                    GameUtil.selectOption(4, 0, 0);
                    MenuController.getInstance().open(9, 0, 3);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 1) {
                    if (ItemDb.find(23) != null) {
                        MenuController.getInstance().useItem(PlayerState.getItem(23).id);
                    }
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 2) {
                    if (GameState.mapId == 23) {
                        setTarget(-1);
                        doAction(1, 1);
                    } else {
                        moveTo(23, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 3) {
                    if (GameState.mapId == 23) {
                        setTarget(-1);
                        doAction(2, 1);
                    } else {
                        moveTo(23, -1, -1, -1);
                    }
                    return;
                }
                break;
            }
            case 4: {
                if (player.questState.index == 0) {
                    if (GameState.mapId == 21) {
                        setTarget(-1);
                        doAction(-1, 1);
                    } else {
                        moveTo(21, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 1) {
                    if (GameState.mapId == 21) {
                        // Unlike stage 0 of this step, a specific target id is set before acting
                        // rather than clearing it with -1.
                        setTarget(209);
                        doAction(3, 1);
                    } else {
                        moveTo(21, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 2) {
                    if (GameState.mapId == 23) {
                        setTarget(210);
                        doAction(4, 1);
                    } else {
                        moveTo(23, -1, -1, -1);
                    }
                    return;
                }
                break;
            }
            case 5: {
                if (player.questState.index == 0) {
                    if (GameState.mapId == 20) {
                        setTarget(-1);
                        doAction(3, 1);
                    } else {
                        moveTo(20, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 1) {
                    if (GameState.mapId == 20) {
                        setTarget(211);
                        doAction(54, 1);
                    } else {
                        moveTo(20, -1, -1, -1);
                    }
                    return;
                }
                break;
            }
            case 6: {
                if (player.questState.index == 0) {
                    if (GameState.mapId == 26) {
                        setTarget(-1);
                        doAction(-1, 1);
                    } else {
                        moveTo(26, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 1) {
                    // These stages travel with -2 as the second argument, like the trips to
                    // targetMap in processTurn, and pause half a second after issuing the move.
                    // Nothing checks the current map first, so the move is issued again on every
                    // pass while the index stays the same.
                    super.moveTo(2, -2, -1, -1);
                    ThreadUtil.sleep(500L); 
                    return;
                } else if (player.questState.index == 2) {
                    super.moveTo(71, -2, -1, -1);
                    ThreadUtil.sleep(500L); 
                    return;
                } else if (player.questState.index == 3) {
                    super.moveTo(26, -2, -1, -1);
                    ThreadUtil.sleep(500L); 
                    return;
                }
                break;
            }
            case 7: {
                if (player.questState.index == 0) {
                    if (GameState.mapId == 71) {
                        setTarget(-1);
                        doAction(-1, 1);
                    } else {
                        moveTo(71, -1, -1, -1);
                    }
                    return;
                } else if (player.questState.index == 1) {
                    // No map check guards the dialogue that follows, so row 0 is selected and
                    // option 1 chosen in the same call that starts the trip.
                    super.moveTo(targetMap, -2, -1, -1);
                    GameUtil.selectOption(questId, 0, 0);
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 2) {
                    // Stages 2 to 15 each answer one dialogue page with a fixed option; stages 6
                    // and 11 also reselect the quest's row 0 before answering.
                    MenuController.getInstance().chooseOption(questId, 0);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 3) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 4) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 5) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 6) {
                    GameUtil.selectOption(questId, 0, 0);
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 7) {
                    MenuController.getInstance().chooseOption(questId, 0);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 8) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 9) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 10) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 11) {
                    GameUtil.selectOption(questId, 0, 0);
                    MenuController.getInstance().chooseOption(questId, 0);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 12) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 13) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 14) {
                    MenuController.getInstance().chooseOption(questId, 2);
                    UiManager.refresh();
                    return;
                } else if (player.questState.index == 15) {
                    MenuController.getInstance().chooseOption(questId, 1);
                    UiManager.refresh();
                    return;
                }
                break;
            }
            case 8: {
                // Any nonzero stage moves toward targetMap, resets the quest, then reopens its
                // talk row and sleeps one second afterwards; stage 0 instead acts on map 26.
                if (player.questState.index != 0) {
                    super.moveTo(targetMap, -2, -1, -1);
                    GameUtil.resetQuest(questId);
                    QuestEntry entry = QuestTable.quests[questId];
                    for (int i = 0; i < entry.lines.length; i++) {
                        if (entry.lines[i][0].equals("Nói chuyện")) {
                            GameUtil.selectOption(questId, i, 0);
                            UiManager.refresh();
                            ThreadUtil.sleep(1000L); 
                            return;
                        }
                    }
                    // Reached only when no "Nói chuyện" row exists; break leaves the switch, so
                    // neither the else branch nor default runs.
                    break;
                }
                else {
                    if (GameState.mapId == 26) {
                        setTarget(-1);
                        doAction(-1, 1);
                    } else {
                        moveTo(26, -1, -1, -1);
                    }
                    return;
                }
            }
            default: {
                break;
            }
        }
    }

    // Runs one pass of the quest automation
    public final void processTurn() {
        // Progress is read afresh on every pass, so the decisions below always reflect the current
        // step and stage.
        PlayerState player = PlayerState.get();
        if (isQuestDone(player)) {
            // Shows the finish message and halts through ThreadUtil, so no further quest actions
            // are attempted.
            GameUtil.showMessage("Xong!");
            ThreadUtil.halt();
            return; 
        }
        // Both values come from GameUtil on each pass and are shared by the accept path, the
        // hand-in path and runStep.
        byte targetMap = GameUtil.getTargetMap();
        byte questId = GameUtil.getQuestIndex();
        // A player with hp at or below zero stops the task through stop(false) before any quest
        // action. If the chain is also finished, the done check above runs first.
        if (PlayerState.get().hp <= 0) {
            stop(false);
            return; 
        }
        // With no active quest, the player is first walked to targetMap; once there, row 0 is
        // selected, option 0 is chosen and target is cleared to -1.
        if (player.questState == null) {
            if (GameState.mapId != targetMap) {
                super.moveTo(targetMap, -2, -1, -1);
                return; 
            }
            GameUtil.selectOption(questId, 0, 0);
            MenuController.getInstance().chooseOption(questId, 0);
            UiManager.refresh();
            target = -1;
            return; 
        } else {
            // Every stage except the last goes to runStep. For example, with four stages, indices
            // 0 to 2 are handled there and index 3 takes the hand-in path below. With an empty
            // stages array the bound is -1, so any nonnegative index takes the hand-in path.
            if (player.questState.index < player.questState.stages.length - 1) {
                runStep(player, targetMap, questId);
                return;
            }
            // The final stage repeats the same sequence as accepting: reach targetMap, select row
            // 0, choose option 0, then clear target.
            if (GameState.mapId != targetMap) {
                super.moveTo(targetMap, -2, -1, -1);
                return;
            }
            GameUtil.selectOption(questId, 0, 0);
            MenuController.getInstance().chooseOption(questId, 0);
            UiManager.refresh();
            target = -1;
            return;
        }
    }

    /**
     * Returns a fixed label that does not depend on the player's progress or state.
     */
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }
}
