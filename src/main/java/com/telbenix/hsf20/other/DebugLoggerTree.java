/*
 * Replaces Timber's default class-name tag with the calling file and line, e.g.
 * (MainActivity.java:42), so each log line points at its call site.
 */
package com.telbenix.hsf20.other;

import timber.log.Timber;

/** Timber tree for logging builds: tags each line "(File.java:line)", which IDE consoles link to the source. */
public final class DebugLoggerTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
