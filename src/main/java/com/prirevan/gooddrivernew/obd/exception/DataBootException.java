/*
 * Data format exception built from a DATA_ALL object, reusing the BaseDataFormatException
 * constructor from the model package.
 */
package com.prirevan.gooddrivernew.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.model.bean.obd.exception.BaseDataFormatException;

/**
 * 启动命令异常
 */
public class DataBootException
  extends BaseDataFormatException
{
  private static final long serialVersionUID = 1L;
  
  public DataBootException(DATA_ALL paramData)
  {
    super(paramData);
  }
}
