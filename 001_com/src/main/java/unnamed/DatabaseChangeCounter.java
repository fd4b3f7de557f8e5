package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Counts the rows changed by an UPDATE or DELETE statement.
 * Calls SQLiteStatement.executeUpdateDelete() by reflection where it exists; otherwise executes
 * the statement and calls SQLiteDatabase.lastChangeCount() by reflection.
 */
public final class DatabaseChangeCounter
{
	/**
	 * Set when SQLiteStatement declares executeUpdateDelete(); lastChangeCountMethod is then left
	 * null.
	 */
	private static java.lang.reflect.Method updateDeleteMethod;
	private static java.lang.reflect.Method lastChangeCountMethod;
	
	/**
	 * Prefers executeUpdateDelete(). If neither method exists, class initialization fails, so no
	 * call can run without one of the two.
	 */
	static
	{
		try
		{
			updateDeleteMethod = SQLiteStatement.class.getDeclaredMethod("executeUpdateDelete");
			updateDeleteMethod.setAccessible(true);
		}
		catch (java.lang.NoSuchMethodException e)
		{
			try
			{
				lastChangeCountMethod = SQLiteDatabase.class.getDeclaredMethod("lastChangeCount");
				lastChangeCountMethod.setAccessible(true);
			}
			catch (java.lang.NoSuchMethodException e1)
			{
				throw new RuntimeException(e1);
			}
		}
	}
	
	/** Executes an update or delete statement and returns the number of changed rows (potentially 0). */
	public static int executeAndCountChanges(SQLiteDatabase database, SQLiteStatement statement)
	{
		// Exactly one of the two methods is non-null after static initialization.
		if (updateDeleteMethod != null)
		{
			try
			{
				return ((Integer)updateDeleteMethod.invoke(statement)).intValue();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
		else
		{
			// lastChangeCount() reports on the database's most recent statement, so nothing else
			// may run on it between these two calls.
			statement.execute();
			try
			{
				return ((Integer)lastChangeCountMethod.invoke(database)).intValue();
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
