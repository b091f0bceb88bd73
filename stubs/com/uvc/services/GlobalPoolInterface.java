package com.uvc.services;

import com.uvc.database.RemoteProcedureInterface;

/**
 * Stand-in for the host program's pool of services: here only its remote procedures.
 */
public interface GlobalPoolInterface {
  /**
   * Returns a call of the remote procedure name with paramCount parameters. The poll window passes
   * null for x.
   */
  public RemoteProcedureInterface getRemoteProcedure(String name, int paramCount, Object x);
}
