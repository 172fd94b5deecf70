/*
 * Channel I/O exception built from a message only, so getData always returns null.
 */
package com.prirevan.gooddrivernew.obd.exception;

public class ChannelVoltageException
  extends BaseChannelIOException
{
  private static final long serialVersionUID = 1L;
  
  public ChannelVoltageException(String paramString)
  {
    super(paramString);
  }
}
