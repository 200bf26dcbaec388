/*
 * Decodes Base64 text, given as bytes, back into the bytes it encodes. decode reads the input in
 * chunks and turns each character into a 6-bit value with decodeChar. Once four values are
 * gathered, the decodeXByte helpers rebuild up to three output bytes from them. Characters outside
 * the alphabet are skipped and padding stops decoding; an unfinished group at the end raises an
 * IOException whose message decrypt builds at class load.
 */
package fr.pcsoft.wdjava.core.datetime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

class Base64Decoder
{
  private static final char PAD = '=';
  private static final String errorMessage = decrypt(toChars(""));
  
  // returns the 6-bit value of a character, 65 for the padding and -1 for anything else
  static final int decodeChar(int character)
  {
    int i = -1;
    if ((character >= 65) && (character <= 90)) {
      i = character - 65;
    } else if ((character >= 97) && (character <= 122)) {
      i = character - 97 + 26;
    } else if ((character >= 48) && (character <= 57)) {
      i = character - 48 + 52;
    } else {
      switch (character)
      {
      case 43: 
        i = 62;
        break;
      case 47: 
        i = 63;
        break;
      case PAD: 
        i = 65;
      }
    }
    return i;
  }
  
  /**
   * Takes all six bits of the first value and the top two bits of the second; for "TWE=" the
   * values 19 and 22 give 19<<2 | 1 = 77.
   */
  private static final int decodeFirstByte(byte[] quad, int offset)
  {
    return (quad[offset] & 0x3F) << 2 | (quad[(offset + 1)] & 0x30) >>> 4;
  }
  
  public static byte[] decode(byte[] encoded)
    throws IOException
  {
    ByteArrayInputStream input = new ByteArrayInputStream(encoded);
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try
    {
      byte[] buffer = new byte[512];
      byte[] quad = new byte[4];
      // The count of gathered values is kept outside the chunk loop, so a group of four may span
      // two 512-byte reads.
      int i = 0;
      int k;
      while ((k = input.read(buffer)) > 0)
      {
        int j = 0;
        while (j < k)
        {
          // gathers four values, skipping characters outside the alphabet
          while ((i < 4) && (j < k))
          {
            int m = decodeChar(buffer[(j++)]);
            if (m >= 0) {
              quad[(i++)] = ((byte)m);
            }
          }
          if (i < 4) {
            break;
          }
          // padding ends the decoded data
          if (quad[2] == 65)
          {
            output.write(decodeFirstByte(quad, 0));
            return output.toByteArray();
          }
          if (quad[3] == 65)
          {
            output.write(decodeFirstByte(quad, 0));
            output.write(decodeSecondByte(quad, 0));
            return output.toByteArray();
          }
          output.write(decodeFirstByte(quad, 0));
          output.write(decodeSecondByte(quad, 0));
          output.write(decodeThirdByte(quad, 0));
          i = 0;
        }
      }
      // A nonzero count here means the input ended in the middle of a group of four.
      if (i != 0) {
        throw new IOException(errorMessage);
      }
      output.flush();
      return output.toByteArray();
    }
    finally
    {
      if (input != null) {
        try
        {
          input.close();
        }
        catch (IOException e)
        {
          throw e;
        }
      }
      if (output != null) {
        try
        {
          output.close();
        }
        catch (IOException e)
        {
          throw e;
        }
      }
    }
  }
  
  /**
   * Puts the low two bits of the third value at the top of the byte and all six bits of the fourth
   * value below them.
   */
  private static final int decodeThirdByte(byte[] quad, int offset)
  {
    return (quad[(offset + 2)] & 0x3) << 6 | quad[(offset + 3)] & 0x3F;
  }
  
  /**
   * Joins the low four bits of the second value with the middle four bits of the third; 22 and 4
   * give 96 | 1 = 97.
   */
  private static final int decodeSecondByte(byte[] quad, int offset)
  {
    return (quad[(offset + 1)] & 0xF) << 4 | (quad[(offset + 2)] & 0x3C) >>> 2;
  }
  
  /**
   * XORs each char in place with one of five keys, chosen by its index modulo 5, then interns the
   * result.
   */
  private static String decrypt(char[] chars)
  {
    for (int i = 0; chars.length > i; i++)
    {
      char c = chars[i];
      int j;
      switch (i % 5)
      {
      case 0: 
        j = 106;
        break;
      case 1: 
        j = 36;
        break;
      case 2: 
        j = 29;
        break;
      case 3: 
        j = 10;
        break;
      default: 
        j = 41;
      }
      chars[i] = ((char)(c ^ j));
    }
    return new String(chars).intern();
  }
  
  /**
   * A one-char input is XORed with 0x29 before decrypt runs over it.
   */
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x29));
    }
    return chars;
  }
}
