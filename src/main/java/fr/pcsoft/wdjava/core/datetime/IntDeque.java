/*
 * Growable deque of int values, kept in one array between the indices head and tail, both
 * inclusive. Removals at either end move those indices and zero the freed slot. Appends and writes
 * by index grow or compact the array through ensureCapacity. Removing the last value resets to the
 * empty state, head 0 and tail -1. Reads and removals on an empty deque throw
 * ArrayIndexOutOfBoundsException.
 */
package fr.pcsoft.wdjava.core.datetime;

import fr.pcsoft.wdjava.core.debug.DebugLog;

public class IntDeque
  implements Cloneable
{
  private static final String tag = decrypt(toChars(""));
  int tail = -1;
  int head = 0;
  int[] data;
  
  public IntDeque(int capacity)
  {
    // Capacities below 4 are raised to 4.
    data = new int[Math.max(4, capacity)];
  }
  
  // moves the content to the start of the array, growing it first if needed (0 grows by half)
  private final void ensureCapacity(int capacity)
  {
    // With 0, the target is one and a half times the count. Four values give 6 and grow the array,
    // while 2 values at the end of a 4-slot array give 3, which fits, so they are only shifted
    // down.
    if (capacity == 0)
    {
      int i = size();
      capacity = i + i / 2;
    }
    if (capacity > data.length)
    {
      int[] grown = new int[capacity];
      System.arraycopy(data, head, grown, 0, size());
      data = grown;
    }
    else
    {
      System.arraycopy(data, head, data, 0, size());
    }
    // Tail is rebased by the old head so that size() is unchanged after the shift.
    tail -= head;
    head = 0;
  }
  
  private static String decrypt(char[] chars)
  {
    for (int i = 0; chars.length > i; i++)
    {
      char c = chars[i];
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 50;
        break;
      case 1: 
        j = 104;
        break;
      case 2: 
        j = 125;
        break;
      case 3: 
        j = 114;
        break;
      default: 
        j = 58;
      }
      chars[i] = ((char)(c ^ j));
    }
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x3A));
    }
    return chars;
  }
  
  public int peekFirst()
  {
    try
    {
      if (head <= tail) {
        return data[head];
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    throw new ArrayIndexOutOfBoundsException();
  }
  
  public void addLast(int value)
  {
    try
    {
      // When the last slot is in use, ensureCapacity(0) either grows the array or shifts the
      // values to the front to make room.
      if (tail == data.length - 1) {
        ensureCapacity(0);
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    data[(++tail)] = value;
  }
  
  /**
   * The index counts from head, and the deque stretches to cover it: tail moves up to the written
   * slot and never down.
   */
  public final void set(int value, int index)
  {
    try
    {
      if (index < 0) {
        throw new ArrayIndexOutOfBoundsException();
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    try
    {
      // When the slot falls past the array, the content first moves to the front of a larger
      // array, so head becomes 0 and index itself is the slot; slots skipped over read as 0.
      if (head + index >= data.length)
      {
        ensureCapacity(Math.max(index + 1, data.length + data.length / 2));
        data[index] = value;
        tail = index;
        return;
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    int i = head + index;
    try
    {
      data[i] = value;
      if (i > tail) {
        tail = i;
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
  }
  
  public int removeLast()
  {
    try
    {
      // With two or more values, the last slot is cleared and tail steps back; a single value is
      // handled below by resetting to the empty state.
      if (head < tail)
      {
        int value = data[tail];
        data[(tail--)] = 0;
        return value;
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    if (head == tail)
    {
      int i = data[tail];
      head = 0;
      tail = -1;
      return i;
    }
    throw new ArrayIndexOutOfBoundsException();
  }
  
  public int removeFirst()
  {
    try
    {
      // Mirrors removeLast from the front: head advances past a cleared slot.
      if (head < tail)
      {
        int value = data[head];
        data[(head++)] = 0;
        return value;
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    if (head == tail)
    {
      int i = data[head];
      head = 0;
      tail = -1;
      return i;
    }
    throw new ArrayIndexOutOfBoundsException();
  }
  
  public int get(int index)
  {
    try
    {
      // The index is relative to head and must be below size().
      if (index < 0 || index >= size()) {
        throw new ArrayIndexOutOfBoundsException();
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    return data[(head + index)];
  }
  
  public final int[] toArray()
  {
    int[] values = new int[size()];
    System.arraycopy(data, head, values, 0, values.length);
    return values;
  }
  
  public final int max()
  {
    int i;
    try
    {
      // An empty deque gives 0; otherwise every slot from head to tail is scanned.
      if (size() == 0)
      {
        i = 0;
      }
      else
      {
        i = Integer.MIN_VALUE;
        for (int j = head; j <= tail; j++) {
          if (data[j] > i) {
            i = data[j];
          }
        }
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    return i;
  }
  
  public IntDeque copy()
  {
    // The array is cloned so the copy and the original do not share storage; if clone fails, the
    // failure is reported and this same instance is returned.
    IntDeque copy = this;
    try
    {
      copy = (IntDeque)super.clone();
      copy.data = data.clone();
    }
    catch (CloneNotSupportedException e)
    {
      DebugLog.reportException(tag, e);
      copy = this;
    }
    return copy;
  }
  
  public int peekLast()
  {
    try
    {
      if (head <= tail) {
        return data[tail];
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    throw new ArrayIndexOutOfBoundsException();
  }
  
  public final int min()
  {
    int i;
    try
    {
      // An empty deque gives 0 rather than Integer.MAX_VALUE.
      if (size() == 0)
      {
        i = 0;
      }
      else
      {
        i = Integer.MAX_VALUE;
        for (int j = head; j <= tail; j++) {
          if (data[j] < i) {
            i = data[j];
          }
        }
      }
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      throw e;
    }
    return i;
  }
  
  public int size()
  {
    // Gives 0 for the empty state, head 0 and tail -1.
    return tail - head + 1;
  }
}
