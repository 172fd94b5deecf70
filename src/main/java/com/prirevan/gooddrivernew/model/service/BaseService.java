/*
 * Abstract Android Service base whose getContext returns the service itself as its Context.
 */
package com.prirevan.gooddrivernew.model.service;

import android.app.Service;
import android.content.Context;

/**
 * Service基础类
 *
 */
public abstract class BaseService extends Service
{   
	public final Context getContext(){ return this; }
}
