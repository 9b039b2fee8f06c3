/*
 * Creates and destroys the EGL context for the GL view, always requesting client version 2 and
 * sharing objects with no other context.
 */
package com.core;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class RenderContext implements GLSurfaceView.EGLContextFactory {

	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display,
			EGLConfig config) {
		
		// Attributes are key/value pairs ended by EGL_NONE; whatever eglCreateContext returns is
		// passed back unchanged.
		return egl.eglCreateContext(display, config,
			EGL10.EGL_NO_CONTEXT, new int[] { EGL_CONTEXT_CLIENT_VERSION, 2,
				EGL10.EGL_NONE });
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}

}
