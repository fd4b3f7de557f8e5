/*
 * Orders CharSequence items so that every AppLaunchItem sorts before any other item, while items
 * of the same kind sort by the Collator on their toString text.
 */
package com.mellaria.android.apps.keyboard;

import java.text.Collator;
import java.util.Comparator;

final class ActionSortComparator implements Comparator
{
	final AllAppsDialog sorter;
	final Collator collator;

	ActionSortComparator( AllAppsDialog sorter_, Collator collator_ )
	{
		this.sorter = sorter_;
		this.collator = collator_;
	}

	public final int compare( final Object lhs, final Object rhs )
	{
		final CharSequence l = (CharSequence)lhs;
		final CharSequence r = (CharSequence)rhs;

		final boolean longFormat = l instanceof AppLaunchItem;

		// For a mixed pair, an AppLaunchItem against a plain string gives -1, and the reversed
		// pair gives 1.
		if ( longFormat != r instanceof AppLaunchItem )
		{
			return longFormat ? -1 : 1;
		}
		else
		{
			return this.collator.compare( l.toString(), r.toString() );
		}
	}
}
