/*
 * Checked exception signalling that a connection attempt was cancelled, carrying only a message.
 */
package com.prirevan.gooddrivernew.obd.exception;

public class CanceledConnectException
  extends BaseCanceledException
{
  private static final long serialVersionUID = 1L;
  
  public CanceledConnectException(String paramString)
  {
    super(paramString);
  }
}
