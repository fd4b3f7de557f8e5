/*
 * Linked node holding a kind, a token and an index, chained through next.
 */
package unnamed;

final class ParseFrame {

    int kind;
    Token token;
    int index;

    ParseFrame next;
}
