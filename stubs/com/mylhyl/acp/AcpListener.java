/* Stand-in for Acp's AcpListener: told whether the permissions of a request are granted. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
