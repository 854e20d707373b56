/*
 * An ArrayList of OptionSet entries that adds no members of its own.
 */
package session;

import java.util.ArrayList;

public final class OptionList extends ArrayList<OptionSet> {
}
