package com.elbefen.callclientcommon;

/**
 * Wrapper for common resources
 */
public final class R {
  private R() {
  }

  public static final class raw {
    private raw() {
    }

    public final static int mimi = 2131755009;
    public static final int ring = 2131755010;
    public static final int ringback = 2131755011;
  }

  public static final class string {
    public static final int sip_server = 2131821076;
    public static final int default_caller_firstname = 2131820777;
    public static final int app_name = 2131820639;
    public static final int default_caller_lastname = 2131820778;

    private string() {
    }
  }
}
