/*
 * Contract for a stream source: the current stream name, a status code from the constants below, a
 * title check, the next stream, and whether switching is allowed.
 */
package cn.v6.sixrooms.utils.phone;

public interface FlvInterface {
    int HIGH = 0;
    int STANDARD = 1;
    int NONE = -1;

    String getCurrentFlv();

    int getFlvStatus();

    boolean checkFlvTitle(String title, String id);

    String getNextFlv();

    boolean isChangeable();



}
