/*
 * Data format exception built from a DATA_AT object, reusing the BaseDataFormatException
 * constructor from the model package.
 */
package com.prirevan.gooddrivernew.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT;
import com.prirevan.gooddrivernew.model.bean.obd.exception.BaseDataFormatException;

/**
 * 启动安全性命令异常
 */
public class DataBootSafeException
  extends BaseDataFormatException
{
  private static final long serialVersionUID = 1L;
  
  public DataBootSafeException(DATA_AT paramData)
  {
    super(paramData);
  }
}
