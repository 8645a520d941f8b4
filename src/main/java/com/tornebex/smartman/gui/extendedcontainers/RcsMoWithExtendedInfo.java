/*
 * Wraps an RcsMo, passes its fields through, and adds getPlatforms, which derives sorted platform
 * labels from its operating systems.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RcsMoWithExtendedInfo
{
    private RcsMo rcsmo;

    public RcsMoWithExtendedInfo(RcsMo rcsmo)
    {
        this.rcsmo = rcsmo;
    }

    public String[] getPlatforms ()
    {
        Os[] osList = rcsmo.getOs();
        List<String> platforms = new ArrayList<String>();

        // Each platform gets a "platform_" prefix, duplicates are dropped and the list is sorted.
        // For example, platforms ios, android, ios give platform_android, platform_ios. A null OS
        // array throws.
        for ( Os os : osList )
        {
            String tmp_platform = "platform_" + os.getPlatform();
            if (!platforms.contains(tmp_platform) ) platforms.add(tmp_platform);
        }

        Collections.sort(platforms);

        String[] platformsArr = platforms.toArray(new String[platforms.size()]);

        return platformsArr;
    }

    public Integer getId ()
    {
        return rcsmo.getId();
    }
    public String getVersion ()
    {
        return rcsmo.getVersion();
    }
    public String getName ()
    {
        return rcsmo.getName();
    }
    public Os[] getOs ()
    {
        return rcsmo.getOs();
    }
    public boolean isAssignedFromMta ()
    {
        return rcsmo.isAssignedFromMta();
    }

}
