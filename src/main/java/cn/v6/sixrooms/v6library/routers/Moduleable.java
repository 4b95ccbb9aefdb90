/*
 * Contract for a module that is set up and torn down with a Context.
 */
package cn.v6.sixrooms.v6library.routers;

import android.content.Context;

public interface Moduleable {
    void init(Context context);

    void destroy(Context context);
}
