/*
 * Turns quiz socket events into fetches on CheckpointManager. The init, question and answer events
 * each call requestQuestion with their own type id, so the screen is built from the fetched detail
 * rather than from the socket payload. Only the time event is passed on as received.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

import cn.v6.sixrooms.bean.CheckpointQuestionBean;
import cn.v6.sixrooms.bean.CheckpointResultBean;
import cn.v6.sixrooms.bean.CheckpointTimeBean;
import cn.v6.sixrooms.socket.chat.CheckpointListener;

/**
 * The checkpoint quiz's socket messages: the quiz's state (wait, question, answer) is fetched, the time goes to the quiz screen.
 */
final class CheckpointSocketListener implements CheckpointListener {

    private final CheckpointManager manager;

    CheckpointSocketListener(CheckpointManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckpointInit(String num) {
        manager.requestQuestion("1810");
    }

    @Override
    public void onCheckpointTime(CheckpointTimeBean checkpointTimeBean) {
        // The time bean goes out under its own id through the static postEvent, with no fetch.
        CheckpointManager.postEvent("1802", checkpointTimeBean);
    }

    @Override
    public void onCheckpointQuestion(CheckpointQuestionBean checkpointQuestionBean) {
        manager.requestQuestion("1805");
    }

    @Override
    public void onCheckpointAnswer(CheckpointResultBean checkpointResultBean) {
        // the question's detail then holds the answer, the user's judgement and revive cards
        manager.requestQuestion("1807");
    }
}
