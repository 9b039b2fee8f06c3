/*
 * Stand-in for the publisher SDK's logout callback (the SDK can't be had here).
 */
package com.lingwan.baselibrary.interfaces;

public interface LWLogoutCallback {
    void logout();
}
