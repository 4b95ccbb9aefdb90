package cn.v6.sixrooms.presenter.runnable;

/** 
  * 沙发控制接口
  *  
  */ 
public interface SofaControlable {
	 /**
	  * 发送沙发
	  * @param banZhuId
	  * @param seatIndex
	  * @param isSendFree
	  */
	void sendSofa(int banZhuId, int seatIndex, boolean isSendFree);
}
