/*
 * One game tick: passes the activity's current time in seconds to growTree.UpdateGame, and skips
 * the tick while growTree is null.
 */
package jp.co.telvivio.rollingzombie;

class GameTickTask implements Runnable {

    final MainActivity activity;
    GameTickTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.growTree != null) {
            activity.growTree.UpdateGame(activity.currentTimeSeconds());
        }
    }
}
