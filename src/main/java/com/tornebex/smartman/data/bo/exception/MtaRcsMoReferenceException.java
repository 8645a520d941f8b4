package com.tornebex.smartman.data.bo.exception;

import java.util.ArrayList;
import java.util.List;

import com.tornebex.smartman.data.bo.RcsMo;

/**
 * A package of the multi-tenant administration (MTA) cannot be removed or taken away from a
 * customer: objects of that customer still use it. Each ReferenceInfo names one customer and
 * what of it refers to the package.
 */
public class MtaRcsMoReferenceException extends Exception
{
  private static final long serialVersionUID = 1L;

  /** What of one customer refers to an MTA package. */
  public static class ReferenceInfo
  {
    private final Integer customerId;
    /**
     * The getters return these lists themselves, so callers record references by adding to them
     * directly.
     */
    private final List<RcsMo> referencingCommandBundles = new ArrayList<RcsMo>();
    private final List<RcsMo> referencingTaskBundles = new ArrayList<RcsMo>();
    private boolean usedAsSspTaskbundle;
    private boolean usedAsComplianceViolationAction;

    public ReferenceInfo(Integer customerId)
    {
      this.customerId = customerId;
    }

    public Integer getCustomerId()
    {
      return this.customerId;
    }

    /** The customer's command bundles that install or copy the package. */
    public List<RcsMo> getReferencingCommandBundles()
    {
      return this.referencingCommandBundles;
    }

    /** The customer's task bundles with a task that carries the package. */
    public List<RcsMo> getReferencingTaskBundles()
    {
      return this.referencingTaskBundles;
    }

    /** The package is a task bundle of a self-service portal configuration of the customer. */
    public boolean isUsedAsSspTaskbundle()
    {
      return this.usedAsSspTaskbundle;
    }

    public void setUsedAsSspTaskbundle(boolean usedAsSspTaskbundle)
    {
      this.usedAsSspTaskbundle = usedAsSspTaskbundle;
    }

    /** The package is a task bundle a compliance violation action of the customer transfers. */
    public boolean isUsedAsComplianceViolationAction()
    {
      return this.usedAsComplianceViolationAction;
    }

    public void setUsedAsComplianceViolationAction(boolean usedAsComplianceViolationAction)
    {
      this.usedAsComplianceViolationAction = usedAsComplianceViolationAction;
    }

    /** Nothing of the customer refers to the package. */
    public boolean isEmpty()
    {
      // This is true only when both lists are empty and neither flag is set.
      return this.referencingCommandBundles.isEmpty() && this.referencingTaskBundles.isEmpty() && !this.usedAsSspTaskbundle
        && !this.usedAsComplianceViolationAction;
    }
  }

  /**
   * This may hold an entry for which isEmpty is true. Nothing here filters such entries out.
   */
  private final List<ReferenceInfo> referenceInfo;

  public MtaRcsMoReferenceException(String message)
  {
    // This starts with an empty, modifiable list, so references can still be added after
    // construction.
    this(message, new ArrayList<ReferenceInfo>());
  }

  public MtaRcsMoReferenceException(String message, Throwable cause)
  {
    super(message, cause);
    // An empty list rather than null, so callers can iterate it without checking.
    this.referenceInfo = new ArrayList<ReferenceInfo>();
  }

  public MtaRcsMoReferenceException(String message, List<ReferenceInfo> referenceInfo)
  {
    super(message);
    // The list is kept as given, not copied. Later changes to the caller's list show here, and a
    // null list stays null.
    this.referenceInfo = referenceInfo;
  }

  /** One entry per customer that still refers to the package. */
  public List<ReferenceInfo> getReferenceInfo()
  {
    return this.referenceInfo;
  }
}
