// Stand-in for Apple's App Store search service (no network here): the error for a link that
// names no known app.
package com.tornebex.smartman.tools.appsearch;

/**
 * Thrown when an App Store link cannot be resolved to an app.
 */
public class AppSearchException extends Exception
{
    private static final long serialVersionUID = 1L;

    public AppSearchException(String message)
    {
        super(message);
    }
}
