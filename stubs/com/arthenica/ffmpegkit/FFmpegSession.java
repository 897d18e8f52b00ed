// Stand-in for FFmpegKit's FFmpegSession (com.arthenica.ffmpegkit): the return code one execute()
// ended with.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;

    FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
