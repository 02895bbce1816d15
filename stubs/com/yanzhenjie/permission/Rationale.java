/* Stand-in for AndPermission's Rationale: goes on with or gives up a request after its rationale. */
package com.yanzhenjie.permission;

public interface Rationale {
    void resume();

    void cancel();
}
