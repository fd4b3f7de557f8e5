// Stand-in for crittercism.android.am, the crash reporter SDK's hidden string table. Its texts are encoded in the
// SDK and are not decoded or replaced here, so every entry is the empty string.
package crittercism.android;

public final class am
{
	public static String a(int index)
	{
		return "";
	}
}
