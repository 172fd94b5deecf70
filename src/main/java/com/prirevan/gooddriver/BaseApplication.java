/*
 * Empty abstract Application subclass; it adds no fields or behaviour of its own.
 */
package com.prirevan.gooddriver;

import android.app.Application;

public abstract class BaseApplication extends Application
{
}
