/*
 * Serializable holder of one named command parameter; whether numericValue or textValue is set
 * tells the kind, and nothing here prevents both or neither from being set.
 */
package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A parameter of a client command: a number or a text. */
public class ClientCommandParameter implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String name;
  /**
   * Integer rather than int, so a parameter without a number reads as null instead of 0.
   */
  private Integer numericValue;
  private String textValue;

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Integer getNumericValue()
  {
    return this.numericValue;
  }

  public void setNumericValue(Integer numericValue)
  {
    this.numericValue = numericValue;
  }

  public String getTextValue()
  {
    return this.textValue;
  }

  public void setTextValue(String textValue)
  {
    this.textValue = textValue;
  }
}
