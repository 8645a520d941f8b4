package com.tornebex.smartman.tools;

/** The parts of the product a licence counts devices for. */
public enum LicensedModule
{
  /** Every managed device. */
  SophosMobileControl,
  /** Devices using the advanced (security scan) features. */
  SophosMobileControlAdvanced
}
