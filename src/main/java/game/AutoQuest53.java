/*
 * Runs one step of an automated quest per runTask call: a dead player goes to handleDeath, off map
 * 42 it navigates there with the zone saved by init, and on map 42 it hunts monsters with template
 * id 347. It stops and shows a message once getFreeSlots() is at most 2 and item 347 is present
 * with at least 99.
 */
package game;

public class AutoQuest53 extends AutoTask {
	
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
			
			// Map 42: kiểm tra vật phẩm 347 đã đủ số lượng chưa
			if (GameState.currentMap == 42) {
				if (GameState.getFreeSlots() > 2 || GameState.isItemMissing(347)
						|| GameState.getItem(347).quantity < 99) {
					// Tìm monster để đánh
					for (int i = 0; i < GameData.monsters.size(); i++) {
						Monster m = (Monster) GameData.monsters.elementAt(i);
						// Out-of-range monsters (over 22 on either axis) are walked to and end the
						// call; each one in range is attacked with a 1000 ms pause.
						if (m != null && m.template.id == 347) {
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
					return;
				}
				// Đã xong nhiệm vụ
				Delay.stop();
				GameData.showMessage("Xong!");
			} else {
				// Di chuyển tới map 42
				navigate(42, zone, -1, -1);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final String toString() {
		return "Auto Nhiệm Vụ 53";
	}
}
