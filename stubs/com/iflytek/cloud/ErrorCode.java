/* Stand-in for the iFlytek speech SDK (not served): result codes. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No engine can run here: the stand-ins have no microphone and no voice. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 22001;
}
