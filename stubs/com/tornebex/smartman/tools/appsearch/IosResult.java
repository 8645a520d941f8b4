// Stand-in for Apple's App Store search service (no network here): one app of the catalogue.
package com.tornebex.smartman.tools.appsearch;

/**
 * An App Store app: its App Store ID and its bundle ID.
 */
public class IosResult
{
    private final String trackId;

    private final String bundleId;

    public IosResult(String trackId, String bundleId)
    {
        this.trackId = trackId;
        this.bundleId = bundleId;
    }

    String getTrackId()
    {
        return trackId;
    }

    public String getBundleId()
    {
        return bundleId;
    }
}
