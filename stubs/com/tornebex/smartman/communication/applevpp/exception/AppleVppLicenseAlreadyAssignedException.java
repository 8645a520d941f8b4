// Stand-in for Apple's Volume Purchase Program service (no network here): the error for a user
// that already holds a licence for the app.
package com.tornebex.smartman.communication.applevpp.exception;

/**
 * Thrown when a user is to get a licence for an app it already holds one for.
 */
public class AppleVppLicenseAlreadyAssignedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AppleVppLicenseAlreadyAssignedException(String message)
    {
        super(message);
    }
}
