/*
 * Stand-in for the native engine library Client: the native methods of RenderFrame.
 */
package com.game.client;

import com.core.RenderFrame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RenderFrame.class)
public class ShadowRenderFrame {

    @Implementation
    protected void nativeActivite() {
        // Runs in place of the native method and only logs, so a test can count frames.
        Client.log("nativeActivite");
    }

    @Implementation
    protected void nativeInit(int windowWidth, int windowHeight, float scaleFactor, String versionName,
                              boolean updatePackage, String productName, String workDirectory,
                              String packageDirectory, boolean forceGLES2) {
        Client.log("nativeInit", windowWidth, windowHeight, scaleFactor, versionName, updatePackage,
                productName, workDirectory, packageDirectory, forceGLES2);
    }

    @Implementation
    protected void nativeResize(int windowWidth, int windowHeight, float scaleFactor) {
        Client.log("nativeResize", windowWidth, windowHeight, scaleFactor);
    }
}
