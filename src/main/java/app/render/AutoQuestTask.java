/*
 * Automates a quest one action per call. runStep checks the step counter, the player's HP and
 * whether a quest is held. It then accepts the quest, turns it in, or hands the step and stage to
 * processStep. processStep acts once and returns: it selects a dialog option, talks to an item's
 * target, travels with goTo, or picks and then calls advance. Progress therefore depends on
 * runStep being called again and again while player.step, player.quest.stage and GameContext.mapId
 * change between calls.
 */
package app.render;

public class AutoQuestTask extends BaseTask {

    public AutoQuestTask() {
        // Runs the inherited init before any step is processed.
        super.init();
    }

    public boolean isFinished(PlayerState player) {
        // processStep has cases 0 through 8, so every step below this threshold has a handler, and
        // step 9 or more ends the task in runStep.
        return player.step >= 9;
    }

    // Performs the action for the current quest step and stage
    public void processStep(PlayerState player, byte mapId, byte NPCId) {
        switch (player.step) {

            case 0: {
                // Scans this NPC's dialog rows for the first whose label equals "Nói chuyện" and
                // selects that row index. If no row matches, nothing is sent and the break ends
                // the call.
                QuestDef questDef = QuestRegistry.quests[NPCId];

                for (int i = 0; i < questDef.dialogs.length; i++) {
                    if (!questDef.dialogs[i][0].equals("Nói chuyện")) {
                        continue;
                    }
                    GameActions.selectOption(NPCId, i, 0);
                    UiRefresher.refresh();
                    return;
                }
                break;
            }
            case 1: {
                // Stages 0 to 4 each pick one fixed menu index at the NPC, and only stage 0 first
                // selects option 0. For example, stage 3 selects index 2. Any other stage does
                // nothing.
                if (player.quest.stage == 0) {
                    GameActions.selectOption(NPCId, 0, 0);
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 1) {
                    QuestManager.get().select(NPCId, 0);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 2) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 3) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 4) {
                    QuestManager.get().select(NPCId, 0);
                    UiRefresher.refresh();
                    return;
                }
                break;
            }
            case 2: {
                if (player.quest.stage == 0) {
                    // If item 194 is not held, the call only refreshes and the stage is unchanged,
                    // so the next call tries again.
                    if (PlayerState.getItem(194) != null) {
                        QuestManager.get().talkTo(PlayerState.getItem(194).target);
                    }
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 1) {
                    // This pattern recurs through steps 2 to 8. If the player is already on the
                    // required map, the call picks and then calls advance with a count of 1.
                    // Otherwise it calls goTo for that map and returns, so a later call finds the
                    // map and does the pick. For example, a call on map 5 at step 2, stage 1
                    // travels to 22, and the next call on map 22 runs pick(-1) and then advance(0,
                    // 1).
                    if (GameContext.mapId == 22) {
                        pick(-1);
                        advance(0, 1);
                        return;
                    }
                    goTo((byte) 22, (byte) -1, -1, -1);
                    return;
                }

                break;
            }
            case 3: {
                if (player.quest.stage == 0) {
                    // Blocks the calling thread for 2000 ms before the option is selected and the
                    // quest menu is opened.
                    ThreadUtil.sleep(2000L);
                    GameActions.selectOption(4, 0, 0);
                    QuestManager.get().open(9, 0, 3);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 1) {
                    if (PlayerState.getItem(23) != null) {
                        QuestManager.get().talkTo(PlayerState.getItem(23).target);
                    }
                    UiRefresher.refresh();
                    return;
                }

                if (player.quest.stage == 2) {
                    // Stages 2 and 3 both work on map 23 and differ only in the first argument
                    // passed to advance (1 versus 2).
                    if (GameContext.mapId == 23) {
                        pick(-1);
                        advance(1, 1);
                        return;
                    }
                    goTo((byte) 23, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 3) {
                    if (GameContext.mapId == 23) {
                        pick(-1);
                        advance(2, 1);
                        return;
                    }
                    goTo((byte) 23, (byte) -1, -1, -1);
                    return;
                }

                break;
            }
            case 4: {
                if (player.quest.stage == 0) {
                    // Stage 0 picks with -1, while stages 1 and 2 pass a specific id to pick.
                    // Stage 2 also moves to map 23 instead of 21.
                    if (GameContext.mapId == 21) {
                        pick(-1);
                        advance(-1, 1);
                        return;
                    }
                    goTo((byte) 21, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 1) {
                    if (GameContext.mapId == 21) {
                        pick(209);
                        advance(3, 1);
                        return;
                    }
                    goTo((byte) 21, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 2) {
                    if (GameContext.mapId == 23) {
                        pick(210);
                        advance(4, 1);
                        return;
                    }
                    goTo((byte) 23, (byte) -1, -1, -1);
                    return;
                }
                break;
            }
            case 5: {
                if (player.quest.stage == 0) {
                    if (GameContext.mapId == 20) {
                        pick(-1);
                        advance(3, 1);
                        return;
                    }
                    goTo((byte) 20, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 1) {
                    if (GameContext.mapId == 20) {
                        pick(211);
                        advance(54, 1);
                        return;
                    }
                    goTo((byte) 20, (byte) -1, -1, -1);
                    return;
                }
                break;
            }
            case 6: {
                if (player.quest.stage == 0) {
                    if (GameContext.mapId == 26) {
                        pick(-1);
                        advance(-1, 1);
                        return;
                    }
                    goTo((byte) 26, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 1) {
                    // Stages 1 to 3 travel with -2 as the second goTo argument and do not check
                    // the current map, so goTo is issued on every call at these stages, followed
                    // by a 500 ms pause.
                    super.goTo((byte) 2, (byte) -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                }
                if (player.quest.stage == 2) {
                    super.goTo((byte) 71, (byte) -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                }
                if (player.quest.stage == 3) {
                    super.goTo((byte) 26, (byte) -2, -1, -1);
                    ThreadUtil.sleep(500L);
                    return;
                }
                break;
            }
            case 7: {
                if (player.quest.stage == 0) {
                    if (GameContext.mapId == 71) {
                        pick(-1);
                        advance(-1, 1);
                        return;
                    }
                    goTo((byte) 71, (byte) -1, -1, -1);
                    return;
                }
                if (player.quest.stage == 1) {
                    // Travels to the target map from runStep before talking to the NPC. Stages 1
                    // to 15 each select one fixed menu index, and stages 1, 6 and 11 first select
                    // option 0 as well.
                    super.goTo(mapId, (byte) -2, -1, -1);
                    GameActions.selectOption(NPCId, 0, 0);
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }

                if (player.quest.stage == 2) {
                    QuestManager.get().select(NPCId, 0);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 3) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 4) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 5) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 6) {
                    GameActions.selectOption(NPCId, 0, 0);
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 7) {
                    QuestManager.get().select(NPCId, 0);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 8) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 9) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 10) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 11) {
                    GameActions.selectOption(NPCId, 0, 0);
                    QuestManager.get().select(NPCId, 0);
                    UiRefresher.refresh();
                    return;
                }

                if (player.quest.stage == 12) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 13) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 14) {
                    QuestManager.get().select(NPCId, 2);
                    UiRefresher.refresh();
                    return;
                }
                if (player.quest.stage == 15) {
                    QuestManager.get().select(NPCId, 1);
                    UiRefresher.refresh();
                    return;
                }

                break;
            }
            case 8: {
                if (player.quest.stage == 0) {
                    if (GameContext.mapId == 26) {
                        pick(-1);
                        advance(-1, 1);
                        return;
                    }
                    goTo((byte) 26, (byte) -1, -1, -1);
                    return;
                } else {
                    // Any stage other than 0 returns to the target map, clears this NPC's quest,
                    // then selects the "Nói chuyện" row as step 0 does and waits 1000 ms. If no
                    // row matches, execution reaches the break.
                    super.goTo(mapId, (byte) -2, -1, -1);
                    GameActions.clearQuest(NPCId);
                    QuestDef questDef = QuestRegistry.quests[NPCId];

                    for (int i = 0; i < questDef.dialogs.length; i++) {
                        if (questDef.dialogs[i][0].equals("Nói chuyện")) {
                            GameActions.selectOption(NPCId, i, 0);
                            UiRefresher.refresh();
                            ThreadUtil.sleep(1000L);
                            return;
                        }
                    }
                }
                break;
            }
            default:
                break;

        }
    }

    public final void runStep() {
        // The player is fetched once here, but the HP check below calls PlayerState.current()
        // again.
        PlayerState player = PlayerState.current();
        if (isFinished(player)) {
            // Once finished, the call announces completion and calls ThreadUtil.finish without any
            // other quest action.
            GameActions.say("Xong!");
            ThreadUtil.finish();
        } else {
            byte targetMap = GameActions.getTargetMap();
            byte NPCId = GameActions.getTargetNpc();
            // HP of zero or below deactivates the task and skips all quest handling on this call.
            if (PlayerState.current().hp <= 0) {
                setActive(false);
            } else if (player.quest == null) {
                // With no quest held, the first call only travels to the target map. A later call
                // on that map selects option 0 and menu index 0 at the NPC and resets questIndex
                // to -1.
                if (GameContext.mapId != targetMap) {
                    super.goTo(targetMap, (byte) -2, -1, -1);
                    return;
                }
                GameActions.selectOption(NPCId, 0, 0);
                QuestManager.get().select(NPCId, 0);
                UiRefresher.refresh();
                questIndex = -1;
            } else if (player.quest.stage < player.quest.steps.length - 1) {
                processStep(player, targetMap, NPCId);
            } else if (GameContext.mapId != targetMap) {
                super.goTo(targetMap, (byte) -2, -1, -1);
            } else {
                GameActions.selectOption(NPCId, 0, 0);
                QuestManager.get().select(NPCId, 0);
                UiRefresher.refresh();
                questIndex = -1;
            }
        }
    }

    public String toString() {
        // Label returned as this task's string form.
        return "Auto Nhiệm Vụ 10";
    }

}
