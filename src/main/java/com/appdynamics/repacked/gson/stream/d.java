/*
 * A checked IOException subclass that only carries a message.
 */
package com.appdynamics.repacked.gson.stream;

import java.io.IOException;

public final class d extends IOException {
  public d(String msg) {
    super(msg);
  }
}
