/*
 * Array adapter built with the default theme attribute and layout IDs, passing the given listener
 * to the base adapter.
 */
package unnamed;

import android.content.Context;

public final class DropdownAdapter extends ArrayAdapterBase {

   public DropdownAdapter(Context context, AdapterListener listener) {
      super(context, ThemeAttrs.DEFAULT, LayoutIds.DEFAULT, listener);
   }

}
