package meltatec.dk.colorwallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.meltatec.nuance";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_wiki";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1";
}
