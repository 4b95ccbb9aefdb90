package cn.v6.sixrooms.bean;

/**
 * One entry of a choice list: the text shown and the value it stands for.
 */
public class Item {
    private final String name;
    private final int type;

    public Item(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
