/*
 * Drives a player through a fixed chain of quests, taking one action per runTask call. runTask
 * checks for completion and hit points first. When standing on questMap it accepts or hands in the
 * current quest; otherwise it delegates to processStep, which switches on questIndex and then on
 * quest.step. Each branch takes a single action: travel with moveTo, set a hunting target and
 * pick-up setting, use an inventory item, or choose entries on questNpc's menu, usually followed
 * by StateSaver.save(). Progress is read only from the Player's questIndex and quest.step, so
 * every call works out its action again from them.
 */
package app.bot;

public class AutoQuestTask extends BotTask {

	public AutoQuestTask() {
		// Runs BotTask's init() at construction, before any runTask call can reach processStep.
		init();
	}

	@Override
	public boolean isTaskDone(Player player) {
		// processStep has cases for quest indices 0 through 8, so reaching 9 or more ends the
		// task; runTask then shows a message and stops.
		return player.questIndex >= 9;
	}

	@Override
	public void processStep(Player player, byte questMap, byte questNpc) {
		// Each case covers one quest index and branches on quest.step. A step with no matching
		// branch falls to break and does nothing this call, so the next call retries with the same
		// state.
		switch (player.questIndex) {
		case 0: {
			QuestData quest = QuestTable.npcs[questNpc];
			for (int i = 0; i < quest.options.length; i++) {
				// Selects the first option whose label matches this text, by its position i. If no
				// option matches, nothing is sent or saved.
				if (quest.options[i][0].equals("Nói chuyện")) {
					GameAction.selectMenu(questNpc,i,0);
					StateSaver.save();
					return;
				}
			}
			break;
		}
		case 1:
			if (player.quest.step == 0) {
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 1) {
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				return;
			} else if (player.quest.step == 2) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 3) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 4) {
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				return;
			}
			break;
		case 2:
			if (player.quest.step == 0) {
				// findItem is called once to check and again to get the slot. If the item is
				// absent, the state is still saved.
				if (Player.findItem(194) != null) {
					MenuController.getInstance().useItem(Player.findItem(194).slot);
				}
				StateSaver.save();
				return;
			} else if (player.quest.step == 1) {
				// Hunting steps first make sure the player is on the right map. Off that map only
				// moveTo is issued, and the target is set on a later call once currentMap matches.
				if (GameState.currentMap == 22) {
					// setPickItem receives -1 on this hunting step, while later steps such as
					// index 4 step 1 pass a specific id like 209 with the same target logic.
					setPickItem(-1);
					setTarget(0, 1);
					return;
				} else {
					moveTo(22, -1, -1, -1);
					return;
				}
			}
			break;
		case 3:
			if (player.quest.step == 0) {
				// Waits 2000 ms before opening menu 4 and sending 9, 0, 3. These values are fixed
				// for this step and do not depend on questNpc.
				ThreadUtil.sleep(2000L);
				GameAction.selectMenu(4, 0, 0);
				MenuController.getInstance().send(9,0,3);
				StateSaver.save();
				return;
			} else if (player.quest.step == 1) {
				if (Player.findItem(23) != null) {
					MenuController.getInstance().useItem(Player.findItem(23).slot);
				}
				StateSaver.save();
				return;
			} else if (player.quest.step == 2) {
				if (GameState.currentMap == 23) {
					setPickItem(-1);
					setTarget(1, 1);
					return;
				} else {
					moveTo(23, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 3) {
				if (GameState.currentMap == 23) {
					setPickItem(-1);
					setTarget(2, 1);
					return;
				} else {
					moveTo(23, -1, -1, -1);
					return;
				}
			}
			break;
		case 4:
			if (player.quest.step == 0) {
				if (GameState.currentMap == 21) {
					setPickItem(-1);
					setTarget(-1, 1);
					return;
				} else {
					moveTo(21, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 1) {
				if (GameState.currentMap == 21) {
					setPickItem(209);
					setTarget(3, 1);
					return;
				} else {
					moveTo(21, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 2) {
				if (GameState.currentMap == 23) {
					setPickItem(210);
					setTarget(4, 1);
					return;
				} else {
					moveTo(23, -1, -1, -1);
					return;
				}
			}
			break;
		case 5:
			if (player.quest.step == 0) {
				if (GameState.currentMap == 20) {
					setPickItem(-1);
					setTarget(3, 1);
					return;
				} else {
					moveTo(20, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 1) {
				if (GameState.currentMap == 20) {
					setPickItem(211);
					setTarget(54, 1);
					return;
				} else {
					moveTo(20, -1, -1, -1);
					return;
				}
			}
			break;
		case 6:
			if (player.quest.step == 0) {
				if (GameState.currentMap == 26) {
					setPickItem(-1);
					setTarget(-1, 1);
					return;
				} else {
					moveTo(26, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 1) {
				// These travel steps pass -2 as moveTo's second argument, unlike the -1 used in
				// the on-map hunting branches, and each pauses 500 ms after moving.
				super.moveTo(2, -2, -1, -1);
				ThreadUtil.sleep(500L);
				return;
			} else if (player.quest.step == 2) {
				super.moveTo(71, -2, -1, -1);
				ThreadUtil.sleep(500L);
				return;
			} else if (player.quest.step == 3) {
				super.moveTo(26, -2, -1, -1);
				ThreadUtil.sleep(500L);
				return;
			}
			break;
		case 7:
			if (player.quest.step == 0) {
				if (GameState.currentMap == 71) {
					setPickItem(-1);
					setTarget(-1, 1);
					return;
				} else {
					moveTo(71, -1, -1, -1);
					return;
				}
			} else if (player.quest.step == 1) {
				// Moves toward questMap, then opens the menu and chooses in the same call. Later
				// steps only choose.
				super.moveTo(questMap, -2, -1, -1);
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 2) {
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				return;
			} else if (player.quest.step == 3) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 4) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 5) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 6) {
				// Like step 1, steps 6 and 11 open the menu with selectMenu before choosing; the
				// other steps only choose.
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 7) {
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				return;
			} else if (player.quest.step == 8) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 9) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 10) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 11) {
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				return;
			} else if (player.quest.step == 12) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			} else if (player.quest.step == 13) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 14) {
				MenuController.getInstance().choose(questNpc, 2);
				StateSaver.save();
				return;
			} else if (player.quest.step == 15) {
				MenuController.getInstance().choose(questNpc, 1);
				StateSaver.save();
				return;
			}
			break;
		case 8:
			if (player.quest.step == 0) {
				if (GameState.currentMap == 26) {
					setPickItem(-1);
					setTarget(-1, 1);
					return;
				} else {
					moveTo(26, -1, -1, -1);
					return;
				}
			} else {
				// Every index-8 step other than 0 takes this branch: move toward questMap, go to
				// the NPC, then pick the matching option, save and wait 1000 ms.
				super.moveTo(questMap, -2, -1, -1);
				GameAction.goToNpc(questNpc);
				QuestData quest = QuestTable.npcs[questNpc];
				for (int i = 0; i < quest.options.length; i++) {
					if (quest.options[i][0].equals("Nói chuyện")) {
						GameAction.selectMenu(questNpc,i,0);
						StateSaver.save();
						ThreadUtil.sleep(1000L);
						return;
					}
				}
			}
			break;
		}
	}
	
	@Override
	public final void runTask() {
		// The checks run in a fixed order, so a finished task stops before any movement and a dead
		// player is handled before quest logic.
		Player player = Player.getCurrent();
		if (isTaskDone(player)) {
			GameAction.showMessage("Xong!");
			ThreadUtil.stop();
			return;
		}
		byte questMap = GameAction.getNpcId();
		byte questNpc = GameAction.getMapId();
		// Hit points at zero or below deactivate the bot through BotTask.setActive(false) and
		// return without acting.
		if (Player.getCurrent().hp <= 0) {
			BotTask.setActive(false);
			return;
		} else if (player.quest == null) {
			// Accepting a quest happens only once currentMap equals questMap. Until then each call
			// only moves.
			if (GameState.currentMap != questMap) {
				super.moveTo(questMap, -2, -1, -1);
				return;
			} else {
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				// state is reset to -1 after the accept action, and the same is done after a
				// hand-in.
				state = -1;
				return;
			}
		} else if (player.quest.step < player.quest.steps.length - 1) {
			processStep(player, questMap, questNpc);
			return;
		} else {
			// The last step mirrors the accept branch: keep moving until on questMap, then select
			// menu 0 and choose entry 0 on questNpc.
			if (GameState.currentMap != questMap) {
				super.moveTo(questMap, -2, -1, -1);
				return;
			} else {
				GameAction.selectMenu(questNpc, 0, 0);
				MenuController.getInstance().choose(questNpc, 0);
				StateSaver.save();
				state = -1;
				return;
			}
		}
	}

	/**
	 * Label shown for this task.
	 */
	public String toString() {
		return "Auto Nhiệm Vụ 10";
	}

}
