package com.tornebex.smartman.data.bo.iosmobileconfig;

import java.util.ArrayList;
import java.util.List;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

/**
 * The parts of an iOS configuration profile (a .mobileconfig property list) the console reads.
 */
public class MobileConfig
{
    /** PayloadType of a per-app VPN payload. */
    private static final String PER_APP_VPN_TYPE = "com.apple.vpn.managed.applayer";

    private final List<PerAppVpn> perAppVpns = new ArrayList<PerAppVpn>();

    private MobileConfig()
    {
    }

    /**
     * @param plist the profile as XML or binary property list
     * @return the profile
     * @throws Exception if the bytes are not a property list with a dictionary at the top
     */
    public static MobileConfig fromPlist(byte[] plist) throws Exception
    {
        // The parser detects XML or binary format from the bytes. Bytes that are neither make it
        // throw.
        NSObject root = PropertyListParser.parse(plist);
        // A top-level array or other value is refused here, before any payload is read.
        if (!(root instanceof NSDictionary))
        {
            throw new IllegalArgumentException("profile is not a dictionary");
        }
        MobileConfig config = new MobileConfig();
        NSObject content = ((NSDictionary) root).objectForKey("PayloadContent");
        // A missing or non-array PayloadContent gives a profile with no per-app VPNs, not an
        // error.
        if (content instanceof NSArray)
        {
            for (NSObject payload : ((NSArray) content).getArray())
            {
                // Entries that are not dictionaries, or that have any other PayloadType, are
                // skipped.
                if (payload instanceof NSDictionary
                        && PER_APP_VPN_TYPE.equals(string((NSDictionary) payload, "PayloadType")))
                {
                    NSDictionary dict = (NSDictionary) payload;
                    // Either value may be null if its key is absent.
                    config.perAppVpns.add(new PerAppVpn(string(dict, "VPNUUID"), string(dict, "UserDefinedName")));
                }
            }
        }
        return config;
    }

    private static String string(NSDictionary dict, String key)
    {
        NSObject value = dict.objectForKey(key);
        // A missing key gives null. Any other value is turned into its string form.
        return value == null ? null : value.toJavaObject().toString();
    }

    /** @return the per-app VPN payloads, in profile order */
    public List<PerAppVpn> getPerAppVpns()
    {
        return perAppVpns;
    }
}
