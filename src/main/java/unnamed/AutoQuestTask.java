/*
 * Drives the player's quest chain automatically, doing at most one step's action per runTask call.
 * runTask stops the automation once questIndex reaches 9 and hands death to AutoTask.handleDeath.
 * When there is no active task, or the task is on its last step, it travels to the quest map and
 * confirms the quest NPC's first menu option. Otherwise processStep picks the action from
 * questIndex and task.index: a scripted menu confirmation, using a bag item, hunting on a given
 * map through setTargetItem and setTargetMonster, or moving between maps. Each call re-reads
 * player, task and map, so progress depends on runTask being called again.
 */
package unnamed;

public class AutoQuestTask extends AutoTask {
	public AutoQuestTask() {
		super.init();
	}

	@Override
	public final void runTask() {
		Player player = Player.getMyPlayer();
		// Checked before anything else, so a finished chain stops even if the player is dead or
		// away from the quest map.
		if (isFinished(player)) {
			GameHelper.showInfo("Xong!");
			AutoManager.finish();
			return;
		}

		byte questMapID = GameHelper.getQuestMapId();
		byte questNpcId = GameHelper.getQuestNpcId();
		// Death takes priority: while hp is zero or less, no quest action runs in this call.
		if (Player.getMyPlayer().hp <= 0) {
			AutoTask.handleDeath(false);
		} else if (player.task == null) {
			// With no task, the quest NPC is asked for one only when already on its map; from
			// elsewhere the call only travels, and a later call does the talking once mapId
			// matches.
			if (TileMap.mapId == questMapID) {
				GameHelper.openNpcMenu(questNpcId, 0, 0);
				
				Service.getInstance().confirmMenu(questNpcId, 0);
				
				GameScreen.closeDialog();
				// Resets the inherited state field after the dialog closes, on both the accept
				// path here and the turn-in path below.
				state = -1;
			} else {
				super.moveToMap(questMapID, -2, -1, -1);
			}
		} else {
			// Every step before the last goes through processStep, and the last is turned in at
			// the NPC. Example: with 4 steps, indices 0 to 2 call processStep and index 3 takes
			// the turn-in branch.
			if (player.task.index < player.task.steps.length - 1) {
				processStep(player, questMapID, questNpcId);
			} else {
				if (TileMap.mapId == questMapID) {
					GameHelper.openNpcMenu(questNpcId, 0, 0);
					Service.getInstance().confirmMenu(questNpcId, 0);
					GameScreen.closeDialog();
					state = -1;
				} else {
					super.moveToMap(questMapID, -2, -1, -1);
				}
			}
		}
	}
	
	/**
	 * True from questIndex 9 on, one past the last case handled in processStep.
	 */
	public boolean isFinished(Player player) {
		if (player.questIndex >= 9) return true;
		return false;
	}
	
	/**
	 * Chooses the action by questIndex, then by task.index within it; a pair with no branch does
	 * nothing, and the method returns without waiting for the task to move forward.
	 */
	public void processStep(Player player, byte questMapID, byte questNpcId) {
		switch (player.questIndex) {
		case 0: {
			NpcTemplate quest = NpcTemplates.templates[questNpcId];
			// Searches the NPC's menu for the entry whose first label matches and opens it by its
			// index; if no entry matches, the call does nothing.
			for (int i = 0; i < quest.menu.length; i++) {
				if (quest.menu[i][0].equals("Nói chuyện")) {
					GameHelper.openNpcMenu(questNpcId, i, 0);
					GameScreen.closeDialog();
					return;
				}
			}
			break;
		}
		case 1: {
			// Only the first step opens the menu; the later steps in this case send a confirmation
			// without reopening it.
			if (player.task.index == 0) {
				GameHelper.openNpcMenu(questNpcId, 0, 0);
				
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 1) {
				Service.getInstance().confirmMenu(questNpcId, 0);

				GameScreen.closeDialog();
			} else if (player.task.index == 2) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 3) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 4) {
				Service.getInstance().confirmMenu(questNpcId, 0);

				GameScreen.closeDialog();
			}
			break;
		}
		case 2: {
			if (player.task.index == 0) {
				// Uses item 194 only if the bag holds it; otherwise the dialog is just closed and
				// the same step comes up again on the next call.
				if (Player.findItemInBag(194) != null)
					Service.getInstance().useItem(Player.findItemInBag(194).slot);

				GameScreen.closeDialog();
			} else if (player.task.index == 1) {
				// The hunting pattern used throughout: on the target map, set the item target to
				// -1 and set the monster target; elsewhere, travel first and set targets on a
				// later call.
				if (TileMap.mapId == 22) {
					setTargetItem(-1);
					setTargetMonster(0, 1);
				} else this.moveToMap(22, -1, -1, -1);
			}
			break;
		}
		case 3: {
			if (player.task.index == 0) {
				// Waits 2000 ms before opening NPC 4's menu and sending the action.
				AutoManager.sleep(2000L);

				GameHelper.openNpcMenu(4, 0, 0);
				Service.getInstance().sendAction(9, 0, 3);

				GameScreen.closeDialog();
			} else if (player.task.index == 1) {
				if (Player.findItemInBag(23) != null)
					Service.getInstance().useItem(Player.findItemInBag(23).slot);

				GameScreen.closeDialog();
			} else if (player.task.index == 2) {
				if (TileMap.mapId == 23) {
					setTargetItem(-1);
					setTargetMonster(1, 1);
				} else this.moveToMap(23, -1, -1, -1);
			} else if (player.task.index == 3) {
				if (TileMap.mapId == 23) {
					setTargetItem(-1);
					setTargetMonster(2, 1);
				} else this.moveToMap(23, -1, -1, -1);
			}
			break;
		}
		case 4: {
			if (player.task.index == 0) {
				if (TileMap.mapId == 21) {
					setTargetItem(-1);
					setTargetMonster(-1, 1);
				} else this.moveToMap(21, -1, -1, -1);
			} else if (player.task.index == 1) {
				if (TileMap.mapId == 21) {
					// Here an item target is set together with the monster, unlike the -1 used by
					// the plain hunting steps.
					setTargetItem(209);
					setTargetMonster(3, 1);
				} else this.moveToMap(21, -1, -1, -1);
			} else if (player.task.index == 2) {
				if (TileMap.mapId == 23) {
					setTargetItem(210);
					setTargetMonster(4, 1);
				} else this.moveToMap(23, -1, -1, -1);
			}
			break;
		}
		case 5: {
			if (player.task.index == 0) {
				if (TileMap.mapId == 20) {
					setTargetItem(-1);
					setTargetMonster(3, 1);
				} else this.moveToMap(20, -1, -1, -1);
			} else if (player.task.index == 1) {
				if (TileMap.mapId == 20) {
					setTargetItem(211);
					setTargetMonster(54, 1);
				} else this.moveToMap(20, -1, -1, -1);
			}
			break;
		}
		case 6: {
			if (player.task.index == 0) {
				if (TileMap.mapId == 26) {
					setTargetItem(-1);
					setTargetMonster(-1, 1);
				} else this.moveToMap(26, -1, -1, -1);
			} else if (player.task.index == 1) {
				// These steps move with second argument -2, as the trips to the quest NPC do, and
				// pause 500 ms after each move.
				super.moveToMap(2, -2, -1, -1);

				AutoManager.sleep(500L);
			} else if (player.task.index == 2) {
				super.moveToMap(71, -2, -1, -1);

				AutoManager.sleep(500L);
			} else if (player.task.index == 3) {
				super.moveToMap(26, -2, -1, -1);

				AutoManager.sleep(500L);
			}
			break;
		}
		case 7: {
			if (player.task.index == 0) {
				if (TileMap.mapId == 71) {
					setTargetItem(-1);
					setTargetMonster(-1, 1);
				} else this.moveToMap(71, -1, -1, -1);
			} else if (player.task.index == 1) {
				// Travels and opens the menu in the same call, unlike the branches that wait a
				// call for mapId to match.
				super.moveToMap(questMapID, -2, -1, -1);
				
				GameHelper.openNpcMenu(questNpcId, 0, 0);
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 2) {
				Service.getInstance().confirmMenu(questNpcId, 0);

				GameScreen.closeDialog();
			} else if (player.task.index == 3) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 4) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 5) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 6) {
				// Indices 1, 6 and 11 open the NPC menu before confirming; the other steps in this
				// case confirm only.
				GameHelper.openNpcMenu(questNpcId, 0, 0);
				
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 7) {
				Service.getInstance().confirmMenu(questNpcId, 0);

				GameScreen.closeDialog();
			} else if (player.task.index == 8) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 9) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 10) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 11) {
				GameHelper.openNpcMenu(questNpcId, 0, 0);
				
				Service.getInstance().confirmMenu(questNpcId, 0);

				GameScreen.closeDialog();
			} else if (player.task.index == 12) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			} else if (player.task.index == 13) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 14) {
				Service.getInstance().confirmMenu(questNpcId, 2);

				GameScreen.closeDialog();
			} else if (player.task.index == 15) {
				Service.getInstance().confirmMenu(questNpcId, 1);

				GameScreen.closeDialog();
			}
			break;
		}
		case 8: {
			if (player.task.index == 0) {
				if (TileMap.mapId == 26) {
					setTargetItem(-1);
					setTargetMonster(-1, 1);
				} else this.moveToMap(26, -1, -1, -1);
			} else {
				// For every step after the first, walks to the NPC before searching its menu, then
				// pauses 1000 ms after opening the matching entry.
				super.moveToMap(questMapID, -2, -1, -1);
				
				GameHelper.goToNpc(questNpcId);
				NpcTemplate quest = NpcTemplates.templates[questNpcId];
				for (int i = 0; i < quest.menu.length; i++) {
					if (quest.menu[i][0].equals("Nói chuyện")) {
						GameHelper.openNpcMenu(questNpcId, i, 0);
						GameScreen.closeDialog();
						AutoManager.sleep(1000L);
						return;
					}
				}
			}
			break;
		}
		}
	}
	
	public String toString() {
		return "Auto Nhiệm Vụ 10";
	}
}
