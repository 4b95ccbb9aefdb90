/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the part shown below the content when pulled up. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
