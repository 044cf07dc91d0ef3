/*
 * Replacement for the smsrobot library's log switch: debug logging is off.
 */
package com.smsrobot.lib.log;

public class LogConfig {
    public static final boolean DEBUG = false;
}
