package game;

public final class AutoQuest27 extends AutoTask {

    /**
     * Time of the last submit in milliseconds; it starts at zero, so the first submit is never
     * delayed.
     */
    public long lastActionTime;

    @Override
    public final void init() {
        super.init();
        // The zone at start is kept and passed to navigate on every later call.
        zone = GameState.zoneId;
    }

    public final void runTask() {
        try {
            // Death is handled first, and nothing else runs in that call.
            if (GameState.getPlayer().hp <= 0) {
                AutoTask.handleDeath(true);
                return;
            }
            
            // Nộp vật phẩm nếu đang ở map 63
            if (GameState.currentMap == 63) {
                // Di chuyển tới (1691, 336)
                if (GameState.getPlayer().x != 1691 || GameState.getPlayer().y != 336) {
                    GameState.moveTo(1691, 336);
                    Thread.sleep(100);
                }
                    
                // Nộp vật phẩm (id 219) - delay 2s
                if (System.currentTimeMillis() - lastActionTime >= 2000) {
                    // Kiểm tra còn vật phẩm 219 không
                    if (ItemTable.find(219) != null) {
                        // At most one submit per 2000 ms; a call 1500 ms after the last submit
                        // does nothing.
                        Client.get().useItem(GameState.getItem(219).index);
                        lastActionTime = System.currentTimeMillis();
                    } else {
                        // Hết vật phẩm - hoàn thành
                        Delay.stop();
                        // When no item 219 is left, the task stops itself.
                        GameData.showMessage("Xong!");
                    }
                }
            } else {
                // Chưa tới map 63 - di chuyển tới map 63
                navigate(63, zone, -1, -1);
            }
        } catch (Exception e) {}
    }

    @Override
    public final String toString() {
        return "Auto Nhiệm Vụ 27";
    }
}
