/*
 * Turns dictated text into written text. Spoken command words such as "question mark" become
 * punctuation or line breaks, or switch case and spelling modes, and all other words are joined
 * with single spaces. The constructor builds a word trie from each DictationSymbol's toString,
 * split at underscores. format splits the input on whitespace and, at each position, tries
 * matchCommand before treating the token as a plain word. The boolean fields carry spacing and
 * case decisions from one token to the next.
 */
package com.mellaria.utilities;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public final class SpokenTextFormatter
{
	/**
	 * Top level of the command trie, one command word per level, compared without regard to case.
	 */
	private Map commandTree = new TreeMap(String.CASE_INSENSITIVE_ORDER);
	private StringBuilder output = new StringBuilder();
	/**
	 * When true, the next appendSpace call writes nothing, so what follows is glued to what came
	 * before.
	 */
	private boolean suppressSpace;
	private boolean capitalizeNext;
	/**
	 * Spelling mode gathers single dictated letters into one word; wordStarted records whether
	 * that word's leading space is already written.
	 */
	private boolean spellingMode;
	private boolean wordStarted;
	private boolean allCaps;

	public SpokenTextFormatter()
	{
		this.buildCommandTree();
	}

	public final String format(String text)
	{
		this.output.setLength(0);
		this.startSentence();
		this.allCaps = false;
		// This runs after startSentence, so the first word keeps its dictated case unless a
		// capitalize or caps-on command comes before it.
		this.capitalizeNext = false;

		LinkedList words = new LinkedList();
		StringTokenizer tokenizer = new StringTokenizer(text);
		while (tokenizer.hasMoreTokens())
		{
			words.add(tokenizer.nextToken());
		}

		ListIterator iterator = words.listIterator();
		while (iterator.hasNext())
		{
			DictationSymbol command = this.matchCommand(iterator);
			if (command != null)
			{
				switch (command)
				{
					case PERIOD:
					{
						// Sentence enders restore spacing and capitalization after the symbol: "hi
						// period there" gives "hi. There".
						this.appendSymbol(".", false, false);
						this.startSentence();
						break;
					}

					case DOT:
					{
						// Unlike PERIOD, the next word attaches directly: "example dot com" gives
						// "example.com".
						this.appendSymbol(".", false, false);
						break;
					}

					case APOSTROPHE:
					{
						this.appendSymbol("'", false, false);
						break;
					}

					case COMMA:
					{
						// "a comma b" gives "a, b": there is no space before the comma, and a
						// space comes after it.
						this.appendSymbol(",", false, true);
						break;
					}

					case COLON:
					{
						this.appendSymbol(":", false, true);
						break;
					}

					case SEMICOLON:
					{
						this.appendSymbol(";", false, true);
						break;
					}

					case QUESTION_MARK:
					{
						this.appendSymbol("?", false, false);
						this.startSentence();
						break;
					}

					case EXCLAMATION_POINT:
					{
						this.appendSymbol("!", false, false);
						this.startSentence();
						break;
					}

					case AMPERSAND:
					{
						// "a ampersand b" gives "a & b", with a space on both sides.
						this.appendSymbol("&", true, true);
						break;
					}

					case ASTERISK:
					{
						this.appendSymbol("*", false, true);
						break;
					}

					case AT_SIGN:
					{
						this.appendSymbol("@", false, false);
						break;
					}

					case BACKSLASH:
					{
						this.appendSymbol("\\", false, false);
						break;
					}

					case SLASH:
					{
						this.appendSymbol("/", false, false);
						break;
					}

					case VERTICAL_BAR:
					{
						this.appendSymbol("|", true, true);
						break;
					}

					case HYPHEN:
					case DASH:
					{
						this.appendSymbol("-", false, false);
						break;
					}

					case DOUBLE_DASH:
					{
						this.appendSymbol("--", true, true);
						break;
					}

					case EQUALS:
					{
						this.appendSymbol("=", true, true);
						break;
					}

					case PLUS:
					case PLUS_SIGN:
					{
						this.appendSymbol("+", true, true);
						break;
					}

					case MINUS:
					case MINUS_SIGN:
					{
						this.appendSymbol("-", true, true);
						break;
					}

					case POUND_SIGN:
					{
						this.appendSymbol("#", true, false);
						break;
					}

					case PERCENT:
					case PERCENT_SIGN:
					{
						this.appendSymbol("%", false, true);
						break;
					}

					case DOLLAR_SIGN:
					{
						this.appendSymbol("$", true, false);
						break;
					}

					case UNDERSCORE:
					{
						this.appendSymbol("_", false, false);
						break;
					}

					case TILDE:
					{
						this.appendSymbol("~", true, true);
						break;
					}

					case ELLIPSIS:
					{
						this.appendSymbol("...", true, true);
						break;
					}

					case GREATER_THAN:
					{
						this.appendSymbol(">", true, true);
						break;
					}

					case LESS_THAN:
					{
						this.appendSymbol("<", true, true);
						break;
					}

					case CARET:
					{
						this.appendSymbol("^", true, true);
						break;
					}

					case OPEN_BRACKET:
					{
						this.appendSymbol("[", true, false);
						break;
					}

					case CLOSE_BRACKET:
					{
						this.appendSymbol("]", false, true);
						break;
					}

					case OPEN_BRACE:
					{
						this.appendSymbol("{", true, false);
						break;
					}

					case CLOSE_BRACE:
					{
						this.appendSymbol("}", false, true);
						break;
					}

					case PARENTHESIS:
					case OPEN_PARENTHESIS:
					{
						// Opening symbols take a space before them and none after: "f open
						// parenthesis x" gives "f (x".
						this.appendSymbol("(", true, false);
						break;
					}

					case END_PARENTHESIS:
					case CLOSE_PARENTHESIS:
					{
						this.appendSymbol(")", false, true);
						break;
					}

					case QUOTE:
					{
						this.appendSymbol("\"", true, false);
						break;
					}

					case END_QUOTE:
					{
						this.appendSymbol("\"", false, true);
						break;
					}

					case SINGLE_QUOTE:
					{
						this.appendSymbol("\'", true, false);
						break;
					}

					case END_SINGLE_QUOTE:
					{
						this.appendSymbol("\'", false, true);
						break;
					}

					case NEW_LINE:
					case NEWLINE:
					{
						this.appendSymbol("\n", false, true);
						break;
					}

					case NEW_PARAGRAPH:
					{
						this.appendSymbol("\n\n", false, true);
						break;
					}

					case SPELLING_MODE:
					{
						// These commands write nothing. Spelling mode lasts until a symbol command
						// or a token that is not a single letter.
						this.spellingMode = true;
						break;
					}

					case CAPITALIZE:
					{
						// Applies to the next plain word only; a symbol command that does not end
						// a sentence clears it.
						this.capitalizeNext = true;
						break;
					}

					case CAPS_ON:
					{
						this.allCaps = true;
						break;
					}

					case CAPS_OFF:
					{
						this.allCaps = false;
						break;
					}
				}
			}

			else
			{
				String word = (String) iterator.next();
				boolean singleCharWord = word.length() == 1;
				char c;

				if (this.spellingMode)
				{
					// After "spelling mode", "h i" gives "hi" with one space before it, written
					// only before the first letter.
					if (singleCharWord && Character.isLetter((c = word.charAt(0))))
					{
						boolean uppercase = this.allCaps;
						if (!this.wordStarted)
						{
							if (this.capitalizeNext)
							{
								uppercase = true;
								this.capitalizeNext = false;
							}

							this.appendSpace();
							this.wordStarted = true;
						}

						c = uppercase
								? Character.toUpperCase(c)
								: Character.toLowerCase(c);
						this.output.append(c);
						continue;
					}
					else
					{
						// Any other token ends spelling mode and is then handled as an ordinary
						// word.
						this.resetWordState();
					}
				}

				this.appendSpace();
				if (this.allCaps)
				{
					word = word.toUpperCase(Locale.ENGLISH);
				}
				else if (this.capitalizeNext)
				{
					// StringTokenizer never yields empty tokens, so there is always a first
					// character.
					word = word.substring(0, 1).toUpperCase(Locale.ENGLISH) +
							word.substring(1);
				}

				this.output.append(word);
				this.capitalizeNext = false;
			}
		}

		return this.output.toString();
	}

	private void startSentence()
	{
		this.capitalizeNext = true;
		this.suppressSpace = false;
		this.resetWordState();
	}

	private void resetWordState()
	{
		this.spellingMode = false;
		this.wordStarted = false;
	}

	private void appendSpace()
	{
		// No space is written at the very start of the output or right after a symbol that asked
		// for none.
		boolean needSpace = this.output.length() > 0 && !this.suppressSpace;
		if (needSpace)
		{
			this.output.append(' ');
		}

		this.suppressSpace = false;
	}

	/**
	 * A first flag of true calls appendSpace before the symbol. A second flag of true lets the
	 * next word be spaced, while false glues it on. Every symbol also ends spelling mode and
	 * cancels pending capitalization.
	 */
	private void appendSymbol(String symbol,
			boolean suppressSpaceBefore,
			boolean suppressSpaceAfter)
	{
		if (suppressSpaceBefore)
		{
			this.appendSpace();
		}

		this.output.append(symbol);
		this.suppressSpace = !suppressSpaceAfter;
		this.resetWordState();
		this.capitalizeNext = false;
	}

	/**
	 * On a match the iterator is left after the command's words; otherwise it is rewound.
	 */
	private DictationSymbol matchCommand(ListIterator iterator)
	{
		Map tree = this.commandTree;
		int wordCount = 0;

		// Goes down one trie level per word and stops at the first node that carries a symbol, so
		// when one command is a prefix of another, the shorter command is returned.
		while (iterator.hasNext())
		{
			String key = ((String) iterator.next()).toUpperCase(Locale.ENGLISH);
			wordCount++;

			TrieNode node = (TrieNode) tree.get(key);
			if (node == null)
			{
				break;
			}

			if (node.symbol != null)
			{
				return node.symbol;
			}

			tree = node.children;
		}

		// Steps back over every word read, including the one that failed, and also when input ran
		// out partway through a multi-word command, such as a lone trailing "new".
		while (--wordCount >= 0)
		{
			iterator.previous();
		}

		return null;
	}

	private void buildCommandTree()
	{
		this.commandTree.clear();

		DictationSymbol[] commands = DictationSymbol.values();
		TrieNode node;
		String word;

		for (DictationSymbol command : commands)
		{
			Map tree = this.commandTree;
			// Each constant becomes a chain of nodes, one per word; the symbol is set only on the
			// last node, and commands that start with the same words share those nodes.
			StringTokenizer tokenizer = new StringTokenizer(command.toString(), "_");

			node = null;
			while (tokenizer.hasMoreTokens())
			{
				word = tokenizer.nextToken().toUpperCase(Locale.ENGLISH);
				node = (TrieNode) tree.get(word);
				if (node == null)
				{
					node = new TrieNode();
					tree.put(word, node);
				}

				tree = node.children;
			}

			node.symbol = command;
		}
	}
}
