/*
 * Both click methods go through itemView, which lays the list out first, because a RecyclerView
 * binds its view holders only during layout.
 */
package testsupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Taps a RecyclerView item (or a view inside it) after laying the list out, as a tap on the screen would. */
public final class Lists {

    private Lists() {
    }

    public static void click(RecyclerView list, int position) {
        itemView(list, position).performClick();
    }

    public static void click(RecyclerView list, int position, int childId) {
        itemView(list, position).findViewById(childId).performClick();
    }

    private static View itemView(RecyclerView list, int position) {
        // A fixed, exact 2000 by 2000 size gives the items room to be bound. A position that is
        // not bound after this layout gets a null holder, and the call then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
