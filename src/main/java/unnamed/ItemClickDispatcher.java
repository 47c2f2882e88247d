/*
 * Item-click listener whose behavior depends on kind. Kind 0 treats the target as a list popup: it
 * selects the tapped row, replays the click on the popup's list when that list has its own
 * listener, and then dismisses the popup. Any other kind treats the target as a SearchView and
 * submits the tapped suggestion.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
   public final int kind;
   public final Object target;

   public ItemClickDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      switch (this.kind) {
         case 0:
            ListPopup popup = (ListPopup) this.target;
            AdapterView listView = popup.listView;
            listView.setSelection(position);
            // The click is replayed only when the list has a listener, but the popup is dismissed
            // either way.
            if (listView.getOnItemClickListener() != null) {
               long itemId = popup.adapter.getItemId(position);
               // The item id comes from the popup's adapter rather than from the id argument.
               listView.performItemClick(view, position, itemId);
            }

            popup.dismiss();
            break;
         default:
            // A tapped suggestion is submitted as the query; its row shows it as the first text.
            TextView suggestion = view.findViewById(android.R.id.text1);
            ((SearchView) this.target).setQuery(suggestion.getText(), true);
      }
   }
}
