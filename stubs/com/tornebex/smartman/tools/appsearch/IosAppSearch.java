// Stand-in for Apple's App Store search service (no network here): looks apps up in an in-memory
// catalogue it is given instead of asking the store.
package com.tornebex.smartman.tools.appsearch;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves App Store links (for example "https://itunes.apple.com/app/name/id123456789") to apps.
 */
public class IosAppSearch
{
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
        IosResult app = CATALOGUE.get(m.group(1));
        if (app == null)
        {
            throw new AppSearchException("no app with ID " + m.group(1));
        }
        return app;
    }
}
