/*
 * Turns strings that may carry an encoded segment back into text. Plain strings pass through, and
 * resolved ones are kept in a cache that is created with 100 per instance. b is the only entry
 * point, and it uses the com.tencent.mm.a.a instance that the constructor builds from key.
 */
package com.tencent.mm.sdk.b;

public final class d
{
  private com.tencent.mm.a.a decrypter;
  private c<String, String> cache;

  public d(String key)
  {
    this.decrypter = new com.tencent.mm.a.a(key);
    this.cache = new c<String, String>(100);
  }

  // Strings starting with "!" have the form "!<length>@<encoded><plain>"; the encoded part is decoded and cached
  public final String b(String input)
  {
    String value = input;
    try
    {
      // Strings without a leading "!" are returned untouched and never cached.
      if (!value.startsWith("!"))
        return value;
      if (this.cache.a(value))
        return this.cache.get(value);
      value = value.substring(1);
      String[] parts = value.split("@");
      // Without an "@" the method returns the string with its "!" removed, e.g. "!abc" gives
      // "abc", and nothing is cached.
      if (parts.length > 1)
      {
        String lengthPart = parts[0];
        int length = Integer.parseInt(lengthPart);
        // For "!3@xyzABC", lengthPart is "3", encoded is "xyz" and rest is "ABC", so the result is
        // a("xyz") followed by "ABC". A length that runs past the end of the string throws and
        // lands in the catch.
        String encoded = value.substring(lengthPart.length() + 1, length + (lengthPart.length() + 1));
        String rest = value.substring(length + (lengthPart.length() + 1));
        String decoded = this.decrypter.a(encoded) + rest;
        this.cache.put(input, decoded);
        return decoded;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On any failure the returned text gets a "[td]" prefix, and if the first substring already
      // ran it no longer has its "!".
      value = "[td]" + value;
    }
    return value;
  }
}
