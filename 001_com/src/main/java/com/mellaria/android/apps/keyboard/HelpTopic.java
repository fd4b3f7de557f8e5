/*
 * Help-topic tree node: addChild makes a child, links the child's parent to this node, appends it
 * in insertion order and returns it so that deeper levels can be built from the result.
 */
package com.mellaria.android.apps.keyboard;

import java.util.LinkedList;
import java.util.List;

final class HelpTopic
{
	final String path;
	final String title;
	HelpTopic parent;
	List children = new LinkedList();

	HelpTopic( String path_, String title_ )
	{
		this.path = path_;
		this.title = title_;
	}

	final HelpTopic addChild( String path_, String title_ )
	{
		final HelpTopic child = new HelpTopic( path_, title_ );
		child.parent = this;
		this.children.add( child );
		
		return child;
	}
}
