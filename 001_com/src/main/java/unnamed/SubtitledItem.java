/*
 * Items implementing this supply the subtitle text that SeparatedListAdapter shows beneath the
 * title.
 */
package unnamed;

public interface SubtitledItem {
    CharSequence getText();
}
