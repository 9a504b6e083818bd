/*
 * The three ways a frozen player is reminded of the freeze.
 */
package me.torlevex.freeze.methods;

public enum FreezeMethod {
    CHAT,
    TITLE,
    GUI
}
