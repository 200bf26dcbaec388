/*
 * Supplies an English ListResourceBundle whose key/value table is built once, when the class
 * loads. Each entry comes from prepareEncoded, which may first adjust a one-character input, then
 * decode, which XORs every char with a repeating five-value mask and interns the result.
 * getContents hands that same table back.
 */
package fr.pcsoft.wdjava.core.ressources.messages.en;

import java.util.ListResourceBundle;

public class WDResVar_en extends ListResourceBundle {
  static final Object[][] messageTable = {
      { decode(prepareEncoded("")),
        decode(prepareEncoded("")) },
      { decode(prepareEncoded("")),
        decode(prepareEncoded("")) },
      { decode(prepareEncoded("")),
        decode(prepareEncoded("")) },
      { decode(prepareEncoded("")),
        decode(prepareEncoded("")) },
      { decode(prepareEncoded("")),
        decode(prepareEncoded("")) } };

  private static String decode(char[] p_data)
  {
    int length = p_data.length;
    for ( int i=0 ; length>i ; i++ )
    {
      int maskByte;
      // The mask value is chosen by position modulo 5, so positions 0, 5, 10 and so on share one
      // value.
      switch ( i % 5 )
      {
        case 0: maskByte  = 0x5B; break;
        case 1: maskByte  = 0x26; break;
        case 2: maskByte  = 0x63; break;
        case 3: maskByte  = 0x10; break;
        default: maskByte = 0x75; break;
      }
      p_data[i] ^= (char)maskByte;
    }
    return new String(p_data).intern();
  }

  private static char[] prepareEncoded(String p_input)
  {
    char[] chains = p_input.toCharArray();
    // Only one-character inputs get this extra XOR, applied before decode's mask.
    if ( chains.length == 1 )
      chains[0] ^= 0x75;
    return chains;
  }

  @Override
  public Object[][] getContents()
  {
    return messageTable;
  }
}
