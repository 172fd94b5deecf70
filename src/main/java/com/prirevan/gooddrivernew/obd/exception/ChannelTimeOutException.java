/*
 * Channel exception for a timeout, built either from the command data, which supplies message and
 * getData, or from a message.
 */
package com.prirevan.gooddrivernew.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;

public class ChannelTimeOutException
  extends BaseChannelIOException
{
  private static final long serialVersionUID = 1L;
  
  public ChannelTimeOutException(DATA_ALL paramData)
  {
    super(paramData);
  }
  
  public ChannelTimeOutException(String paramString)
  {
    super(paramString);
  }
}
