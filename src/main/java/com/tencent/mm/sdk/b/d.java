package com.tencent.mm.sdk.b;

public final class d
{
  private com.tencent.mm.a.a r;
  private c<String, String> s;

  public d(String key)
  {
    this.r = new com.tencent.mm.a.a(key);
    this.s = new c<String, String>(100);
  }

  // Strings starting with "!" have the form "!<length>@<encoded><plain>"; the encoded part is decoded and cached
  public final String b(String input)
  {
    String value = input;
    try
    {
      if (!value.startsWith("!"))
        return value;
      if (this.s.a(value))
        return this.s.get(value);
      value = value.substring(1);
      String[] parts = value.split("@");
      if (parts.length > 1)
      {
        String lengthPart = parts[0];
        int length = Integer.valueOf(parts[0]).intValue();
        String encoded = value.substring(lengthPart.length() + 1, length + (lengthPart.length() + 1));
        String rest = value.substring(length + (lengthPart.length() + 1));
        String decoded = this.r.a(encoded) + rest;
        this.s.put(input, decoded);
        return decoded;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      value = "[td]" + value;
    }
    return value;
  }
}
