/*
 * Holds a zero default flags constant; loading the class looks up a logger.
 */
package app.auth;

import java.util.logging.Logger;

public final class LogConstants {
  public static final int DEFAULT_FLAGS = 0;

  static {
    Logger.getLogger(LogConstants.class.getName());
  }
}
