package wang.sgcc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
