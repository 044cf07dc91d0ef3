/*
 * Replacement for the smsrobot library's request method enum: only the method this app calls.
 */
package com.smsrobot.lib.rest;

public enum RequestMethod {
    GET
}
