/*
 * A singleton that reads the current thread's stack to label log messages with a source file and
 * line. The loop scans every frame and overwrites the result on each match, so when several frames
 * are named getTag, the last one in the array wins. The frame just after a match is taken as its
 * caller.
 */
package com.belrador.calculadoraanimal.component;

public final class CallerLocation {
    public static final CallerLocation INSTANCE = new CallerLocation();

    // Returns "(File:line)" of the frame that called a method named getTag, or "" if there is none.
    public final String describeCaller() {
        String location = "";
        Thread thread = Thread.currentThread();
        StackTraceElement[] stackTrace;
        int length = (stackTrace = thread.getStackTrace()).length;

        for(int i = 0; i < length; ++i) {
            StackTraceElement element = stackTrace[i];
            if ("getTag".equals(element.getMethodName())) {
                int next = i + 1;
                StackTraceElement caller = stackTrace[next];
                String fileName = caller.getFileName();
                StackTraceElement callerLine = stackTrace[next];
                location = "(" + fileName + ":" + callerLine.getLineNumber() + ")";
            }
        }

        return location;
    }

    private CallerLocation() {
    }
}
