package com.tornebex.smartman.iosmdm.commands;

/**
 * Builds iOS MDM command packages. Its methods create RcsMo command objects of the data layer and
 * are added together with it.
 */
public final class IOSMDMCommandTools
{
    private IOSMDMCommandTools()
    {
    }
}
