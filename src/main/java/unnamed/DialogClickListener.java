/*
 * A single click listener whose kind picks one of thirteen dialog actions: the watch panel and its
 * app-ID editor, an insulin-type picker, label weight editing and deletion, confirming a meal,
 * food search and its results, picking a food, an entry editor, a label-row dialog, and closing a
 * session with a result. The four Object slots carry different arguments for each kind, and each
 * case casts them back, so a constructor's slot order must match what its case reads. Some cases
 * create more listeners of this class (kind 1 makes a kind 0 one, kind 6 makes a kind 7 one) and
 * push back handlers onto MainActivity's stack; cases 5 and 8 pop from it.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xuetang.xt.R;

import java.text.DateFormat;
import java.util.ArrayList;

import tk.gardetor.Applic;
import tk.gardetor.CheckDirectionBox;
import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Kinds 0 to 11 each have their own case, and any other value
     * goes to the label-row dialog.
     */
    public final int kind;
    /**
     * Per-kind argument slots. What each slot holds is fixed only by the constructor call and the
     * casts in the matching case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores activity in first and dialog in second, swapped from the argument order. Overload
     * resolution picks this constructor only when the second argument is statically a
     * MainActivity. Otherwise the five-Object constructor below is used.
     */
    public DialogClickListener(Object dialog, MainActivity activity, Object item, Object dialogState, int kind) {
        this.kind = kind;
        this.second = dialog;
        this.first = activity;
        this.third = item;
        this.fourth = dialogState;
    }

    /**
     * Stores arguments in slot order. The kind 0 and kind 7 listeners created inside onClick are
     * built through this constructor.
     */
    public DialogClickListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // kind=5
    public DialogClickListener(ContentView dialog, MainActivity activity, int[] mealSelection, CurveView curveView) {
        // Filled so that case 5 finds the activity in first, the meal selection in second, the
        // dialog in third and the curve view in fourth.
        kind = 5;
        this.third = dialog;
        this.first = activity;
        this.second = mealSelection;
        this.fourth = curveView;
    }

    // kind=8
    public DialogClickListener(ScrollView parent, MainActivity mainActivity, DialogViews dialogViews, String name, int[] scale) {
        // Case 8 reads the scroll view, the dialog views, the label text and the selection array
        // from these slots; the activity argument is not kept.
        this.kind = 8;
        this.first = parent;
        this.second = dialogViews;
        this.third = name;
        this.fourth = scale;
    }

    // kind=1
    public DialogClickListener(WatchPanelViews pendingDialog, MainActivity mainActivity, DeviceStatusHolder status, ContentView panelView) {
        // The watch panel views go into fourth, where case 1 reads them, not into first.
        this.kind = 1;
        this.fourth = pendingDialog;
        this.first = mainActivity;
        this.second = status;
        this.third = panelView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Opens the watch app ID editor over the watch panel. That panel (third) is hidden
                // first, and the outer dialog (fourth) is only handed on to the save handler.
                MainActivity mainActivity = (MainActivity) first;
                DeviceStatusHolder deviceStatusHolder = (DeviceStatusHolder) second;
                ContentView panelView = (ContentView) third;
                ContentView outerDialog = (ContentView) fourth;
                DialogHelper.setVisible(panelView, false);
                TextView labelText = PlainViews.label(mainActivity, "Garmin Watch app ID:");
                CheckDirectionBox checkDirectionBox = new CheckDirectionBox(mainActivity);
                checkDirectionBox.setText(R.string.defaultname);
                EditText editText = new EditText(mainActivity);
                editText.setImeOptions(Releaser.imeOptions);
                // Both ids are read from native code when the editor opens, and the save handler
                // receives these same strings along with the field.
                String defaultId = Natives.getdefaultid();
                String garminId = Natives.getgarminid();
                editText.setText(garminId);
                editText.setFilters(new InputFilter[]{new IdInputFilter()});
                // When the stored id equals the default id, the box is checked and the field gets
                // input type TYPE_NULL, so it takes no keyboard input.
                if (defaultId.equals(garminId)) {
                    checkDirectionBox.setChecked(true);
                    editText.setInputType(InputType.TYPE_NULL);
                } else {
                    checkDirectionBox.setChecked(false);
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                checkDirectionBox.setOnCheckedChangeListener(new CheckChangeListener2(editText, defaultId, mainActivity));
                View saveBtn = PlainViews.buttonFromRes(mainActivity, R.string.save);
                View cancelBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.cancel));
                ContentView editorPanel = new ContentView(mainActivity, true, new DialogCallbacks(5), new View[]{labelText, checkDirectionBox}, new View[]{editText}, new View[]{cancelBtn, saveBtn});
                // Padding scales with density: at density 2.5, halfPadding is 10 px, so the left,
                // top and right sides get 20 px and the bottom gets 10.
                int halfPadding = (int) (GlucoseCurve.metrics.density * 4.0d);
                int padding = halfPadding * 2;
                editorPanel.setPadding(padding, padding, padding, halfPadding);
                editorPanel.setBackgroundResource(R.drawable.dialogbackground);
                // Sized to wrap its content, centred horizontally.
                mainActivity.addContentView(editorPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
                // The back handler is pushed only after the editor is on screen, and it receives
                // both the hidden panel and the editor.
                MainActivity.pushBackHandler(new DialogShower(panelView, editorPanel, mainActivity, 0));
                cancelBtn.setOnClickListener(new NoopClickListener(13));
                saveBtn.setOnClickListener(new SaveClickListener(checkDirectionBox, defaultId, garminId, editText, mainActivity, deviceStatusHolder, outerDialog));
                break;
            }
            case 1: {
                // Opens the watch settings panel: it hides the pending views' panel, then builds
                // three rows holding buttons and a dark-mode checkbox.
                WatchPanelViews pendingDialog = (WatchPanelViews) fourth;
                MainActivity mainActivity = (MainActivity) first;
                DeviceStatusHolder deviceStatusHolder = (DeviceStatusHolder) second;
                ContentView dialog = (ContentView) third;
                ContentView pendingPanel = pendingDialog.panel;
                DialogHelper.setVisible(pendingPanel, false);
                View apiIdBtn = PlainViews.button(mainActivity, "ID");
                // The label depends on the static install state: a negative value shows the
                // installed text, and any other value shows the other string.
                View statusBtn = PlainViews.button(mainActivity, mainActivity.getString(DeviceStatusHolder.installState < 0 ? R.string.watchappinstalled : R.string.getkerfstok));
                statusBtn.setOnClickListener(new ActivityClickListener(9, mainActivity));
                View shortcutsBtn = PlainViews.buttonFromRes(mainActivity, R.string.shutcuts);
                shortcutsBtn.setOnClickListener(new ActivityClickListener(10, mainActivity));
                boolean kerfstokblack = Natives.getkerfstokblack();
                // Starts checked or unchecked from the dark-mode flag stored in native code.
                CompoundButton darkModeBtn = PlainViews.getCheckBox(mainActivity, mainActivity.getString(R.string.darkmode), kerfstokblack);
                darkModeBtn.setOnCheckedChangeListener(new DarkModeListener(3));
                View helpBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.helpname));
                helpBtn.setOnClickListener(new ActivityClickListener(11, mainActivity));
                View closeBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.closename));
                ContentView watchPanel = new ContentView(mainActivity, true, new DialogCallbacks(4), new View[]{statusBtn, apiIdBtn}, new View[]{shortcutsBtn, darkModeBtn}, new View[]{helpBtn, closeBtn});
                int halfPadding = (int) (GlucoseCurve.metrics.density * 4.0d);
                int padding = halfPadding * 2;
                watchPanel.setPadding(padding, padding, padding, halfPadding);
                // This call resolves to the five-Object constructor. Case 0 then hides watchPanel
                // (third) and hands the outer dialog (fourth) to its save handler.
                apiIdBtn.setOnClickListener(new DialogClickListener(mainActivity, deviceStatusHolder, watchPanel, dialog, 0));
                watchPanel.setBackgroundColor(Applic.backgroundColor);
                // Gravity CENTER centres the panel both ways.
                mainActivity.addContentView(watchPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // The kind 2 back handler receives the hidden pending panel and the new watch
                // panel.
                MainActivity.pushBackHandler(new DialogShower(pendingPanel, watchPanel, mainActivity, 2));
                closeBtn.setOnClickListener(new NoopClickListener(12));
                break;
            }
            case 2: {
                // Builds a full-screen picker of eight insulin types for the clicked row of the
                // list.
                ItemHolder rowHolder = (InsulinTypeCellHolder) second;
                ActivityBase activity = (MainActivity) first;
                FoodAdapter adapter = (FoodAdapter) third;
                ArrayList list = (ArrayList) fourth;
                // row is the list row, and it indexes both the name list and the native insulin-type
                // table.
                int row = rowHolder.position();
                String name = (String) list.get(row);
                RadioGroup insulinGroup = new RadioGroup(activity);
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.not, 0));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.humaninsulin, 1));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.aspart, 2));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.lispro, 3));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.glulisine, 4));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.fiasp, 5));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.urli, 6));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.afrezza, 7));
                // RadioGroup.check selects by view id, so the native type selects a button only
                // when it equals the id that button was given. A changed choice goes to
                // InsulinTypeListener together with the row.
                insulinGroup.check(Natives.getInsulinType(row));
                insulinGroup.setOnCheckedChangeListener(new InsulinTypeListener(row));
                TextView nameLabel = PlainViews.label(activity, name);
                // The name label is 30% of the header text size.
                nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Applic.headerTextSize * 0.3f);
                View okBtn = PlainViews.buttonFromRes(activity, R.string.ok);
                ContentView titleRow = new ContentView(activity, true, new DialogCallbacks(13), new View[]{nameLabel}, new View[]{okBtn});
                ViewGroup.MarginLayoutParams okBtnParams = ContentView.marginParams(okBtn);
                float density = GlucoseCurve.metrics.density;
                // The OK button sits 30% of the curve height below the name, with a bottom margin
                // of 30 px times density.
                okBtnParams.topMargin = (int) (0.3f * GlucoseCurve.getheight());
                okBtnParams.bottomMargin = (int) (30.0f * density);
                titleRow.expand = false;
                // The title row and the radio group form the single row of the outer content;
                // neither of the two containers expands.
                ContentView innerContent = new ContentView(activity, true, new DialogCallbacks(14), new Object[][]{new View[]{titleRow, insulinGroup}});
                innerContent.expand = false;
                innerContent.setBackgroundColor(Applic.backgroundColor);
                // Back is bound to a dismisser that receives the content, the adapter and the row.
                MainActivity.pushBackHandler(new DialogDismisser(innerContent, adapter, row));
                okBtn.setOnClickListener(new NoopClickListener(17));
                // Density-scaled margins are added to the system insets: at density 2 with zero
                // insets, that gives 30 left, 8 top, 36 right and 8 bottom.
                int foodFilterLeft = MainActivity.insetLeft + ((int) (density * 15.0d));
                int foodFilterTop = MainActivity.insetTop + ((int) (density * 4.0d));
                int foodFilterRight = MainActivity.insetRight + ((int) (density * 18.0d));
                int foodFilterBottom = MainActivity.insetBottom + ((int) (density * 4.0d));
                innerContent.setPadding(foodFilterLeft, foodFilterTop, foodFilterRight, foodFilterBottom);
                activity.addContentView(innerContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            }
            case 3: {
                // Opens the label weight editor for the clicked row and fills it with that row's
                // native values.
                ItemHolder rowHolder = (WeightRow) first;
                LabelWeightEditor activityState = (LabelWeightEditor) second;
                Runnable runnable = (Runnable) third;
                View insulinRow = (View) fourth;
                int row = rowHolder.position();
                // The clicked view's context must be the MainActivity, because it is cast to that
                // type here.
                activityState.open((MainActivity) view.getContext(), runnable, insulinRow);
                activityState.nameView.setText((CharSequence) activityState.labels.get(row));
                // Precision is filled in only when the editor was set up to show a precision
                // field.
                if (activityState.showPrecision) {
                    TextView precisionView = activityState.precisionView;
                    Float prec = Natives.getprec(row);
                    precisionView.setText(Releaser.numberFormat.format(prec));
                }
                TextView weightView = activityState.weightView;
                Float weight = Natives.getweight(row);
                weightView.setText(Releaser.numberFormat.format(weight));
                // The row is recorded last, after every field already shows that row's values.
                activityState.selected = row;
                break;
            }
            case 4: {
                LabelWeightEditor activityState = (LabelWeightEditor) first;
                Spinner spinner = (Spinner) second;
                LabelSpinnerAdapter spinnerHolder = (LabelSpinnerAdapter) third;
                Button deleteBtn = (Button) fourth;
                // Index of the label offered for deletion, two from the end: with 5 labels it is
                // 3, and with fewer than 2 labels no dialog opens.
                int size = activityState.labels.size() - 2;
                if (size >= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityState.context);
                    builder.setTitle(R.string.deletelabel);
                    CharSequence label = (CharSequence) activityState.labels.get(size);
                    builder.setMessage(label);
                    builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(activityState, spinner, spinnerHolder, deleteBtn, size));
                    builder.setNegativeButton(R.string.cancel, new CancelListener(4));
                    // The confirmation cannot be dismissed by touching outside it.
                    builder.show().setCanceledOnTouchOutside(false);
                }
                // When index 0 or below is reached, the delete button is made invisible at
                // once, even while a confirmation is still open.
                if (size <= 0) {
                    activityState.deleteButton.setVisibility(View.INVISIBLE);
                    break;
                }
                break;
            }
            case 5: {
                ContentView dialog = (ContentView) third;
                MainActivity mainActivity = (MainActivity) first;
                int[] mealSelection = (int[]) second;
                CurveView curveView = (CurveView) fourth;
                // Closes the meal dialog and returns to the main view. Nothing more happens when
                // the selection's first entry is 0.
                Releaser.remove(dialog);
                mainActivity.showMain();
                int mealId = mealSelection[0];
                if (mealId != 0) {
                    long mealPtr = curveView.hitPtr;
                    // Both 0 and Constants.noHitPtr mean there is no native hit, so only a real
                    // pointer gets the meal attached.
                    if (mealPtr != 0 && mealPtr != Constants.noHitPtr) {
                        Natives.hitsetmealptr(mealPtr, mealId);
                    }
                    int mealValue = Natives.cpmeal(mealSelection[0]);
                    // Only this path pops a back handler; when no meal is chosen, the stack is
                    // left as it was.
                    MainActivity.popBackHandler();
                    long mealPtr2 = curveView.hitPtr;
                    // A real pointer is freed natively, and the field is reset to 0 even for
                    // noHitPtr, so a later click does not free it again.
                    if (mealPtr2 != 0) {
                        if (mealPtr2 != Constants.noHitPtr) {
                            Natives.freehitptr(mealPtr2);
                        }
                        curveView.hitPtr = 0;
                    }
                    byte mealVar = Natives.getmealvar();
                    // The new meal is stamped with the current wall-clock time and carries the
                    // native meal variable and the number cpmeal returned.
                    curveView.addMeal(mainActivity, 1, System.currentTimeMillis(), Float.MAX_VALUE, mealVar, mealValue);
                    curveView.updateMeal(mealVar, 1, 0, curveView.mealTarget);
                    // Hidden with visibility GONE, and the selection is cleared with -1 and 0.
                    curveView.editPanel.setVisibility(View.GONE);
                    curveView.selectedIndex = -1;
                    curveView.selectedTime = 0;
                    break;
                }
                break;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) first;
                EditText carbField = (EditText) second;
                EditText fatField = (EditText) third;
                EditText proteinField = (EditText) fourth;
                // One-slot holder kept by DialogViews. It stays null until the search dialog is
                // built at the end of this case; case 8 later removes the dialog stored here.
                ContentView[] dialogRef = {null};
                DialogViews dialogViews = new DialogViews(dialogRef, carbField, fatField, proteinField);
                mainActivity.showControls(false);
                FoodListView listView = new FoodListView(mainActivity);
                listView.setLayoutManager(new LinearLayoutManager(mainActivity));
                // Search handle shared by the adapter, the editor action listener, the back
                // handler and the kind 7 search button; it starts at 0 until a search runs.
                long[] searchHandle = {0};
                FoodAdapter adapter = new FoodAdapter(2);
                adapter.searchHandle = searchHandle;
                adapter.dialogViews = dialogViews;
                listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listView.setAdapter(adapter);
                DateFormat dateFormat = PlainViews.dateFormat;
                String searchLabel = mainActivity.getString(R.string.search);
                View searchBtn = PlainViews.button(mainActivity, searchLabel);
                EditText searchInput = new EditText(mainActivity);
                searchInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
                searchInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                searchInput.setOnEditorActionListener(new SearchActionListener(mainActivity, searchHandle, searchInput, adapter));
                View closeBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.closename));
                View helpBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.helpname));
                int foodCount = Natives.foodnr();
                // The list opens at a random food, if there is any.
                if (foodCount > 0) {
                    // nextInt returns 0 to foodCount - 1, e.g. 0 to 49 for 50 foods.
                    listView.scrollTo(FoodDialogs.random.nextInt(foodCount));
                }
                ContentView searchDialog = new ContentView(mainActivity, true, new SearchDialogCallbacks(2), new View[]{helpBtn, searchInput, searchBtn, closeBtn}, new View[]{listView});
                // Only half of the top inset is used as top padding.
                searchDialog.setPadding(MainActivity.insetLeft, MainActivity.insetTop / 2, MainActivity.insetRight, MainActivity.insetBottom);
                searchDialog.setBackgroundColor(Applic.backgroundColor);
                mainActivity.addContentView(searchDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                searchInput.requestFocus();
                helpBtn.setOnClickListener(new ActivityClickListener(20, mainActivity));
                closeBtn.setOnClickListener(new NoopClickListener(28));
                MainActivity.pushBackHandler(new TaskRunnable(searchDialog, searchHandle, mainActivity, 11));
                searchBtn.setOnClickListener(new DialogClickListener(mainActivity, searchHandle, searchInput, adapter, 7));
                // Filled last, so the DialogViews created above sees the finished dialog through
                // the shared array.
                dialogRef[0] = searchDialog;
                break;
            }
            case 7: {
                MainActivity mainActivity = (MainActivity) first;
                long[] searchHandle = (long[]) second;
                EditText searchInput = (EditText) third;
                RecyclerAdapterBase adapter = (FoodAdapter) fourth;
                // Hides the keyboard, runs the native search on the field's text, stores the
                // returned handle in the shared array, and refreshes the list so it reads the new
                // handle.
                HelpOverlay.hideKeyboard(mainActivity);
                searchHandle[0] = Natives.foodsearch(searchInput.getText().toString());
                adapter.refresh();
                break;
            }
            case 8: {
                ScrollView parent = (ScrollView) first;
                DialogViews dialogViews = (DialogViews) second;
                String totalText = (String) third;
                int[] foodSelection = (int[]) fourth;
                // Closes the scroll view and the dialog stored in dialogRef, then writes the
                // result into the text views of DialogViews.
                Releaser.remove(parent);
                // Two back handlers are popped because two views are removed here.
                MainActivity.popBackHandler();
                MainActivity.popBackHandler();
                // The selection is stored scaled by 100000: 2500000 becomes 25.0.
                float totalValue = foodSelection[0] / 100000.0f;
                String foodLabel = FoodDialogs.names[0];
                ContentView[] dialogPanels = dialogViews.dialogRef;
                TextView labelNameView = dialogViews.nameView;
                TextView carbValueView = dialogViews.labelView;
                TextView carbUnitsView = dialogViews.amountView;
                Releaser.remove(dialogPanels[0]);
                labelNameView.setText(totalText);
                carbValueView.setText(foodLabel);
                carbUnitsView.setText(Float.toString(totalValue));
                break;
            }
            case 9: {
                ItemHolder rowHolder = (FoodRowHolder) first;
                long[] searchHandle = (long[]) second;
                View button = (Button) third;
                DialogViews dialogViews = (DialogViews) fourth;
                // With a zero handle, the row position is used directly as the food id. With a
                // nonzero handle, the row is a position in the search result, and getfoodid maps
                // it to a food id.
                int foodId = rowHolder.position();
                long foodListId = searchHandle[0];
                if (foodListId != 0) {
                    foodId = Natives.getfoodid(foodListId, foodId);
                }
                // The button's context must be the MainActivity.
                FoodDialogs.showFood((MainActivity) button.getContext(), foodId, false, dialogViews);
                break;
            }
            case 10: {
                EntryChoices entryDialog = (EntryChoices) second;
                MainActivity mainActivity = (MainActivity) first;
                View anchorView = (View) third;
                EditCallback editCallback = (EditCallback) fourth;
                // The editor opens on the choice dialog's items at the given anchor, with null as
                // its fourth argument, and reports through the callback.
                EntryEditor.open(mainActivity, entryDialog.items, anchorView, null, editCallback);
                break;
            }
            case 11: {
                AppSession session = (AppSession) first;
                Runnable runnable = (Runnable) second;
                TextResultListener resultListener = (TextResultListener) third;
                String result = (String) fourth;
                // Order: dismiss the session, run the runnable if it is not null, then deliver the
                // result string to the listener.
                session.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
                resultListener.onResult(result);
                break;
            }
            default: {
                // Any unlisted kind opens the item dialog for the clicked label row; the label
                // view's context must be the MainActivity.
                ItemHolder labelHolder = (LabelRowHolder) first;
                View labelView = (TextView) second;
                EditCallback callback = (EditCallback) third;
                View anchor = (View) fourth;
                int position = labelHolder.position();
                Releaser.showItemDialog((MainActivity) labelView.getContext(), position, callback, anchor);
                break;
            }
        }
    }
}
