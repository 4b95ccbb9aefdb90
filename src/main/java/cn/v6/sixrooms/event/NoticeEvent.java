/*
 * Event carrying an int result code; SUCCESS and ERROR name the values 0 and 1, though the
 * constructor accepts any int.
 */
package cn.v6.sixrooms.event;

public class NoticeEvent {
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	
	private int result;
	
	public NoticeEvent(int result){
		this.result = result;
	}

	public int getResult() {
		return result;
	}

}
