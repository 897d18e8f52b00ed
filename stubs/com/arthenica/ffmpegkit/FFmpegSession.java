// Stand-in for FFmpegKit's FFmpegSession (com.arthenica.ffmpegkit): the arguments of one execute()
// and the return code it ended with.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String[] arguments;
    private final ReturnCode returnCode;

    FFmpegSession(String[] arguments, ReturnCode returnCode) {
        this.arguments = arguments;
        this.returnCode = returnCode;
    }

    public String[] getArguments() {
        return arguments.clone();
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
