/*
 * Unchecked exception that pairs a server error code with its message; only this package can
 * construct it, but any caller may reset the code.
 */
package cn.v6.sixrooms.v6library.network;

public class ServerException extends RuntimeException {

	private String mErrorCode;

	ServerException(String errorCode, String message) {
		super(message);
		this.mErrorCode = errorCode;
	}


	public String getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
	}
}
