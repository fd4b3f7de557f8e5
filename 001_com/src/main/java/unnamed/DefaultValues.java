/*
 * Maps a primitive type to its zero value, boxed, for use as a do-nothing return value.
 */
package unnamed;

public final class DefaultValues 
{
	private static boolean zeroBoolean;
	private static byte zeroByte;
	private static double zeroDouble;
	private static float zeroFloat;
	private static int zeroInt;
	private static short zeroShort;
	private static long zeroLong;

	/** Returns the default value for boolean, byte, double, float, int, short and long, otherwise null. */
	public static Object defaultValueFor(Class returnType) {
		// The (Object) cast on the last branch makes every nested conditional a reference type, so
		// each value is boxed as its own wrapper (Boolean, Byte, Double and so on). Without it,
		// numeric promotion would turn them all into one type. The fields are never assigned, so
		// they hold false and 0.
		return (returnType.equals(boolean.class)) ? zeroBoolean
			: (returnType.equals(byte.class))    ? zeroByte
			: (returnType.equals(double.class))  ? zeroDouble
			: (returnType.equals(float.class))   ? zeroFloat
			: (returnType.equals(int.class))     ? zeroInt
			: (returnType.equals(short.class))   ? zeroShort
			: (returnType.equals(long.class))    ? (Object) zeroLong
			: null;
	}
}
