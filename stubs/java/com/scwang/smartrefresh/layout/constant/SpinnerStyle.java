/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: how a header sits while pulled; indexed by the srlClassicsSpinnerStyle attribute. */
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {

    public static final SpinnerStyle Translate = new SpinnerStyle(0);
    public static final SpinnerStyle FixedBehind = new SpinnerStyle(1);
    public static final SpinnerStyle Scale = new SpinnerStyle(2);
    public static final SpinnerStyle FixedFront = new SpinnerStyle(3);
    public static final SpinnerStyle MatchLayout = new SpinnerStyle(4);
    public static final SpinnerStyle[] values = {Translate, FixedBehind, Scale, FixedFront, MatchLayout};

    public final int ordinal;

    private SpinnerStyle(int ordinal) {
        this.ordinal = ordinal;
    }
}
