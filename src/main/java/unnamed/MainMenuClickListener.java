/*
 * Dispatches one main-menu action chosen by mode against the activity. Most modes open a help text
 * through HelpOverlay. Others show the about text with build details, a connection prompt, the
 * diagnostics screen or a food-label panel. Modes 13 and 15 close the menu before their help
 * appears.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.xuetang.xt.R;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 18 have their own cases, and any other value
     * shows the reminders help.
     */
    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(int mode, MainActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            // Cases 0, 2, 3, 16, 17, 18 and the default use showHelpWithDismiss; cases 1, 4, 7, 8,
            // 11, 12 and 14 use showHelpSimple with the string resource.
            case 0:
                HelpOverlay.showHelpWithDismiss(R.string.newamount, mainActivity);
                break;
            case 1:
                HelpOverlay.showHelpSimple(R.string.QRmirror, mainActivity);
                break;
            case 2:
                HelpOverlay.showHelpWithDismiss(R.string.sensorinfo, mainActivity);
                break;
            case 3:
                HelpOverlay.showHelpWithDismiss(R.string.colorhelp, mainActivity);
                break;
            case 4:
                HelpOverlay.showHelpSimple(R.string.schedulehelp, mainActivity);
                break;
            // Builds the about text as HTML: the about string, the fixed version code and name,
            // and the CPU architecture reported by Natives.
            case 5:
                StringBuilder sb = new StringBuilder();
                sb.append(mainActivity.getString(R.string.about));
                sb.append("<p>Version Code: 29784093<br>Version Name: 2.0.202608181733-phone-li3-si-x-nog<br>");
                sb.append(Natives.getCPUarch());
                sb.append("<br>Build time: ");
                // appendAndBuild adds the build time and the closing paragraph tag;
                // NoActionHelpCallback 0 is passed as the help callback.
                HelpOverlay.showOrUpdateHelp(ReflectUtil.appendAndBuild(sb, BuildInfo.buildTime, "</p>"), mainActivity, new NoActionHelpCallback(0));
                break;
            case 6:
                // Opens a new ConnectionPrompt with the flag false.
                new ConnectionPrompt().show(mainActivity, false);
                break;
            case 7:
                HelpOverlay.showHelpSimple(R.string.exchangehelp, mainActivity);
                break;
            case 8:
                HelpOverlay.showHelpSimple(R.string.displayhelp, mainActivity);
                break;
            case 9:
                Diagnostics.show(mainActivity);
                break;
            // Builds a full-screen panel from a three-column grid of labels from Natives, a help
            // button, an IOB check box that starts from Natives.getIOB, and an OK button.
            case 10:
                FoodListView foodListView = new FoodListView(mainActivity);
                // The fixed-size hint tells RecyclerView that adapter changes do not alter its own
                // size.
                foodListView.setHasFixedSize(true);
                foodListView.setLayoutManager(new GridLayoutManager(mainActivity, 3));
                foodListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The adapter receives the labels and the activity before it is attached to the
                // list.
                FoodAdapter foodAdapter = new FoodAdapter(1);
                foodAdapter.labels = Natives.getLabels();
                foodAdapter.activity = mainActivity;
                foodListView.setAdapter(foodAdapter);
                CheckDirectionBox checkBox = PlainViews.getCheckBox(mainActivity, "IOB", Natives.getIOB());
                View helpButton = PlainViews.button(mainActivity, mainActivity.getString(R.string.helpname));
                helpButton.setOnClickListener(new ActivityClickListener(14, mainActivity));
                View okButton = PlainViews.button(mainActivity, mainActivity.getString(R.string.ok));
                ContentView panelView = new ContentView(mainActivity, true, new DialogCallbacks(12), new View[]{foodListView}, new View[]{helpButton, checkBox, okButton});
                panelView.setBackgroundColor(Applic.backgroundColor);
                float density = GlucoseCurve.metrics.density;
                // Fifteen percent of the curve width becomes the help button's start margin and
                // the OK button's end margin; a width of 1080 gives 162 pixels.
                int width = (int) (GlucoseCurve.getwidth() * 0.15f);
                ContentView.marginParams(helpButton).setMarginStart(width);
                ContentView.marginParams(okButton).setMarginEnd(width);
                int left = MainActivity.insetLeft;
                // Ten dp of padding is added to the left and right insets, while top and bottom
                // use the insets alone; at density 3 this adds 30 pixels per side.
                int padding = (int) (density * 10.0f);
                panelView.setPadding(left + padding, MainActivity.insetTop, MainActivity.insetRight + padding, MainActivity.insetBottom);
                // The check box listener receives the box, the activity and the panel.
                checkBox.setOnCheckedChangeListener(new CheckChangeListener2(checkBox, mainActivity, panelView));
                mainActivity.addContentView(panelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                okButton.setOnClickListener(new ClickAction(16));
                // The panel is registered as a back handler through ViewCloser with the value 2.
                MainActivity.pushBackHandler(new ViewCloser(panelView, 2));
                break;
            case 11:
                HelpOverlay.showHelpSimple(R.string.advancedAlarmshelp, mainActivity);
                break;
            case 12:
                HelpOverlay.showHelpSimple(R.string.shortcuthelp, mainActivity);
                break;
            case 13:
                // Cases 13 and 15 hide the menu first, then show their help with an ActivityAction
                // of 7 or 8.
                mainActivity.setMenuShown(false);
                ActivityAction action = new ActivityAction(7, mainActivity);
                HelpOverlay.showOrUpdateHelp(mainActivity.getString(R.string.stathelp), mainActivity, action);
                break;
            case 14:
                HelpOverlay.showHelpSimple(R.string.talkhelp, mainActivity);
                break;
            case 15:
                mainActivity.setMenuShown(false);
                ActivityAction watchAction = new ActivityAction(8, mainActivity);
                HelpOverlay.showOrUpdateHelp(mainActivity.getString(R.string.watchinfo), mainActivity, watchAction);
                break;
            case 16:
                HelpOverlay.showHelpWithDismiss(R.string.wearosinfo, mainActivity);
                break;
            case 17:
                HelpOverlay.showHelpWithDismiss(R.string.sensorhelp, mainActivity);
                break;
            // Case 18 shows the same sensor help as case 17.
            case 18:
                HelpOverlay.showHelpWithDismiss(R.string.sensorhelp, mainActivity);
                break;
            default:
                HelpOverlay.showHelpWithDismiss(R.string.reminders, mainActivity);
                break;
        }
    }
}
