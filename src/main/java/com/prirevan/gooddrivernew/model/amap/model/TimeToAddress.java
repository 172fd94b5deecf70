/*
 * Predicts where a user will be over the coming week from per-weekday address statistics, split
 * into 144 ten-minute slots a day. Each instance holds one stretch: a weekday, a start slot, an
 * exclusive end slot and the address that dominates the start slot. The public factory walks
 * forward from a date, asking the private lookup for one stretch after another, each starting
 * where the previous one ends, and the lookup skips stays of 30 minutes or less. Neighbouring
 * stretches with the same address are then merged and returned as a singly linked chain, read
 * through nextTimeToAddress().
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.model.analyze.TimeTool;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeToAddress {
  private static final long ONE_DAY_IN_MILLISECONDS = 24 * 3600 * 1000L;
  private final USER_ADDRESS_STAT addressStat;
  /**
   * Exact moment the stretch begins, not rounded to a slot; end times and the following stretch
   * are computed from it.
   */
  private final Date startTime;
  /**
   * fromIndex is the start slot within its weekday, 0 to 143; toIndex is the exclusive end slot
   * counted from the start weekday, so it exceeds 143 when the stretch runs into later days, and
   * -1 means the end is unknown.
   */
  private int dayOfWeek, fromIndex, toIndex;
  /**
   * Set only through the private linker, which only the public factory calls.
   */
  private TimeToAddress mNext;

  public TimeToAddress(int dayOfWeek, int fromIndex, int toIndex, USER_ADDRESS_STAT addressStat, Date date) {
    this.dayOfWeek = dayOfWeek;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    this.addressStat = addressStat;
    this.startTime = date;
  }

  /**
   * Keeps the left start and extends its end by the right stretch's length in slots, so left 6..12
   * and right 12..20 give 6..20; an unknown end on either side leaves the merged end unknown.
   */
  private static TimeToAddress merge(TimeToAddress left, TimeToAddress right) {
    int toIndex;
    if (left.toIndex != -1 && right.toIndex != -1) {
      toIndex = left.toIndex + (right.toIndex - right.getFromIndex());
    } else {
      toIndex = -1;
    }
    return new TimeToAddress(left.getDayOfWeek(), left.getFromIndex(), toIndex, left.getAddressStat(), left.getStartTime());
  }

  /**
   * Links tta after this stretch and returns this; a self-link is ignored.
   */
  private TimeToAddress nextTimeToAddress(TimeToAddress tta) {
    if (tta != this) {
      this.mNext = tta;
    }
    return this;
  }

  public TimeToAddress nextTimeToAddress() {
    return mNext;
  }

  @Override
  public String toString() {
    String toTime;

    String fromTime = DayOfWeek.toCN(getDayOfWeek()) + TimeTool.formatMinute(_toMinute(getFromIndex()));
    // An unknown end prints nothing after the dash.
    if (toIndex == -1) {
      toTime = null;
    } else if (toIndex < 6 * 24) {
      toTime = TimeTool.formatMinute(_toMinute(toIndex));
    } else {
      // The weekday advances once per whole day in toIndex: for 150, 150 / 144 = 1, so the loop
      // runs once, and slot 150 % 144 = 6 gives minute 60 of the next weekday.
      int toIndex = this.toIndex / (6 * 24) - 1;
      int dayOfWeek = getDayOfWeek();
      for (int i = toIndex; i >= 0; i--) {
        dayOfWeek = DayOfWeek.getNextDayOfWeek(dayOfWeek);
      }
      toTime = DayOfWeek.toCN(dayOfWeek) + TimeTool.formatMinute(_toMinute(this.toIndex % (6 * 24)));
    }


    return fromTime + "-" + (toTime == null ? "" : toTime) + " " + addressStat.getUAS_NAME();
  }

  public int getFromIndex() {
    return fromIndex;
  }

  public int getDayOfWeek() {
    return dayOfWeek;
  }

  public USER_ADDRESS_STAT getAddressStat() {
    return addressStat;
  }

  public int minuteLength() {
    // An unknown end gives -1, which getEndTime and getNextTimeToAddress turn into a
    // two-days-ahead cutoff.
    if (this.toIndex == -1) {
      return -1;
    }
    // The end slot is exclusive, being the first slot of the next stretch: slots 6 to 8 give 2 slots, 20 minutes.
    return _toMinute(this.toIndex - fromIndex);
  }

  public Date getStartTime() {
    return startTime;
  }


  public int getLeftMinute(Date date) {
    // The millisecond difference is cast to int before dividing, which holds for spans up to about
    // 24 days; the result is negative once date is past the end.
    return (int) (getEndTime().getTime() - date.getTime()) / 1000 / 60;
  }


  public int getPassMinute(Date date) {
    long time = getStartTime().getTime();
    // Whole minutes, truncated toward zero; negative if date precedes the start.
    return (int) ((date.getTime() - time)) / 1000 / 60;
  }

  public Date getEndTime() {
    int minuteLength = minuteLength();

    Calendar calendar;
    // With an unknown length the end is midnight two days after the start's day, so a Monday 15:20
    // start ends on Wednesday at 00:00, with the start's seconds and milliseconds kept.
    if (minuteLength < 0) {
      calendar = Calendar.getInstance();
      calendar.setTime(getStartTime());
      calendar.add(Calendar.DAY_OF_YEAR, 2);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      return calendar.getTime();
    }

    calendar = Calendar.getInstance();
    calendar.setTime(getStartTime());
    calendar.add(Calendar.MINUTE, minuteLength);

    return calendar.getTime();
  }

  private static TimeToAddress getNextTimeToAddress(List<USER_ADDRESS_STAT> userAddressStatList, TimeToAddress current) {
    if (current == null) {
      return null;
    }
    int minuteLength = current.minuteLength();

    // The next lookup starts when this stretch ends; a length of zero or less falls back to the
    // same two-days-ahead midnight as getEndTime.
    if (minuteLength > 0) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(current.getStartTime());
      calendar.add(Calendar.MINUTE, minuteLength);

      return getTimeToAddress(userAddressStatList, calendar.getTime(), true);
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(current.getStartTime());
    calendar.add(Calendar.DAY_OF_YEAR, 2);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    return getTimeToAddress(userAddressStatList, calendar.getTime(), true);
  }

  private static TimeToAddress getTimeToAddress(
      List<USER_ADDRESS_STAT> userAddressStatList,
      Date date,
      boolean checkChange) {
    return _getTimeToAddress(userAddressStatList, date, null, checkChange);
  }

  private static TimeToAddress _getTimeToAddress(
      List<USER_ADDRESS_STAT> userAddressStatList,
      Date date,
      USER_ADDRESS_STAT filterAddress,
      boolean checkChange) {
    if (userAddressStatList == null) {
      return null;
    }
    // The date is reduced to a weekday and a slot; the current address is taken with no 10-minute
    // floor, so it is null only for an empty list.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int dayOfWeek = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar));
    int startIndex = USER_ADDRESS_STAT.toIndex(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    USER_ADDRESS_STAT currentAddress = _getStayAddress(userAddressStatList, dayOfWeek, startIndex, false);
    if (currentAddress == null) {
      return null;
    }
    int toIndex = -1;
    USER_ADDRESS_STAT toAddress = null;
    // Finds the first later slot on the same day whose best address, with at least 10 minutes,
    // differs from the current one.
    for (int i = startIndex + 1; i < 6 * 24; i++) {
      toAddress = _getStayAddress(userAddressStatList, dayOfWeek, i, true);
      if (toAddress != null && toAddress != currentAddress) {
        toIndex = i;
        break;
      }
      toAddress = null;
    }
    // Otherwise whole following days are scanned; weekOffset counts the days moved, and a found
    // slot becomes weekOffset * 144 + i, so slot 6 one day ahead gives 150.
    if (toAddress == null) {
      int weekOffset = 0;
      int nextDayOfWeek = dayOfWeek;
      out:
      while (true) {
        weekOffset++;
        nextDayOfWeek = DayOfWeek.getNextDayOfWeek(nextDayOfWeek);
        for (int i = 0; i < 6 * 24; i++) {
          toAddress = _getStayAddress(userAddressStatList, nextDayOfWeek, i, true);
          if (toAddress != null && toAddress != currentAddress) {
            toIndex = i;
            break out;
          }
          toAddress = null;
        }
        // Back on the starting weekday with no change found, the end is put weekOffset days later
        // at the same slot, and toAddress stays null so no stay is skipped.
        if (nextDayOfWeek == dayOfWeek) {
          toIndex = weekOffset * 6 * 24 + startIndex;
          break;
        }
      }
      if (toAddress != null) {
        toIndex = weekOffset * 6 * 24 + toIndex;
      }
    }
    // A change within 30 minutes, three slots or fewer, is skipped by restarting the lookup at the
    // change time; filterAddress keeps the first skipped target, and skipping stops at a change
    // that leads back to it or lies further away.
    if (toAddress != null && checkChange) {
      int minute = _toMinute(toIndex - startIndex);
      if (minute <= 30) {
        if (toAddress != filterAddress) {
          calendar.add(Calendar.MINUTE, minute);
          return _getTimeToAddress(userAddressStatList, calendar.getTime(),
              filterAddress == null ? toAddress : filterAddress, true);
        }
      }
    }
    return new TimeToAddress(dayOfWeek, startIndex, toIndex, currentAddress, date);
  }

  /**
   * Picks the address with the most minutes in the slot, with ties going to the one with more
   * minutes over the whole weekday; with checkRadius, addresses under 10 minutes in the slot are
   * passed over, so null means none qualifies.
   */
  private static USER_ADDRESS_STAT _getStayAddress(List<USER_ADDRESS_STAT> userAddressStatList, int dayOfWeek, int index, boolean checkRadius) {
    USER_ADDRESS_STAT max = null;
    int maxValue = -1;
    for (USER_ADDRESS_STAT userAddressStat : userAddressStatList) {
      int minute = userAddressStat.getMinute(dayOfWeek, index);
      if (checkRadius) {
        if (minute < 10) {
          continue;
        }
      }
      if (max == null || minute > maxValue || (minute == maxValue && userAddressStat.getMinute(dayOfWeek) > max.getMinute(dayOfWeek))) {
        max = userAddressStat;
        maxValue = minute;
      }
    }
    return max;
  }

  public static TimeToAddress getTimeToAddress(
      List<USER_ADDRESS_STAT> userAddressStatList,
      Date date
  ) {
    // This first stretch is looked up without skipping and serves only as a starting point; head
    // is the first stretch that follows it.
    TimeToAddress timeToAddress = getTimeToAddress(userAddressStatList, date, false);
    TimeToAddress head = null;
    if (timeToAddress != null) {
      List<TimeToAddress> useTimeToAddresses = new ArrayList<>();
      while (true) {
        timeToAddress = getNextTimeToAddress(userAddressStatList, timeToAddress);
        if (head == null) {
          head = timeToAddress;
        } else {
          // Collection stops at the first stretch starting a full week or more after head, and
          // that stretch is not added.
          if (timeToAddress.getStartTime().getTime() - head.getStartTime().getTime() >= ONE_DAY_IN_MILLISECONDS * 7) {
            break;
          }
        }
        useTimeToAddresses.add(timeToAddress);
      }
      // merge
      for (int i = 0; i < useTimeToAddresses.size() - 1; ) {
        // i advances only when neighbours differ, so a run of three same-address stretches folds
        // into one; addresses are compared by identity.
        TimeToAddress left = useTimeToAddresses.get(i);
        TimeToAddress right = useTimeToAddresses.get(i + 1);
        if (left.getAddressStat() == right.getAddressStat()) {
          useTimeToAddresses.set(i, merge(left, useTimeToAddresses.remove(i + 1)));
        } else {
          i++;
        }
      }
      // The list is never empty here, because head is always added. Its last stretch is moved
      // seven days back and becomes the head, ahead of the others, which follow it in order, and
      // the final stretch ends the chain with no next.
      TimeToAddress newHead = useTimeToAddresses.remove(useTimeToAddresses.size() - 1);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(newHead.getStartTime());
      calendar.add(Calendar.DAY_OF_YEAR, -7);
      newHead = new TimeToAddress(newHead.getDayOfWeek(), newHead.getFromIndex(), newHead.toIndex, newHead.getAddressStat(), calendar.getTime());
      if (!useTimeToAddresses.isEmpty()) {
        TimeToAddress next = newHead;
        for (TimeToAddress cur : useTimeToAddresses) {
          next.nextTimeToAddress(cur);
          next = cur;
        }

      }
      return newHead;
    }
    return null;
  }

  // each index is a 10-minute slot
  private static int _toMinute(int index) {
    return index * 10;
  }
}
