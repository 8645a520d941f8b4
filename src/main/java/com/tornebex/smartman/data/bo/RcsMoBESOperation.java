/*
 * Carries a BES operation and moves its properties to and from the flat settings map that
 * writeSettings and readSettings exchange with the data layer. writeSettings puts each property
 * under its prefixed key. readSettings gathers every prefixed entry back into a new operation and
 * removes it from the map, so the entries left over become the package's ordinary properties.
 */
package com.tornebex.smartman.data.bo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A BlackBerry Enterprise Server operation package. The operation's properties are stored as
 * settings named besOperation.&lt;property key&gt;.
 */
public class RcsMoBESOperation extends RcsMo
{
  private static final long serialVersionUID = 1L;

  static final String SETTING_PREFIX = "besOperation.";

  private BESOperation operation = new BESOperation();

  public RcsMoBESOperation()
  {
    setType(TYPE_BES_OPERATION);
  }

  /** The operation the package carries. */
  public BESOperation getBESOperation()
  {
    return this.operation;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    for (BESOperationProperty property : this.operation.getProperties())
    {
      settings.put(SETTING_PREFIX + property.getPropertyKey(), property.getValue());
    }
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    List<BESOperationProperty> properties = new ArrayList<BESOperationProperty>();
    // An explicit iterator lets matching entries be removed during the loop; removing through the
    // map itself would throw ConcurrentModificationException in the standard maps.
    for (Iterator<Map.Entry<String, String>> i = settings.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry<String, String> setting = i.next();
      if (setting.getKey().startsWith(SETTING_PREFIX))
      {
        BESOperationProperty property = new BESOperationProperty();
        // Strips the prefix, so the setting besOperation.Mode becomes the property key Mode.
        property.setPropertyKey(setting.getKey().substring(SETTING_PREFIX.length()));
        property.setValue(setting.getValue());
        properties.add(property);
        i.remove();
      }
    }
    // A new operation replaces the old one, so no earlier property survives; with no prefixed
    // entries its property array is empty, and the order follows the map's iteration.
    this.operation = new BESOperation();
    this.operation.setProperties(properties.toArray(new BESOperationProperty[properties.size()]));
  }
}
