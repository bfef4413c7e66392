package app.core;

/**
 * Performs at most one quest action per runTask call, so it expects to be called again until
 * questIndex reaches the end.
 */
public class AutoQuestTask extends BaseTask {
	/**
	 * runQuestStep handles indexes 0 to 8, so index 9 or higher counts as finished.
	 */
	public boolean isQuestComplete(GameState gsInst) {
		if (gsInst.questIndex >= 9) {
			return true;
		}
		return false;
	}

	/**
	 * questNpc indexes QuestTable.entries and is passed as the menu owner. A step with no matching
	 * branch does nothing on this call.
	 */
	public void runQuestStep(GameState gsInst, byte mapId, byte questNpc) {
		switch (gsInst.questIndex) {
		case 0: { // talk to the quest NPC
			QuestData questData = QuestTable.entries[questNpc];
			for (int si = 0; si < questData.menu.length; si++) {
				// The label must match exactly. If no row matches, nothing is selected and the
				// menu is left open.
				if (!questData.menu[si][0].equals("Nói chuyện")) {
					continue;
				}
				GameActions.selectMenu(questNpc, si, 0);
				UiManager.closeMenu();
				break;
			}
			break;
		}
		case 1: {
			if (gsInst.currentQuest.step == 0) {
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 1) {
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 2) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 3) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 4) {
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
			}
			break;
		}
		case 2: {
			if (gsInst.currentQuest.step == 0) {
				// The item is used only when ItemCatalog.find returns it; the menu is closed
				// either way.
				if (ItemCatalog.find(194) != null) {
					ScreenManager.getInstance().useItem(GameState.findBagItem(194).index);
				}
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 1) {

				// If already on the map, clear the target and begin the step. Otherwise travel
				// there and let the next call re-check.
				if (GameScreen.mapId == 22) {
					setTarget(-1);
					beginStep(0, 1);
				} else {
					super.moveTo(22, -1, -1, -1);
				}
			}
			break;
		}
		case 3: {
			if (gsInst.currentQuest.step == 0) {
				ThreadUtil.sleep(2000L);
				GameActions.selectMenu(4, 0, 0);
				ScreenManager.getInstance().sendAction(9, 0, 3);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 1) {
				if (ItemCatalog.find(23) != null) {
					ScreenManager.getInstance().useItem(GameState.findBagItem(23).index);
				}
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 2) {
				if (GameScreen.mapId == 23) {
					setTarget(-1);
					beginStep(1, 1);
				} else {
					super.moveTo(23, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 3) {
				if (GameScreen.mapId == 23) {
					setTarget(-1);
					beginStep(2, 1);
				} else {
					super.moveTo(23, -1, -1, -1);
				}
			}
			break;
		}

		case 4: {
			if (gsInst.currentQuest.step == 0) {
				if (GameScreen.mapId == 21) {
					setTarget(-1);
					beginStep(-1, 1);
				} else {
					super.moveTo(21, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 1) {
				if (GameScreen.mapId == 21) {
					setTarget(209);
					beginStep(3, 1);
				} else {
					super.moveTo(21, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 2) {
				if (GameScreen.mapId == 23) {
					setTarget(210);
					beginStep(4, 1);
				} else {
					super.moveTo(23, -1, -1, -1);
				}
			}
			break;
		}
		case 5: {
			if (gsInst.currentQuest.step == 0) {
				if (GameScreen.mapId == 20) {
					setTarget(-1);
					beginStep(3, 1);
				} else {
					super.moveTo(20, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 1) {
				if (GameScreen.mapId == 20) {
					setTarget(211);
					beginStep(54, 1);
				} else {
					super.moveTo(20, -1, -1, -1);
				}
			}
			break;
		}
		case 6: {
			if (gsInst.currentQuest.step == 0) {

				if (GameScreen.mapId == 26) {
					setTarget(-1);
					beginStep(-1, 1);
				} else {
					super.moveTo(26, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 1) {
				super.moveTo(2, -2, -1, -1);
				ThreadUtil.sleep(500L);
			} else if (gsInst.currentQuest.step == 2) {

				super.moveTo(71, -2, -1, -1);
				ThreadUtil.sleep(500L);
			} else if (gsInst.currentQuest.step == 3) {

				super.moveTo(26, -2, -1, -1);
				ThreadUtil.sleep(500L);
			}
			break;
		}
		case 7: {
			if (gsInst.currentQuest.step == 0) {

				if (GameScreen.mapId == 71) {
					setTarget(-1);
					beginStep(-1, 1);
				} else {
					super.moveTo(71, -1, -1, -1);
				}
			} else if (gsInst.currentQuest.step == 1) {
				super.moveTo(mapId, -2, -1, -1);
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 2) {
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 3) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 4) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 5) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 6) {
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 7) {
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 8) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 9) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 10) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 11) {
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 12) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 13) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 14) {
				ScreenManager.getInstance().confirmMenu(questNpc, 2);
				UiManager.closeMenu();
			} else if (gsInst.currentQuest.step == 15) {
				ScreenManager.getInstance().confirmMenu(questNpc, 1);
				UiManager.closeMenu();
			}
			break;
		}
		case 8: {
			if (gsInst.currentQuest.step == 0) {

				if (GameScreen.mapId == 26) {
					setTarget(-1);
					beginStep(-1, 1);
				} else {
					super.moveTo(26, -1, -1, -1);
				}
			} else {
				// Every step after 0 moves to the quest map, opens the NPC and picks the row
				// labelled "Nói chuyện", then waits one second.
				super.moveTo(mapId, -2, -1, -1);
				GameActions.openNpc(questNpc);

				QuestData questData = QuestTable.entries[questNpc];
				for (int si = 0; si < questData.menu.length; si++) {
					if (questData.menu[si][0].equals("Nói chuyện")) {
						GameActions.selectMenu(questNpc, si, 0);
						UiManager.closeMenu();
						ThreadUtil.sleep(1000L);
						break;
					}
				}
			}
			break;
		}
		}
	}

	public void runTask() {
		GameState gsInst = GameState.getInstance();
		// Returns before looking up the quest map or NPC, so nothing else runs once the quests are
		// done.
		if (isQuestComplete(gsInst)) {
			GameActions.showMessage("Xong!");
			ThreadUtil.stopAuto();
			return;
		}
		byte mapId = GameActions.getQuestMap();
		byte questNpc = GameActions.getQuestNpc();
		// With hp at 0 or below, running is switched off before any travel or menu action.
		if (GameState.getInstance().hp <= 0) {
			BaseTask.setRunning(false);
			return;
		}

		// With no active quest, travel to the quest map first. Once there, accept through menu 0
		// and confirmation 0.
		if (gsInst.currentQuest == null) {
			if (GameScreen.mapId != mapId) {
				super.moveTo(mapId, -2, -1, -1);
			} else {
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
				stage = -1;
			}
			return;
		} else if (gsInst.currentQuest.step < gsInst.currentQuest.steps.length - 1) {
			runQuestStep(gsInst, mapId, questNpc);
		} else {
			// last step reached: go back and hand in the quest
			if (GameScreen.mapId != mapId) {
				super.moveTo(mapId, -2, -1, -1);
			} else {
				GameActions.selectMenu(questNpc, 0, 0);
				ScreenManager.getInstance().confirmMenu(questNpc, 0);
				UiManager.closeMenu();
				stage = -1;
			}
		}
	}

	public String toString() {
		return "Auto Nhiệm Vụ 10";
	}

	public AutoQuestTask() {
		super.init();
	}
}
