/*
 * A single abstract hook, init, through which each service receives the context it works with.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base class of the app's SDK services. The app creates each service and initialises it with
 * its activity.
 */
public abstract class SDKClass {
    public abstract void init(Context context);
}
