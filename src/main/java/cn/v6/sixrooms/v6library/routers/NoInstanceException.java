/*
 * Checked exception thrown by Routers.getModuleInstance when no module instance can be obtained.
 */
package cn.v6.sixrooms.v6library.routers;

public class NoInstanceException extends Exception {
}
