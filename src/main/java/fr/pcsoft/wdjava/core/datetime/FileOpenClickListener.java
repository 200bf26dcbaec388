/*
 * Handles a click in a dialog list. It points the held intent at the held file, with a MIME type
 * chosen by the position of the picked entry.
 */
package fr.pcsoft.wdjava.core.datetime;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class FileOpenClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * Four types, built by decrypt at class load and picked by onClick.
   */
  private static final String[] encodedStrings = { decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")) };
  final Intent intent;
  final File file;
  
  FileOpenClickListener(Intent intent, File file)
  {
    this.intent = intent;
    this.file = file;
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
        j = 79;
        break;
      case 1: 
        j = 20;
        break;
      case 2: 
        j = 43;
        break;
      case 3: 
        j = 18;
        break;
      default: 
        j = 121;
      }
      chars[i] = ((char)(c ^ j));
    }
    return new String(chars).intern();
  }
  
  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] = ((char)(chars[0] ^ 0x79));
    }
    return chars;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // applies the type matching the chosen list entry to the intent
    String type = "";
    // Positions 0 to 3 map to table entries 1, 3, 0 and 2; any other position keeps the empty
    // type.
    switch (which)
    {
    case 2: 
      type = encodedStrings[0];
      break;
    case 0: 
      type = encodedStrings[1];
      break;
    case 3: 
      type = encodedStrings[2];
      break;
    case 1: 
      type = encodedStrings[3];
    }
    // Only the intent changes here; the file is converted to a file URI on each click.
    intent.setDataAndType(Uri.fromFile(file), type);
  }
}
