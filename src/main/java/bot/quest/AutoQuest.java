/*
 * Drives a quest bot one action per call. runAutomation stops once taskId reaches 9 and disables
 * the task when HP drops to zero or below. With no task, or on the last step, it travels to the
 * target map and picks the target NPC's first menu entry. Any earlier step goes to handleStep,
 * which switches on taskId and step to pick NPC menu rows, select a target player, or travel to a
 * fixed map and call runStep once there. Map travel, target id and step running are inherited from
 * AutoTask.
 */
package bot.quest;

public class AutoQuest extends AutoTask {
	public boolean isFinished(PlayerData player) {
		// Only task ids 0 through 8 have branches in handleStep, so 9 or above counts as done.
		return player.taskId >= 9;
	}

	/**
	 * A task id or step with no branch here does nothing on this call.
	 */
	public void handleStep(PlayerData player, byte targetMap, byte npcId) {
		// Each branch performs a single action and returns, so progress depends on the caller
		// invoking this again after the server advances the step.
		switch(player.taskId) {
			case 0:
				// Pick the NPC's talk option
				NpcData npcData = NpcTable.npcs[npcId];
				// Rows are matched on their first label only; if no row matches, nothing is sent
				// and the HUD is not refreshed.
				for(int i = 0; i < npcData.menuItems.length; i++) {
					if(npcData.menuItems[i][0].equals("Nói chuyện")) {
						GameUtil.chooseNpcMenu(npcId, i, 0);
						Hud.refresh();
						return;
					}
				}
				return;

			case 1:
				// Steps 0 to 4 send menu indexes 1, 0, 1, 2, 0 in turn, and only step 0 opens the
				// NPC menu first.
				if(player.task.step == 0) {
					GameUtil.chooseNpcMenu(npcId, 0, 0);
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 1) {
					ServerSender.getInstance().selectMenu(npcId, 0);
					Hud.refresh();
					return;
				}
				if(player.task.step == 2) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 3) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 4) {
					ServerSender.getInstance().selectMenu(npcId, 0);
					Hud.refresh();
					return;
				}
				break;

			case 2:
				if(player.task.step == 0) {
					// A target is selected only when a player with that id exists, but the HUD is
					// refreshed either way.
					if(PlayerData.findById(194) != null) {
						ServerSender.getInstance().selectTarget(PlayerData.findById(194).id);
					}
					Hud.refresh();
					return;
				}
				if(player.task.step != 1) break;
				// Travel and action are split across calls: off map 22 this only moves, and a
				// later call with the player on the map clears the target and runs the step.
				if(GameState.mapId == 22) {
					setTargetId(-1);
					runStep(0, 1);
				} else {
					goTo(22, -1, -1, -1);
				}
				return;

			case 3:
				if(player.task.step == 0) {
					// Waits two seconds before opening the menu of NPC 4 and sending the command.
					TimeUtil.sleep(2000L);
					GameUtil.chooseNpcMenu(4, 0, 0);
					ServerSender.getInstance().sendCommand(9, 0, 3);
					Hud.refresh();
					return;
				}
				if(player.task.step == 1) {
					if(PlayerData.findById(23) != null) {
						ServerSender.getInstance().selectTarget(PlayerData.findById(23).id);
					}
					Hud.refresh();
					return;
				}
				if(player.task.step == 2) {
					if(GameState.mapId == 23) {
						setTargetId(-1);
						runStep(1, 1);
					} else {
						goTo(23, -1, -1, -1);
					}
					return;
				}
				if(player.task.step != 3) break;
				if(GameState.mapId == 23) {
					setTargetId(-1);
					runStep(2, 1);
				} else {
					goTo(23, -1, -1, -1);
				}
				return;

			case 4:
				if(player.task.step == 0) {
					if(GameState.mapId == 21) {
						setTargetId(-1);
						runStep(-1, 1);
					} else {
						goTo(21, -1, -1, -1);
					}
					return;
				}
				if(player.task.step == 1) {
					if(GameState.mapId == 21) {
						// Unlike step 0, this step sets a specific target id before running, while
						// -1 leaves no target.
						setTargetId(209);
						runStep(3, 1);
					} else {
						goTo(21, -1, -1, -1);
					}
					return;
				}
				if(player.task.step != 2) break;
				if(GameState.mapId == 23) {
					setTargetId(210);
					runStep(4, 1);
				} else {
					goTo(23, -1, -1, -1);
				}
				return;

			case 5:
				if(player.task.step == 0) {
					if(GameState.mapId == 20) {
						setTargetId(-1);
						runStep(3, 1);
					} else {
						goTo(20, -1, -1, -1);
					}
					return;
				}
				if(player.task.step != 1) break;
				if(GameState.mapId == 20) {
					setTargetId(211);
					runStep(54, 1);
				} else {
					goTo(20, -1, -1, -1);
				}
				return;

			case 6:
				if(player.task.step == 0) {
					if(GameState.mapId == 26) {
						setTargetId(-1);
						runStep(-1, 1);
					} else {
						goTo(26, -1, -1, -1);
					}
					return;
				}
				if(player.task.step == 1) {
					// Steps 1 to 3 each travel to a different map using -2 as the second argument
					// rather than -1, then pause half a second.
					super.goTo(2, -2, -1, -1);
					TimeUtil.sleep(500L);
					return;
				}
				if(player.task.step == 2) {
					super.goTo(71, -2, -1, -1);
					TimeUtil.sleep(500L);
					return;
				}
				if(player.task.step == 3) {
					super.goTo(26, -2, -1, -1);
					TimeUtil.sleep(500L);
					return;
				}
				break;

			case 7:
				if(player.task.step == 0) {
					if(GameState.mapId == 71) {
						setTargetId(-1);
						runStep(-1, 1);
					} else {
						goTo(71, -1, -1, -1);
					}
					return;
				}
				if(player.task.step == 1) {
					// Travels to the target map first, then opens the NPC menu in the same call.
					super.goTo(targetMap, -2, -1, -1);
					GameUtil.chooseNpcMenu(npcId, 0, 0);
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 2) {
					ServerSender.getInstance().selectMenu(npcId, 0);
					Hud.refresh();
					return;
				}
				if(player.task.step == 3) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 4) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 5) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 6) {
					GameUtil.chooseNpcMenu(npcId, 0, 0);
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 7) {
					ServerSender.getInstance().selectMenu(npcId, 0);
					Hud.refresh();
					return;
				}
				if(player.task.step == 8) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 9) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 10) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 11) {
					GameUtil.chooseNpcMenu(npcId, 0, 0);
					ServerSender.getInstance().selectMenu(npcId, 0);
					Hud.refresh();
					return;
				}
				if(player.task.step == 12) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				if(player.task.step == 13) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 14) {
					ServerSender.getInstance().selectMenu(npcId, 2);
					Hud.refresh();
					return;
				}
				if(player.task.step == 15) {
					ServerSender.getInstance().selectMenu(npcId, 1);
					Hud.refresh();
					return;
				}
				break;

			case 8:
				if(player.task.step == 0) {
					if(GameState.mapId == 26) {
						setTargetId(-1);
						runStep(-1, 1);
					} else {
						goTo(26, -1, -1, -1);
					}
					return;
				}
				// Every step other than 0 in task 8 travels to the target map and selects the NPC
				// before looking for the talk row.
				super.goTo(targetMap, -2, -1, -1);
				GameUtil.selectNpc(npcId);
				// Reuses the local declared in case 0, which is in scope for the whole switch
				// block.
				npcData = NpcTable.npcs[npcId];
				for(int i = 0; i < npcData.menuItems.length; i++) {
					if(npcData.menuItems[i][0].equals("Nói chuyện")) {
						GameUtil.chooseNpcMenu(npcId, i, 0);
						Hud.refresh();
						TimeUtil.sleep(1000L);
						return;
					}
				}
				break;
		}
	}

	/**
	 * Per-tick entry point; one call issues at most one action.
	 */
	public final void runAutomation() {
		byte targetMap;
		byte npcId;
		PlayerData player = PlayerData.getMyPlayer();
		if(isFinished(player)) {
			GameUtil.showMessage("Xong!");
			TimeUtil.finish();
			return;
		}
		// Target map and NPC are read only after the finish check, so a finished run never queries
		// them.
		targetMap = GameUtil.getTargetMap();
		npcId = GameUtil.getTargetNpc();
		// Dead player: the shared enabled flag is cleared instead of acting.
		if(PlayerData.getMyPlayer().hp <= 0) {
			AutoTask.setEnabled(false);
			return;
		}
		if(player.task == null) {
			if(GameState.mapId != targetMap) {
				super.goTo(targetMap, -2, -1, -1);
			} else {
				GameUtil.chooseNpcMenu(npcId, 0, 0);
				ServerSender.getInstance().selectMenu(npcId, 0);
				Hud.refresh();
				// State -1 is set after talking to the NPC on both the no-task branch and the
				// last-step branch.
				state = -1;
			}
		} else if(player.task.step < player.task.steps.length - 1) {
			handleStep(player, targetMap, npcId);
		} else if(GameState.mapId != targetMap) {
			super.goTo(targetMap, -2, -1, -1);
		} else {
			GameUtil.chooseNpcMenu(npcId, 0, 0);
			ServerSender.getInstance().selectMenu(npcId, 0);
			Hud.refresh();
			state = -1;
		}
	}

	public AutoQuest() {
		// Runs the inherited setup before the task is used.
		super.init();
	}

	public String toString() {
		return "Auto Nhiệm Vụ 10";
	}
}
