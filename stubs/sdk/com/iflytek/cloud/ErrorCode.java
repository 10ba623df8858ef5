// Stand-in for iFlytek MSC's ErrorCode: SUCCESS, and the code this stand-in reports when no recogniser is present.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_RECOGNIZER = 21001;
}
