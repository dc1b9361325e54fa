/*
 * Stand-in for androidx.appcompat.widget.SearchView (the appcompat search widget). A plain class holding the
 * suggestions on offer and the query text; i(position) puts the chosen suggestion in the query, as selecting
 * a suggestion in the widget does.
 */
package androidx.appcompat.widget;

import java.util.ArrayList;
import java.util.List;

public class SearchView {
    public final List<CharSequence> suggestions = new ArrayList<>();
    public CharSequence query = "";

    public void i(int position) {
        this.query = this.suggestions.get(position);
    }
}
