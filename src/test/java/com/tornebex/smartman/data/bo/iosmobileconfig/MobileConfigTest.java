/*
 * Checks that reading a property list profile picks out only the per-app VPN payloads, by payload
 * type, with their UUID and user-defined name. Also checks that a top-level array instead of a
 * dictionary is rejected.
 */
package com.tornebex.smartman.data.bo.iosmobileconfig;

import static org.junit.Assert.assertEquals;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.List;

import org.junit.Test;

public class MobileConfigTest
{
    private static NSDictionary payload(String type, String uuid, String name)
    {
        NSDictionary d = new NSDictionary();
        d.put("PayloadType", type);
        d.put("VPNUUID", uuid);
        d.put("UserDefinedName", name);
        return d;
    }

    @Test
    public void perAppVpnPayloadsAreRead() throws Exception
    {
        NSDictionary profile = new NSDictionary();
        // The Wi-Fi payload has the same keys, so only its PayloadType keeps it out of the result,
        // which should hold just the second payload.
        profile.put("PayloadContent", new NSArray(payload("com.apple.wifi.managed", "W", "Wifi"),
                payload("com.apple.vpn.managed.applayer", "ABC-1", "Office VPN")));

        List<PerAppVpn> vpns = MobileConfig.fromPlist(profile.toXMLPropertyList().getBytes("UTF-8")).getPerAppVpns();
        assertEquals(1, vpns.size());
        assertEquals("ABC-1", vpns.get(0).getVpnUUID());
        assertEquals("Office VPN", vpns.get(0).getUserDefinedName());
    }

    @Test(expected = Exception.class)
    public void nonDictionaryIsRejected() throws Exception
    {
        MobileConfig.fromPlist(new NSArray(payload("x", "y", "z")).toXMLPropertyList().getBytes("UTF-8"));
    }
}
