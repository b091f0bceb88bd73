package com.uvc.database;

/**
 * Stand-in for the host program's call of a remote procedure on its database server.
 */
public interface RemoteProcedureInterface {
  public void setParamValue(int index, Object value);

  /**
   * Runs a procedure that returns rows, read with moveNext and the getters.
   */
  public void executeQuery(boolean b);

  public boolean moveNext();

  public short getShort(int column);

  public String getString(int column);

  /**
   * Runs a procedure that returns no rows.
   */
  public void executeSql(int n);

  public void close();
}
