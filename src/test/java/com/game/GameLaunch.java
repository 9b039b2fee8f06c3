/*
 * Starts the game the way Android does and shows what the engine receives. Robolectric plays the
 * host: it creates GameApplication, then MainActivity, on a landscape 1280 x 720 device. This class
 * plays the GL surface's part by calling the renderer's onSurfaceChanged as the GL thread would,
 * then sends the engine's OpenLogin request. Every call that reached the engine stand-in is printed.
 * Run: mvn -B test -Dtest=GameLaunch
 */
package com.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLaunch {

    @Test
    public void launch() throws Exception {
        GameHost host = GameHost.launch();
        host.surface(1280, 720);
        host.activity.jniPlatformMessage("{\"key\":\"OpenLogin\"}");
        host.settle();

        for (String call : GameHost.engine()) {
            System.out.println("engine <- " + call);
        }
    }
}
