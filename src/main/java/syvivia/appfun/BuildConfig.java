package syvivia.appfun;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
