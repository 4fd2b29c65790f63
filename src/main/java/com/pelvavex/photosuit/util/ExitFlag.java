package com.pelvavex.photosuit.util;

/**
 * Tells the main screen that leaving is already pending, so back finishes at once without the exit
 * dialog. Nothing in the app sets the flag, so it stays at its default, false.
 */
public class ExitFlag {

    private static boolean pending = false;

    /**
     * pending is private and has no writer, so this returns false.
     */
    public static boolean isPending() {
        return pending;
    }
}
