/*
 * Checks that CustomSurfaceView installs RenderConfig and RenderContext, and that RenderConfig
 * picks one EGL config out of those a display offers. An EGL10 implementation built from rows of
 * component sizes records the attribute list it is asked with and answers attribute queries from
 * its rows. Private GLSurfaceView fields are read by reflection, so the checks depend on the
 * framework's own field names.
 */
package com.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@RunWith(RobolectricTestRunner.class)
public class RenderConfigTest {

    @Test
    public void surfaceAsksForAnEs2ConfigFromTheTable() {
        CustomSurfaceView view = new CustomSurfaceView(RuntimeEnvironment.getApplication());
        // Assigning the chooser to a RenderConfig also checks its type, since any other chooser
        // would fail the cast here.
        RenderConfig config = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        assertTrue(ReflectionHelpers.getField(view, "mEGLContextFactory") instanceof RenderContext);

        // Three configs: eight-bit RGBA with 24-bit depth, 565 with 16-bit depth and 8-bit
        // stencil, and 888 without alpha with 24-bit depth and 8-bit stencil; only the middle one
        // is expected to be chosen.
        Display display = new Display(new int[] {8, 8, 8, 8, 24, 0}, new int[] {5, 6, 5, 0, 16, 8}, new int[] {8, 8, 8, 0, 24, 8});
        assertSame(display.configs[1], config.chooseConfig(display, null));
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, config.getChooseConfig());
        // The request lists depth 24 and stencil 0, yet the chosen config has depth 16 and stencil
        // 8, so the choice is made over the returned list rather than by the request alone; the
        // leading pair of values is checked as given.
        assertArrayEquals(new int[] {12352, 4, EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_DEPTH_SIZE, 24, EGL10.EGL_NONE}, display.request);

        // A fresh chooser facing only the eight-bit RGBA config returns null, and its remembered
        // sizes stay at six zeros.
        RenderConfig none = new RenderConfig();
        assertNull(none.chooseConfig(new Display(new int[] {8, 8, 8, 8, 24, 0}), null));
        assertArrayEquals(new int[6], none.getChooseConfig());
    }

    /** A display whose configs have these red, green, blue, alpha, depth and stencil sizes. */
    private static class Display implements EGL10 {
        /**
         * Column order of each sizes row: red, green, blue, alpha, depth, stencil.
         */
        private static final int[] ATTRIBUTES = {EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE};
        final int[][] sizes;
        final EGLConfig[] configs;
        int[] request;

        /**
         * Each row gets its own anonymous EGLConfig, so configs differ by identity and attribute
         * lookups match them with ==.
         */
        Display(int[]... sizes) {
            this.sizes = sizes;
            configs = new EGLConfig[sizes.length];
            for (int i = 0; i < sizes.length; i++) {
                configs[i] = new EGLConfig() {
                };
            }
        }

        /**
         * Ignores the requested attributes and the size argument, hands back every config in row
         * order, and keeps the attribute list for later checks.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] attributes, EGLConfig[] out, int size, int[] count) {
            request = attributes;
            System.arraycopy(configs, 0, out, 0, configs.length);
            count[0] = configs.length;
            return true;
        }

        /**
         * Leaves value[0] untouched for an unknown config or an attribute outside ATTRIBUTES, and
         * reports success either way.
         */
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
            for (int i = 0; i < configs.length; i++) {
                for (int a = 0; a < ATTRIBUTES.length; a++) {
                    if (configs[i] == config && ATTRIBUTES[a] == attribute) {
                        value[0] = sizes[i][a];
                    }
                }
            }
            return true;
        }

        /**
         * The remaining EGL calls do nothing and return false, null or 0.
         */
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object d) { return null; }
        public int eglGetError() { return 0; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int n) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int e, Object b) { return false; }
        public boolean eglReleaseThread() { return false; }
    }
}
