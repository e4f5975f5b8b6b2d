/*
 * Stand-in for the Crashlytics kit, which no registry here serves. It reports nothing: it is the
 * kit object the screens hand to Fabric.with, and nothing more.
 */
package com.crashlytics.android;

public class Crashlytics {
}
