/*
 * Stand-in for the native engine library Client: the native methods of RenderView.
 */
package com.game.client;

import com.core.RenderView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(RenderView.class)
public class ShadowRenderView extends ShadowGLSurfaceView {

    @Implementation
    protected void nativeGameMessage(String str) {
        Client.log("nativeGameMessage", str);
    }

    @Implementation
    protected void nativeResume() {
        Client.log("nativeResume");
    }

    @Implementation
    protected void nativeStop() {
        Client.log("nativeStop");
    }

    @Implementation
    protected void nativeExit() {
        Client.log("nativeExit");
    }

    @Implementation
    protected void nativeTouch(int type, int pointer, int x, int y) {
        Client.log("nativeTouch", type, pointer, x, y);
    }

    @Implementation
    protected void nativeChar(byte[] buff, int length) {
        // Client.log decodes the whole buffer as UTF-8, whatever length says. length is only
        // logged beside it.
        Client.log("nativeChar", buff, length);
    }

    @Implementation
    protected void nativeKey(int keyCode, int state) {
        Client.log("nativeKey", keyCode, state);
    }

    @Implementation
    protected void nativeKillFocus(boolean bFocus) {
        Client.log("nativeKillFocus", bFocus);
    }
}
