/*
 * Mutable login notice. type starts as "0" and sofaPosition as 0 until they are set.
 */
package cn.v6.sixrooms.v6library.event;

/**
 * The user logged in. type says what the login was for ("0" by default); a login started from a
 * sofa seat (SOFA) carries the seat.
 */
public class LoginEvent {

    public static final int SOFA = 1;

    private String type = "0";
    /**
     * Meaningful only for a sofa login; otherwise it stays 0.
     */
    private int sofaPosition;

    public String getType() {
        return type;
    }

    public int getSofaPosition() {
        return sofaPosition;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSofaPosition(int sofaPosition) {
        this.sofaPosition = sofaPosition;
    }
}
