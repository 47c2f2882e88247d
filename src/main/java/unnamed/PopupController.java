/*
 * Controls a list popup: visibility check, refresh, dismissal and list-view access.
 */
package unnamed;

public interface PopupController {
    boolean isShowing();

    void refresh();

    void dismiss();

    PopupListView getListView();

}
