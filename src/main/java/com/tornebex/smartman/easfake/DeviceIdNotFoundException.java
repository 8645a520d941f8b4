/*
 * Checked exception that extractActiveSyncIdFromRequest throws when no ActiveSync id can be read
 * from a request. Its four constructors pass the message and cause straight to Exception.
 */
package com.tornebex.smartman.easfake;

public class DeviceIdNotFoundException extends Exception
{

   private static final long serialVersionUID = 1904058018278457749L;

   public DeviceIdNotFoundException() {
      super();
   }

   public DeviceIdNotFoundException(final String message, final Throwable cause) {
      super(message, cause);
   }

   public DeviceIdNotFoundException(final String message) {
      super(message);
   }

   public DeviceIdNotFoundException(final Throwable cause) {
      super(cause);
   }

}
