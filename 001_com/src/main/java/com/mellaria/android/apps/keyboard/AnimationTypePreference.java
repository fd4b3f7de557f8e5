/*
 * List preference of animation styles, built once in the constructor. populateOptions fills the
 * stored values and the shown labels as two parallel lists, which become the entry values and the
 * entries.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

public class AnimationTypePreference extends CustomListPreference
{
	private static void populateOptions(List<? super String> paramList1, List<? super String> paramList2)
	{
		paramList1.add("none");
		paramList2.add("None");
		paramList1.add("system");
		paramList2.add("System Default");
		List localList = AnimationStyleItem.listAll();
		// Random is offered only when there is more than one style; with a single style the list
		// is none, system and that style, three entries in all.
		if (localList.size()>1)
		{
			paramList1.add("random");
			paramList2.add("Random");
		}
		for (Object localObject : localList)
		{
			AnimationStyleItem localAnimationType = (AnimationStyleItem)localObject;
			paramList1.add(localAnimationType.rawName);
			paramList2.add(localAnimationType.getDisplayName());
		}
	}
	
	public AnimationTypePreference(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		
		LinkedList localLinkedList1 = new LinkedList();
		LinkedList localLinkedList2 = new LinkedList();
		populateOptions(localLinkedList1, localLinkedList2);
		
		setEntryValues((CharSequence[])localLinkedList1.toArray(new CharSequence[0]));
		setEntries((CharSequence[])localLinkedList2.toArray(new CharSequence[0]));
	}
	
	@Override
	protected final String getDefaultValue()
	{
		AppSettings.getInstance(getContext());
		AnimationStyleItem localAnimationType = AppSettings.getDefaultAnimationType();
		// The default uses the style's rawName, which is the same string stored as that style's
		// entry value, and falls back to system when there is no default style.
		if (localAnimationType!=null)
		{
			String str = localAnimationType.rawName;
			return str;
		}
		return "system";
	}
}
