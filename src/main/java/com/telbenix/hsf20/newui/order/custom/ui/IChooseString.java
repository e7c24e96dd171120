/*
 * Contract for choice views that report their choice as a string.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

public interface IChooseString {
    String chooseString();
}
