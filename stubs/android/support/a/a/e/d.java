package android.support.a.a.e;

/**
 * Stand-in for an obfuscated class of outside code, the return type of
 * com.ss.android.socialbase.appdownloader.b.j.a. Nothing calls it.
 */
public class d {
}
