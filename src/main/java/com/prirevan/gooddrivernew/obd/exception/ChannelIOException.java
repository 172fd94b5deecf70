/*
 * Channel I/O exception that wraps an IOException as its cause, with no data object.
 */
package com.prirevan.gooddrivernew.obd.exception;

import java.io.IOException;

public class ChannelIOException
  extends BaseChannelIOException
{
  private static final long serialVersionUID = 1L;
  
  public ChannelIOException(IOException paramIOException)
  {
    super(paramIOException);
  }
}
