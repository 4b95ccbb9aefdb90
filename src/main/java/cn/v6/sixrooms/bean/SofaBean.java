/*
 * Describes one sofa seat; tid, type and seats can be changed through setters, while timestamp and
 * num have only getters. hasCrown has only a setter.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A sofa seat (tid) of the room: its level (type), the user on it (seats: uid and name) and how many
 * times it was bought (num).
 */
public class SofaBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tid;
    private String type;
    private String timestamp;
    /**
     * getSeats returns this array itself and setSeats stores the one passed in, so changing the
     * array's entries changes the bean too.
     */
    private String[] seats;
    /**
     * An int, so it is 0 when never set.
     */
    private int num;
    private boolean hasCrown;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String[] getSeats() {
        return seats;
    }

    public void setSeats(String[] seats) {
        this.seats = seats;
    }

    public int getNum() {
        return num;
    }

    public void setHasCrown(boolean hasCrown) {
        this.hasCrown = hasCrown;
    }
}
