/*
 * One trie level: symbol marks a complete command, and children map the next word
 * case-insensitively.
 */
package com.mellaria.utilities;

import java.util.Map;
import java.util.TreeMap;

final class TrieNode
{
	DictationSymbol symbol;
	Map children = new TreeMap(String.CASE_INSENSITIVE_ORDER);
}
