// Stand-in for FFmpegKit's ReturnCode (com.arthenica.ffmpegkit): the exit value of a session, 0 for
// success.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public boolean isValueSuccess() {
        return value == SUCCESS;
    }
}
