/*
 * Picks an EGL framebuffer config for GLSurfaceView in two stages. chooseConfig first builds an
 * attribute list and asks EGL for up to 20 candidates: an optional ES2 renderable bit, then color,
 * alpha, stencil and depth sizes, then optional multisampling. It walks the candidates in the
 * order EGL returned them and accepts the first whose exact sizes match a row of a fixed table.
 * That row is stored in mChooseConfig for getChooseConfig.
 */
package com.core;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class RenderConfig implements GLSurfaceView.EGLConfigChooser {

	/**
	 * Returns the matched table row as red, green, blue, alpha, depth, stencil; it holds all zeros
	 * until chooseConfig finds a match.
	 */
	public int[] getChooseConfig() {
		return mChooseConfig;
	}

	private static final int EGL_OPENGL_ES2_BIT = 4;
	private static final int EGL_RENDERABLE_TYPE = 12352;

	protected int redSize = 5;
	protected int greenSize = 6;
	protected int blueSize = 5;
	protected int alphaSize = 0;
	protected int stencilSize = 0;
	protected int depthSize = 24;
	/**
	 * An EGL_NONE-terminated key/value list; each stage rebuilds it by dropping the old terminator
	 * and appending new pairs.
	 */
	protected int[] mConfigAttrs = null;

	protected boolean bES2 = true;
	protected boolean bEnableAA = false;

	protected int[] mChooseConfig = new int[6];

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] oldConf;
		int i, n;
		EGLConfig result = null;
		EGLConfig[] eglConfigs;

		/*
		 * Request an ES2-renderable config.
		 */
		if (bES2) {
			if (mConfigAttrs == null) {
				int[] array = new int[1];
				array[0] = EGL10.EGL_NONE;
				mConfigAttrs = array;
			}
			oldConf = mConfigAttrs;

			// Length is the old list minus its terminator, plus one pair and a new terminator, so
			// the single EGL_NONE grows to 3 entries.
			mConfigAttrs = new int[oldConf.length + 3 - 1];

			for (i = 0; i < oldConf.length - 1; ++i)
				mConfigAttrs[i] = oldConf[i];

			mConfigAttrs[i++] = EGL_RENDERABLE_TYPE;
			mConfigAttrs[i++] = EGL_OPENGL_ES2_BIT;
			mConfigAttrs[i++] = EGL10.EGL_NONE;
		}

		if (mConfigAttrs == null) {
			int[] array = new int[1];
			array[0] = EGL10.EGL_NONE;
			mConfigAttrs = array;
		}
		oldConf = mConfigAttrs;
		if(bEnableAA)
		{
			// Six size pairs plus a terminator add 13 entries, or 17 with the two sampling pairs;
			// after the ES2 stage the 3-entry list grows to 15, or 19 with anti-aliasing.
			mConfigAttrs = new int[oldConf.length + 17 - 1];
		}
		else
		{
			mConfigAttrs = new int[oldConf.length + 13 - 1];	
		}

		for (i = 0; i < oldConf.length - 1; ++i)
			mConfigAttrs[i] = oldConf[i];

		mConfigAttrs[i++] = EGL10.EGL_RED_SIZE;
		mConfigAttrs[i++] = redSize;
		mConfigAttrs[i++] = EGL10.EGL_GREEN_SIZE;
		mConfigAttrs[i++] = greenSize;
		mConfigAttrs[i++] = EGL10.EGL_BLUE_SIZE;
		mConfigAttrs[i++] = blueSize;
		mConfigAttrs[i++] = EGL10.EGL_ALPHA_SIZE;
		mConfigAttrs[i++] = alphaSize;
		mConfigAttrs[i++] = EGL10.EGL_STENCIL_SIZE;
		mConfigAttrs[i++] = stencilSize;
		mConfigAttrs[i++] = EGL10.EGL_DEPTH_SIZE;
		mConfigAttrs[i++] = depthSize;

		/*
		 * Enable Anti-Aliasing.
		 */
		if(bEnableAA)
		{
			mConfigAttrs[i++] = EGL10.EGL_SAMPLE_BUFFERS;
			mConfigAttrs[i++] = 1;
			mConfigAttrs[i++] = EGL10.EGL_SAMPLES;
			mConfigAttrs[i++] = 2;
		}

		mConfigAttrs[i] = EGL10.EGL_NONE;
		eglConfigs = new EGLConfig[20];
		n = 0;

		int[] num_config = new int[1];

		egl.eglChooseConfig(display, mConfigAttrs, eglConfigs,
				eglConfigs.length, num_config);

		// Each row is red, green, blue, alpha, depth, stencil, in the same order the attributes
		// are read below. EGL treats requested sizes as minimums, so this exact match is what
		// fixes the final format.
		int[][] validConfigs = { 
				{ 8, 8, 8, 0, 24, 8 }, 
				{ 8, 8, 8, 8, 24, 8 }, 
				{ 8, 8, 8, 0, 16, 8 }, 
				{ 8, 8, 8, 8, 16, 8 }, 
				{ 5, 6, 5, 0, 24, 8 }, 
				{ 5, 6, 5, 0, 16, 8 } };
		
		int r, g, b, a, d, s;
		
		int[] configAttr = new int[1];
		
		for (n = 0; n < num_config[0]; ++n) 
		{
			egl.eglGetConfigAttrib(display, eglConfigs[n], 
				EGL10.EGL_RED_SIZE, configAttr);
			r = configAttr[0];
			
			egl.eglGetConfigAttrib(display, eglConfigs[n], 
				EGL10.EGL_GREEN_SIZE, configAttr);
			g = configAttr[0];
			
			egl.eglGetConfigAttrib(display, eglConfigs[n],
				EGL10.EGL_BLUE_SIZE, configAttr);
			b = configAttr[0];
			
			egl.eglGetConfigAttrib(display, eglConfigs[n], 
				EGL10.EGL_ALPHA_SIZE, configAttr);
			a = configAttr[0];
			
			egl.eglGetConfigAttrib(display, eglConfigs[n], 
				EGL10.EGL_DEPTH_SIZE, configAttr);
			d = configAttr[0];
			
			egl.eglGetConfigAttrib(display, eglConfigs[n], 
				EGL10.EGL_STENCIL_SIZE, configAttr);
			s = configAttr[0];

			for (i = 0; i < validConfigs.length; ++i) 
			{
				if (r == validConfigs[i][0] && 
						g == validConfigs[i][1] &&
						b == validConfigs[i][2] && 
						a == validConfigs[i][3] && 
						d == validConfigs[i][4] &&
						s == validConfigs[i][5]) 
				{
					result = eglConfigs[n];
					mChooseConfig = validConfigs[i];
					System.out.println(">>> EGL Config R:"+r+" G:"+g+" B:"+b+" A:"+a+" D:"+d+" S:"+s);
					break;
				}
			}
			if (result != null)
				break;
		}
		// Null when none of the returned candidates matches any row.
		return result;
	}

}
