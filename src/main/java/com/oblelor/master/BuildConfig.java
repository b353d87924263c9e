package com.oblelor.master;

import setting.AppType;
import setting.PackageType;

public final class BuildConfig {
  public static final AppType APPTYPE = AppType.COMIC;

  public static final String APPLICATION_ID = "com.fendavex.t140905";

  public static final String BUILD_TYPE = "release";

  public static final String DATABASE_NAME = ".app_test_dbdb.db";

  public static final Boolean GCMYN = true;

  public static final boolean DEBUG = false;
  public static final String FLAVOR = "com_fendavex_t140905";
  public static final String INTRO_BG = "#41bdae";
  public static final Boolean LOGING = false;
  public static final PackageType PACKAGETYPE = PackageType.MAIN;

  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "1.10.42";
}
