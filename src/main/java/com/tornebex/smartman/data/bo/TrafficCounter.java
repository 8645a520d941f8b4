/*
 * Holds one device's counter of one type for one month as 31 daily slots. setDay fills a slot by
 * day number, each getDayN reads its slot back through day(), and getMonthSum adds all slots,
 * treating gaps as zero.
 */
package com.tornebex.smartman.data.bo;

/**
 * The data traffic of one kind (gsm, gsm_roaming or wifi) a device counted in one month, in
 * kilobytes per day (getDay1 to getDay31; null for a day without a count) and summed.
 */
public class TrafficCounter
{
  private Integer deviceId;
  private String type;
  private Integer year;
  private Integer month;
  /**
   * Index 0 holds day 1. The array always has 31 slots whatever the month's length, and every slot
   * starts null until setDay fills it.
   */
  private final Long[] days = new Long[31];

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public Integer getYear()
  {
    return this.year;
  }

  public void setYear(Integer year)
  {
    this.year = year;
  }

  /** The month, 1 to 12. */
  public Integer getMonth()
  {
    return this.month;
  }

  public void setMonth(Integer month)
  {
    this.month = month;
  }

  /** Sets the kilobytes counted on the day (1 to 31) of the month. */
  public void setDay(int day, Long kilobytes)
  {
    // Day numbers outside 1 to 31 throw ArrayIndexOutOfBoundsException. For example, setDay(31,
    // 500L) writes index 30, and setDay(0, 500L) fails at index -1.
    this.days[day - 1] = kilobytes;
  }

  private Long day(int day)
  {
    // Each of the 31 getters calls this with its own fixed day number, so none of them can go out
    // of range.
    return this.days[day - 1];
  }

  /** The kilobytes counted in the month. */
  public Long getMonthSum()
  {
    // A primitive accumulator skips null slots and is autoboxed on return, so the sum is never
    // null and is 0 when no day is set. For example, day 1 = 100, day 2 = null and day 3 = 250
    // give 350.
    long sum = 0;
    for (Long d : this.days)
    {
      sum += (d == null) ? 0 : d.longValue();
    }
    return sum;
  }

  public Long getDay1()
  {
    return day(1);
  }

  public Long getDay2()
  {
    return day(2);
  }

  public Long getDay3()
  {
    return day(3);
  }

  public Long getDay4()
  {
    return day(4);
  }

  public Long getDay5()
  {
    return day(5);
  }

  public Long getDay6()
  {
    return day(6);
  }

  public Long getDay7()
  {
    return day(7);
  }

  public Long getDay8()
  {
    return day(8);
  }

  public Long getDay9()
  {
    return day(9);
  }

  public Long getDay10()
  {
    return day(10);
  }

  public Long getDay11()
  {
    return day(11);
  }

  public Long getDay12()
  {
    return day(12);
  }

  public Long getDay13()
  {
    return day(13);
  }

  public Long getDay14()
  {
    return day(14);
  }

  public Long getDay15()
  {
    return day(15);
  }

  public Long getDay16()
  {
    return day(16);
  }

  public Long getDay17()
  {
    return day(17);
  }

  public Long getDay18()
  {
    return day(18);
  }

  public Long getDay19()
  {
    return day(19);
  }

  public Long getDay20()
  {
    return day(20);
  }

  public Long getDay21()
  {
    return day(21);
  }

  public Long getDay22()
  {
    return day(22);
  }

  public Long getDay23()
  {
    return day(23);
  }

  public Long getDay24()
  {
    return day(24);
  }

  public Long getDay25()
  {
    return day(25);
  }

  public Long getDay26()
  {
    return day(26);
  }

  public Long getDay27()
  {
    return day(27);
  }

  public Long getDay28()
  {
    return day(28);
  }

  public Long getDay29()
  {
    return day(29);
  }

  public Long getDay30()
  {
    return day(30);
  }

  public Long getDay31()
  {
    return day(31);
  }

  @Override
  public String toString()
  {
    // getMonthSum is recomputed on each call, so the printed sum always reflects the current
    // slots.
    return "TrafficCounter[device=" + this.deviceId + ", type=" + this.type + ", " + this.year + "-" + this.month + ", sum=" + getMonthSum() + "]";
  }
}
