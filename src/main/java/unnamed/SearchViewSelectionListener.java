/*
 * Bridges an AdapterView's selection events to a SearchView. Each selected position is passed
 * unchanged to the SearchView's i method, and clearing the selection leaves the SearchView as it
 * was.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class SearchViewSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SearchView searchView;

    public SearchViewSelectionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the position is forwarded; the view, adapter and row id are ignored.
        this.searchView.i(position);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
