package temple.dado;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
