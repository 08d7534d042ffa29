package com.calleza.cybersdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    public static final int black=0x7f060060;

    public static final int purple_200=0x7f0602a5;

    public static final int purple_500=0x7f0602a6;

    public static final int purple_700=0x7f0602a7;

    public static final int teal_200=0x7f06031b;

    public static final int teal_700=0x7f06031c;

    public static final int white=0x7f060386;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background=0x7f080a67;

    public static final int ic_launcher_foreground=0x7f080a68;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f0e0000;

    public static final int ic_launcher_round=0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f11081b;

    private string() {}
  }

  public static final class xml {
    public static final int backup_rules=0x7f140002;

    public static final int data_extraction_rules=0x7f140003;

    private xml() {}
  }
}
