/*
 * An empty type whose instances serve as the shared monitor that the dictionary wrappers
 * synchronize on.
 */
package com.mellaria.dictionary;

public class DictionaryAPI {
}
