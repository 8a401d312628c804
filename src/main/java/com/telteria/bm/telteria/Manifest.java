package com.telteria.bm.telteria;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.telteria.bm.telteria.permission.RECEIVE_MSG";
  }
}
