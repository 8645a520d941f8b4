// Stand-in for Apple's App Store search service (no network here): looks apps up in an in-memory
// catalogue it is given instead of asking the store, or else in the catalogue file at the file:
// address of the system property smartman.appStoreCatalogue (one app a line: App Store ID;bundle ID).
package com.tornebex.smartman.tools.appsearch;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Resolves App Store links (for example "https://itunes.apple.com/app/name/id123456789") to apps.
 */
public class IosAppSearch
{
    /** The system property with the file: address of the catalogue file. */
    public static final String CATALOGUE_PROPERTY = "smartman.appStoreCatalogue";

    private static final Pattern APP_ID = Pattern.compile("/id(\\d+)(?:[/?#]|$)");

    private static final Map<String, IosResult> CATALOGUE = new ConcurrentHashMap<String, IosResult>();

    /**
     * @param apps the apps the search knows from now on, replacing those it knew
     */
    public static void setCatalogue(Collection<IosResult> apps)
    {
        CATALOGUE.clear();
        for (IosResult app : apps)
        {
            CATALOGUE.put(app.getTrackId(), app);
        }
    }

    /**
     * @param link an App Store link with the app's ID after "/id"
     * @return the app
     * @throws AppSearchException if the link names no app ID or no known app
     */
    public IosResult getIosResult(String link) throws AppSearchException
    {
        Matcher m = APP_ID.matcher(link == null ? "" : link);
        if (!m.find())
        {
            throw new AppSearchException("no app ID in link \"" + link + "\"");
        }
        IosResult app = CATALOGUE.containsKey(m.group(1)) ? CATALOGUE.get(m.group(1)) : fromFile(m.group(1));
        if (app == null)
        {
            throw new AppSearchException("no app with ID " + m.group(1));
        }
        return app;
    }

    private static IosResult fromFile(String trackId) throws AppSearchException
    {
        String address = System.getProperty(CATALOGUE_PROPERTY);
        if (address == null || address.trim().isEmpty())
        {
            return null;
        }
        try
        {
            for (String line : FileUtils.readLines(new File(new URI(address.trim())), StandardCharsets.UTF_8))
            {
                String[] f = (line + ";").split(";", -1);
                if (f[0].trim().equals(trackId))
                {
                    return new IosResult(trackId, f[1].trim());
                }
            }
            return null;
        }
        catch (Exception e)
        {
            throw new AppSearchException("could not read the App Store catalogue " + address + ": " + e);
        }
    }
}
