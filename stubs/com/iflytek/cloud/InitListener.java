/* Stand-in for the iFlytek speech SDK (not served): the callback told when an engine is set up. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
