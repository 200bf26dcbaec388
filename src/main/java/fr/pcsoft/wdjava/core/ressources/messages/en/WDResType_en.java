/*
 * Supplies a fixed table of key/value string pairs to the standard java.util.ResourceBundle lookup
 * machinery for the English locale. Every key and value is kept as an encoded literal and turned
 * into plain text while the class is being initialized: each literal passes through splitChars and
 * then decodeString before it goes into the contents table. getContents hands that table to
 * ListResourceBundle, which answers the getString and getObject calls that callers make on the
 * loaded bundle.
 */
package fr.pcsoft.wdjava.core.ressources.messages.en;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written. The base class builds its
 * key lookup from that array and serves every query from that lookup.
 */
public class WDResType_en extends ListResourceBundle {

   /**
    * Reverses the character encoding of one literal by XOR-ing each character in place with a key
    * that cycles through five values by position. The same routine encodes and decodes, since
    * XOR-ing twice with the same byte restores the original.
    */
   private static String decodeString(char chains[])
   {
      // Taking the length once is enough, because the array is only rewritten in place and never
      // grows or shrinks. An empty array skips the loop and yields an empty string.
      int Taille = chains.length;
      // The key byte depends only on i % 5. For example, positions 0 and 5 both use 0x59, and
      // position 7 gives 7 % 5 = 2 and so uses 0x65. Characters stay 16-bit, so the XOR changes
      // only their low byte.
      for (int i = 0; Taille > i; i++)
         chains[i] = (char) (chains[i] ^ ((i % 5 == 0) ? 0x59
               : ((i % 5 == 1) ? 0x43 : ((i % 5 == 2) ? 0x65 : ((i % 5 == 3) ? 0x45 : 0x42)))));
      // Interning makes every equal decoded string share one instance across the table. This
      // matters when the same key or value text appears in several rows.
      return new String(chains).intern();
   }
   /**
    * Turns a literal into the mutable char array that decodeString rewrites. For one-character
    * literals it also applies an extra XOR step first.
    */
   private static char[] splitChars(String chains)
   {
      // toCharArray returns a fresh array, so decodeString's in-place changes never touch the
      // string literal itself.
      char tab[] = chains.toCharArray();
      // Only single-character literals get this extra XOR. After decodeString then XORs index 0
      // with 0x59, such a character ends up XOR-ed with 0x42 ^ 0x59 = 0x1B. Longer literals use
      // only the five-value cycle.
      if (tab.length == 1)
         tab[0] ^= 0x42;
      // A zero-length literal passes through unchanged here and later decodes to an empty string.
      return tab;
   }
   /**
    * Each row holds a String key first and its String value second. The rows are built once, in
    * source order, during class initialization, because this static initializer calls the two
    * static helpers above. Two rows use a literal empty string as their value instead of a decoded
    * one. Under ListResourceBundle's rules, a null key or value would make the bundle fail when it
    * builds its lookup. If two rows share a key, the later row replaces the earlier one.
    */
   static final Object[][] contents =
         {
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), ""},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), decodeString(splitChars(""))},
               { decodeString(splitChars("")), ""}
         };
   /**
    * The base class calls this method to fill its lookup table, and it does so only when the
    * bundle is first queried. Editing the rows therefore takes effect only through the static
    * array.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the shared static array itself rather than a copy. Code that changes its elements
      // would change what every later caller of this method sees.
      return contents;
   }
}
