/* Stand-in for AndPermission's RationaleListener: asked to explain a request before it is made again. */
package com.yanzhenjie.permission;

public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
