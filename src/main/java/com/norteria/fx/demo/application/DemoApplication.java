package com.norteria.fx.demo.application;

import com.norteria.fx.core.application.YWFXSDKApplication;

/**
 * description:Demo的Application父类
 */
public abstract class DemoApplication extends YWFXSDKApplication {
}
