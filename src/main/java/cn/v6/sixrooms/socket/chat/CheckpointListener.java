/*
 * Callback set for a quiz-style round: an implementer gets an initial value as a raw string, then
 * timer, question and answer-result beans.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.CheckpointQuestionBean;
import cn.v6.sixrooms.bean.CheckpointResultBean;
import cn.v6.sixrooms.bean.CheckpointTimeBean;

/**
 * 闯关的回调
 */
public interface CheckpointListener {
   void  onCheckpointInit(String num);

   void   onCheckpointTime(CheckpointTimeBean checkpointTimeBean);

   void  onCheckpointQuestion(CheckpointQuestionBean checkpointQuestionBean);

   void onCheckpointAnswer(CheckpointResultBean  checkpointResultBean);

}
