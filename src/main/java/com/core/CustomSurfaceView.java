/*
 * The GL surface the engine draws in. The constructor installs RenderConfig as EGL config chooser
 * and RenderContext as context factory, so the surface gets an ES2 context. The view is its own
 * GLSurfaceView.Renderer and passes the GL thread's callbacks, without their GL arguments, to the
 * game's Renderer. setRenderer may be called again: the newer game renderer replaces the older one,
 * while GLSurfaceView's own setRenderer runs only once. setFrameInterval caps the draw rate.
 */
package com.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CustomSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int w, int h);

        void onDrawFrame();
    }

    private volatile Renderer mGameRenderer = null;
    /**
     * Shortest time between two frames in nanoseconds; 0 draws as fast as the GL thread runs.
     */
    private volatile long mFrameNanos = 0;
    private long mLastFrame = 0;

    public CustomSurfaceView(Context context) {
        super(context);
        setEGLConfigChooser(new RenderConfig());
        setEGLContextFactory(new RenderContext());
    }

    public void setRenderer(Renderer renderer) {
        boolean first = mGameRenderer == null;
        mGameRenderer = renderer;
        if (first) {
            super.setRenderer(this);
        }
    }

    /**
     * Draws at most fps frames a second; fps must be above 0.
     */
    public void setFrameInterval(int fps) {
        mFrameNanos = 1000000000L / fps;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mGameRenderer.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mGameRenderer.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long wait = mLastFrame + mFrameNanos - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mLastFrame = System.nanoTime();
        mGameRenderer.onDrawFrame();
    }
}
