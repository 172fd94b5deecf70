/*
 * Prefixes each task path with a fixed local-network server address.
 */
package com.prirevan.gooddrivernew.task;

public abstract class BaseNodeJsTaskLocal extends BaseGooddriverTask
{
    protected BaseNodeJsTaskLocal(String url)
    {
        super("http://192.168.0.56:3001/" + url);
    }
}
