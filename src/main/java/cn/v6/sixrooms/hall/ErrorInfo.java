/*
 * Immutable pair set once in the constructor. code is a string so server flags and local integer
 * codes share one field.
 */
package cn.v6.sixrooms.hall;

/**
 * Why a related list could not load: the server's flag (or a local error code) and its message.
 */
public class ErrorInfo {
    private final String code;
    private final String msg;

    public ErrorInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
