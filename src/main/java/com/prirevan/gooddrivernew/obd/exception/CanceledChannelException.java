/*
 * Checked exception signalling that channel work was cancelled, carrying only a message.
 */
package com.prirevan.gooddrivernew.obd.exception;

public class CanceledChannelException
  extends BaseCanceledException
{
  private static final long serialVersionUID = 1L;
  
  public CanceledChannelException(String paramString)
  {
    super(paramString);
  }
}
