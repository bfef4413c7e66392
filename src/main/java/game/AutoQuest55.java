package game;

// Auto Nhiệm Vụ 55
public final class AutoQuest55 extends AutoTask {

    /**
     * Time of the last submit in milliseconds; at zero the first submit goes out at once.
     */
    public long lastActionTime;

    @Override
    public final void init() {
        super.init();
        // Zone captured at start; every later navigate call uses it.
        zone = GameState.zoneId;
    }

    public final void runTask() {
        try {
            // Death is checked first, so no move or submit happens in a dead tick.
            if (GameState.getPlayer().hp <= 0) {
                AutoTask.handleDeath(true);
                return;
            }

            // Nộp vật phẩm nếu đang ở map 24
            if (GameState.currentMap == 24) {
                // Di chuyển tới (372, 336)
                if (GameState.getPlayer().x != 372 || GameState.getPlayer().y != 336) {
                    GameState.moveTo(372, 336);
                    Thread.sleep(100);
                }

                // Nộp vật phẩm (id 219) - delay 2s
                if (System.currentTimeMillis() - lastActionTime >= 2000) {
                    // Kiểm tra còn vật phẩm 219 không
                    if (ItemTable.find(219) != null) {
                        // Submits are spaced at least 2000 ms apart; a call 1999 ms after the last
                        // one skips.
                        Client.get().useItem(GameState.getItem(219).index);
                        lastActionTime = System.currentTimeMillis();
                    } else {
                        // Hết vật phẩm - hoàn thành
                        Delay.stop();
                        // Running out of item 219 ends the task.
                        GameData.showMessage("Xong!");
                    }
                }
            } else {
                // Chưa tới map 24 - di chuyển tới map 24
                navigate(24, zone, -1, -1);
            }
        } catch (Exception e) {}
    }

    @Override
    public final String toString() {
        return "Auto Nhiệm Vụ 55";
    }
}
