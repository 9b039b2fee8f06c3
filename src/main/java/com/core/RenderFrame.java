/*
 * Drives the native renderer from surface callbacks and keeps the window size in landscape form,
 * with width at least height. The first landscape onSurfaceChanged after initParam calls
 * nativeInit once with the stored parameters and then notifies the view. Later size changes call
 * nativeResize, and onDrawFrame forwards to nativeActivite only after initialization.
 */
package com.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class RenderFrame implements CustomSurfaceView.Renderer {

	protected static final String TAG = "GamePlatform";

	private int mWindowWidth = 0;
	private int mWindowHeight = 0;
	private String mVersionName = "";
	private String mPackageDirectory = "";
	private String mWorkDirectory = "";
	private String mProductName = "";
	private float mScaleFactor = 1.0f;
	private Context mContext = null;
	private boolean mUpdatePackage = false;
	private boolean mInitialize = false;
	private RenderView mView = null;
	private boolean mForceGLES2_0 = false;

	/**
	 * Build.MODEL values that make nativeInit receive forceGLES2 true; matching is exact and
	 * case-sensitive.
	 */
	String[] models = { "Redmi Note 2" };

	public RenderFrame() {
	}

	public void initParam(RenderView view, int windowWidth, int windowHeight,
			float scaleFactor, String version, boolean updatePackage,
			String directory, String workDirectory, String productName,
			Context context) {
		// Stores the larger side as width, so 720 by 1280 is kept as 1280 by 720.
		if (windowWidth > windowHeight) {
			mWindowWidth = windowWidth;
			mWindowHeight = windowHeight;
		} else {
			mWindowWidth = windowHeight;
			mWindowHeight = windowWidth;
		}
		mScaleFactor = scaleFactor;
		mVersionName = version;
		mUpdatePackage = updatePackage;
		mContext = context;
		mPackageDirectory = directory;
		mWorkDirectory = workDirectory;
		mProductName = productName;
		mView = view;
	}

	@Override
	public void onDrawFrame() {
		if (mInitialize == false)
			return;

		nativeActivite();
	}

	@Override
	public void onSurfaceChanged(int w, int h) {
		Log.e(TAG, "RenderFrame onSurfaceChanged() w = " + w + "; h = " + h);

		// Only a landscape size can trigger nativeInit, and initParam must have run first because
		// its fields are passed straight through.
		if (w > h) {
			mWindowWidth = w;
			mWindowHeight = h;

			if (!mInitialize) 
			{
				mInitialize = true;
				
				String phoneModel= Build.MODEL;   
				for (int i=0; i<models.length; i++) {
					if (models[i].equals(phoneModel)) {
						mForceGLES2_0 = true;
						Log.e(TAG, "mForceGLES2_0 = " + Boolean.toString(mForceGLES2_0));
						break;
					}

				}
				nativeInit(mWindowWidth, mWindowHeight, mScaleFactor,
						mVersionName, mUpdatePackage, mProductName,
						mWorkDirectory, mPackageDirectory, mForceGLES2_0);

				mView.initSuccess();
			} else
				nativeResize(mWindowWidth, mWindowHeight, mScaleFactor);
		} else {
			// A portrait size is swapped, so 720x1280 becomes 1280x720, and is only resized once
			// the native side is initialized; it never initializes it.
			mWindowWidth = h;
			mWindowHeight = w;
			if (mInitialize)
				nativeResize(mWindowWidth, mWindowHeight, mScaleFactor);
		}

	}

	@Override
	public void onSurfaceCreated() {

	}

	protected native void nativeActivite();

	protected native void nativeInit(int windowWidth, int windowHeight,
			float scaleFactor, String versionName, boolean updatePackage,
			String productName, String workDirectory, String packageDirectory,
			boolean forceGLES2);

	protected native void nativeResize(int windowWidth, int windowHeight,
			float scaleFactor);
}
