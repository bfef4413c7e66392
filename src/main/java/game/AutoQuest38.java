/*
 * Runs one step of an automated quest each time runTask is called: a dead player is passed to
 * handleDeath, off map 64 it navigates there, and on map 64 it hunts monsters with template id 236
 * or 237 until the stop test passes, then calls Delay.stop and shows a message. init must run
 * first so zone holds the starting zone.
 */
package game;

public class AutoQuest38 extends AutoTask {
	
	@Override
	public final void init() {
        super.init();
        zone = GameState.zoneId;
	}

	@Override
	public final void runTask() {
		try {
			if (GameState.getPlayer().hp <= 0) {
				AutoTask.handleDeath(true);
				return;
			}
			
			// Map 64: kiểm tra vật phẩm 236 và 237 đã đủ số lượng chưa
			if (GameState.currentMap == 64) {
				// Hunting continues while getFreeSlots() returns more than 2, either item is
				// missing, or either stack is under 100; it stops only when all of these are
				// false.
				if (GameState.getFreeSlots() > 2 || GameState.isItemMissing(236)
						|| GameState.isItemMissing(237) || GameState.getItem(236).quantity < 100
						|| GameState.getItem(237).quantity < 100) {
					// Tìm monster để đánh
					for (int i = 0; i < GameData.monsters.size(); i++) {
						Monster m = (Monster) GameData.monsters.elementAt(i);
						if (m != null && (m.template.id == 236 || m.template.id == 237)) {
							// A monster more than 22 away on either axis is set as attackTarget
							// and walked to, and the call ends there; monsters in range are
							// attacked one after another with a 1000 ms pause each.
							if (Math.abs(GameState.getPlayer().x - m.x) > 22
									|| Math.abs(GameState.getPlayer().y - m.y) > 22) {
								GameState.getPlayer().attackTarget = m;
								GameState.moveTo(m.x, m.y);
								return;
							}
							Client.get()
									.attack(m.id);
							Thread.sleep(1000);
						}
					}
					// Returning here keeps the stop below from running while the quest is still
					// unfinished.
					return;
				}
				// Đã xong nhiệm vụ
				Delay.stop();
				GameData.showMessage("Xong!");
			} else {
				// Di chuyển tới map 64
				navigate(64, zone, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final String toString() {
		return "Auto Nhiệm Vụ 38";
	}
}
