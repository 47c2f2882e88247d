package unnamed;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * One listener class for many buttons. kind picks the branch in onClick, and each branch casts the
 * four fields to its own types. A field set whose types don't fit that branch throws
 * ClassCastException on click.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores outerState in first and dialog in second, swapped from the argument order. Overload
     * resolution picks this constructor only when the second argument is statically a
     * MainActivity. Otherwise the five-Object constructor below is used.
     */
    public DialogClickListener(Object dialog, MainActivity outerState, Object item, Object dialogState, int i) {
        this.kind = i;
        this.second = dialog;
        this.first = outerState;
        this.third = item;
        this.fourth = dialogState;
    }

    /**
     * Fields are kept in argument order.
     */
    public DialogClickListener(Object actState, Object zonePicker, Object dateTimeData, Object expandableRow, int i) {
        this.kind = i;
        this.first = actState;
        this.second = zonePicker;
        this.third = dateTimeData;
        this.fourth = expandableRow;
    }

    // kind=5
    public DialogClickListener(ContentView d, MainActivity b, int[] c, CurveView e) {
        kind = 5;
        this.third = d;
        this.first = b;
        this.second = c;
        this.fourth = e;
    }

    // kind=8
    public DialogClickListener(ScrollView parent, MainActivity mainActivity, DialogViews dialogViews, String name, int[] scale) {
        this.kind = 8;
        this.first = parent;
        this.second = dialogViews;
        this.third = name;
        this.fourth = scale;
    }

    // kind=1
    public DialogClickListener(PendingDialog pendingDialog, MainActivity mainActivity, DeviceStatusHolder status, ContentView panelView) {
        this.kind = 1;
        this.fourth = pendingDialog;
        this.first = mainActivity;
        this.second = status;
        this.third = panelView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0: {
                MainActivity mainActivity = (MainActivity) first;
                DeviceStatusHolder deviceStatusHolder = (DeviceStatusHolder) second;
                ContentView panelView = (ContentView) third;
                ContentView panelView2 = (ContentView) fourth;
                // third is the panel that opened this editor, and it is hidden while the editor is
                // shown.
                DialogHelper.setVisible(panelView, false);
                TextView labelText = PlainViews.label(mainActivity, "Garmin Watch app ID:");
                CheckDirectionBox checkDirectionBox = new CheckDirectionBox(mainActivity);
                checkDirectionBox.setText(R.string.defaultname);
                EditText editText = new EditText(mainActivity);
                editText.setImeOptions(Releaser.imeOptions);
                String str = Natives.getdefaultid();
                String str2 = Natives.getgarminid();
                editText.setText(str2);
                editText.setFilters(new InputFilter[]{new IdInputFilter()});
                // When the stored id equals the default id, the box is checked and the field gets
                // input type 0 (TYPE_NULL), so it takes no keyboard input.
                if (str.equals(str2)) {
                    checkDirectionBox.setChecked(true);
                    editText.setInputType(0);
                } else {
                    checkDirectionBox.setChecked(false);
                    editText.setInputType(144);
                }
                checkDirectionBox.setOnCheckedChangeListener(new CheckChangeListener2(editText, str, mainActivity));
                View saveBtn = PlainViews.buttonFromRes(mainActivity, R.string.save);
                View cancelBtn = PlainViews.button(mainActivity, mainActivity.getString(R.string.cancel));
                ContentView panelView3 = new ContentView(mainActivity, true, new DialogCallbacks(5), new View[]{labelText, checkDirectionBox}, new View[]{editText}, new View[]{cancelBtn, saveBtn});
                // Padding is 8dp on the top and sides and 4dp at the bottom. For example, density
                // 2.0 gives 16px and 8px.
                int i2 = (int) (GlucoseCurve.metrics.density * 4.0d);
                int i3 = i2 * 2;
                panelView3.setPadding(i3, i3, i3, i2);
                panelView3.setBackgroundResource(R.drawable.dialogbackground);
                // Sized to wrap its content, with gravity 1 (centre horizontally).
                mainActivity.addContentView(panelView3, new FrameLayout.LayoutParams(-2, -2, 1));
                MainActivity.pushBackHandler(new DialogShower(panelView, panelView3, mainActivity, 0));
                cancelBtn.setOnClickListener(new NoopClickListener(13));
                // The outer dialog (fourth) is passed to the save handler together with the status
                // holder.
                saveBtn.setOnClickListener(new SaveClickListener(checkDirectionBox, str, str2, editText, mainActivity, deviceStatusHolder, panelView2));
                break;
            }
            case 1: {
                PendingDialog pendingDialog = (PendingDialog) fourth;
                MainActivity mainActivity2 = (MainActivity) first;
                DeviceStatusHolder deviceStatusHolder2 = (DeviceStatusHolder) second;
                ContentView dialog = (ContentView) third;
                ContentView panelView4 = pendingDialog.panel;
                // The pending panel is hidden, and the back handler pushed below keeps both
                // panels.
                DialogHelper.setVisible(panelView4, false);
                View apiIdBtn = PlainViews.button(mainActivity2, "ID");
                // The button text depends on whether installState is negative.
                View statusBtn = PlainViews.button(mainActivity2, mainActivity2.getString(DeviceStatusHolder.installState < 0 ? R.string.watchappinstalled : R.string.getkerfstok));
                statusBtn.setOnClickListener(new ActivityClickListener(9, mainActivity2));
                View shortcutsBtn = PlainViews.buttonFromRes(mainActivity2, R.string.shutcuts);
                shortcutsBtn.setOnClickListener(new ActivityClickListener(10, mainActivity2));
                boolean kerfstokblack = Natives.getkerfstokblack();
                CompoundButton darkModeBtn = PlainViews.getCheckBox(mainActivity2, mainActivity2.getString(R.string.darkmode), kerfstokblack);
                darkModeBtn.setOnCheckedChangeListener(new DarkModeListener(3));
                View helpBtn = PlainViews.button(mainActivity2, mainActivity2.getString(R.string.helpname));
                helpBtn.setOnClickListener(new ActivityClickListener(11, mainActivity2));
                View closeBtn = PlainViews.button(mainActivity2, mainActivity2.getString(R.string.closename));
                ContentView panelView5 = new ContentView(mainActivity2, true, new DialogCallbacks(4), new View[]{statusBtn, apiIdBtn}, new View[]{shortcutsBtn, darkModeBtn}, new View[]{helpBtn, closeBtn});
                int i4 = (int) (GlucoseCurve.metrics.density * 4.0d);
                int i5 = i4 * 2;
                panelView5.setPadding(i5, i5, i5, i4);
                // This call resolves to the five-Object constructor. Case 0 then hides panelView5
                // (third) and hands the outer dialog (fourth) to its save handler.
                apiIdBtn.setOnClickListener(new DialogClickListener(mainActivity2, deviceStatusHolder2, panelView5, dialog, 0));
                panelView5.setBackgroundColor(Applic.backgroundColor);
                // Gravity 17 centres the panel both ways.
                mainActivity2.addContentView(panelView5, new FrameLayout.LayoutParams(-2, -2, 17));
                MainActivity.pushBackHandler(new DialogShower(panelView4, panelView5, mainActivity2, 2));
                closeBtn.setOnClickListener(new NoopClickListener(12));
                break;
            }
            case 2: {
                ItemHolder dialog2 = (InsulinTypeCellHolder) second;
                ActivityBase activity = (MainActivity) first;
                FoodAdapter adapter = (FoodAdapter) third;
                ArrayList list = (ArrayList) fourth;
                // b is the list row, and it indexes both the name list and the native insulin-type
                // table.
                int b = dialog2.position();
                String name = (String) list.get(b);
                RadioGroup insulinGroup = new RadioGroup(activity);
                // Stored types 0 to 7 are selected through RadioGroup.check. Each button's third
                // argument must therefore be the value for that type.
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.not, 0));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.humaninsulin, 1));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.aspart, 2));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.lispro, 3));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.glulisine, 4));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.fiasp, 5));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.urli, 6));
                insulinGroup.addView(PlainViews.radioButton(activity, R.string.afrezza, 7));
                insulinGroup.check(Natives.getInsulinType(b));
                insulinGroup.setOnCheckedChangeListener(new InsulinTypeListener(b));
                TextView nameLabel = PlainViews.label(activity, name);
                nameLabel.setTextSize(0, Applic.headerTextSize * 0.3f);
                View okBtn = PlainViews.buttonFromRes(activity, R.string.ok);
                ContentView titleRow = new ContentView(activity, true, new DialogCallbacks(13), new View[]{nameLabel}, new View[]{okBtn});
                ViewGroup.MarginLayoutParams okBtnParams = ContentView.marginParams(okBtn);
                float density = GlucoseCurve.metrics.density;
                // The OK button sits 30% of the curve height below the name, with a 30dp bottom
                // margin.
                okBtnParams.topMargin = (int) (0.3f * GlucoseCurve.getheight());
                okBtnParams.bottomMargin = (int) (30.0f * density);
                titleRow.expand = false;
                ContentView innerContent = new ContentView(activity, true, new DialogCallbacks(14), new Object[][]{new View[]{titleRow, insulinGroup}});
                innerContent.expand = false;
                innerContent.setBackgroundColor(Applic.backgroundColor);
                MainActivity.pushBackHandler(new DialogDismisser(innerContent, adapter, b));
                okBtn.setOnClickListener(new NoopClickListener(17));
                // Padding is the system insets plus 15dp left, 18dp right and 4dp top and bottom.
                // For example, density 3.0 adds 45px on the left.
                int foodFilterLeft = MainActivity.insetLeft + ((int) (density * 15.0d));
                int foodFilterTop = MainActivity.insetTop + ((int) (density * 4.0d));
                int foodFilterRight = MainActivity.insetRight + ((int) (density * 18.0d));
                int foodFilterBottom = MainActivity.insetBottom + ((int) (density * 4.0d));
                innerContent.setPadding(foodFilterLeft, foodFilterTop, foodFilterRight, foodFilterBottom);
                // Fills the whole content area.
                activity.addContentView(innerContent, new ViewGroup.LayoutParams(-1, -1));
                break;
            }
            case 3: {
                ItemHolder foodFilter = (WeightRow) first;
                ActivityState activityState = (ActivityState) second;
                Runnable runnable = (Runnable) third;
                View insulinRow = (View) fourth;
                int b2 = foodFilter.position();
                // The view must be hosted in a MainActivity, or this cast throws.
                activityState.open((MainActivity) view.getContext(), runnable, insulinRow);
                activityState.nameView.setText((CharSequence) activityState.labels.get(b2));
                // The precision field is filled only when the state shows precision.
                if (activityState.showPrecision) {
                    TextView textView = activityState.precisionView;
                    Float prec = Natives.getprec(b2);
                    textView.setText(Releaser.numberFormat.format(prec));
                }
                TextView textView2 = activityState.weightView;
                Float weight = Natives.getweight(b2);
                textView2.setText(Releaser.numberFormat.format(weight));
                // Records which row is being edited, for later use by the state.
                activityState.selected = b2;
                break;
            }
            case 4: {
                ActivityState activityState2 = (ActivityState) first;
                Spinner spinner = (Spinner) second;
                SpinnerHolder spinnerHolder = (SpinnerHolder) third;
                Button deleteBtn = (Button) fourth;
                // The last deletable label is at size()-2. For example, 5 labels prompt to delete
                // labels[3]. With fewer than 2 labels, no dialog is shown.
                int size = activityState2.labels.size() - 2;
                if (size >= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityState2.context);
                    builder.setTitle(R.string.deletelabel);
                    CharSequence str3 = (CharSequence) activityState2.labels.get(size);
                    builder.setMessage(str3);
                    builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(activityState2, spinner, spinnerHolder, deleteBtn, size));
                    builder.setNegativeButton(R.string.cancel, new CancelListener(4));
                    // Tapping outside does not dismiss, so the user must choose OK or Cancel.
                    builder.show().setCanceledOnTouchOutside(false);
                }
                // When index 0 or below is reached, the delete button is made invisible (4) at
                // once, even while a confirmation is still open.
                if (size <= 0) {
                    activityState2.deleteButton.setVisibility(4);
                    break;
                }
                break;
            }
            case 5: {
                ContentView dialog3 = (ContentView) third;
                MainActivity mainActivity3 = (MainActivity) first;
                int[] mealSelection = (int[]) second;
                CurveView mealViewRef = (CurveView) fourth;
                Releaser.remove(dialog3);
                mainActivity3.showMain();
                int mealId = mealSelection[0];
                // A selection of 0 means no meal was picked, so only the dialog is closed.
                if (mealId != 0) {
                    long mealPtr = mealViewRef.hitPtr;
                    // hitPtr 0 means there is no hit, and noHitPtr is a marker value. Neither is
                    // passed to the native calls.
                    if (mealPtr != 0 && mealPtr != Constants.noHitPtr) {
                        Natives.hitsetmealptr(mealPtr, mealId);
                    }
                    int mealValue = Natives.cpmeal(mealSelection[0]);
                    MainActivity.popBackHandler();
                    long mealPtr2 = mealViewRef.hitPtr;
                    if (mealPtr2 != 0) {
                        if (mealPtr2 != Constants.noHitPtr) {
                            Natives.freehitptr(mealPtr2);
                        }
                        // Zeroed after freeing so the same pointer is never freed twice.
                        mealViewRef.hitPtr = 0;
                    }
                    byte mealVar = Natives.getmealvar();
                    mealViewRef.addMeal(mainActivity3, 1, System.currentTimeMillis(), Float.MAX_VALUE, mealVar, mealValue);
                    mealViewRef.updateMeal(mealVar, 1, 0, mealViewRef.mealTarget);
                    // Hidden with visibility 8 (GONE), and the selection is cleared with -1 and 0.
                    mealViewRef.editPanel.setVisibility(8);
                    mealViewRef.selectedIndex = -1;
                    mealViewRef.selectedTime = 0;
                    break;
                }
                break;
            }
            case 6: {
                MainActivity mainActivity2 = (MainActivity) first;
                EditText carbField = (EditText) second;
                EditText fatField = (EditText) third;
                EditText proteinField = (EditText) fourth;
                // A one-slot holder lets DialogViews reach the search panel, which is created
                // later and stored in the slot at the end.
                ContentView[] dialogRef = {null};
                DialogViews dialogViews = new DialogViews(dialogRef, carbField, fatField, proteinField);
                mainActivity2.showControls(false);
                FoodListView listView = new FoodListView(mainActivity2);
                listView.setLayoutManager(new LinearLayoutManager(mainActivity2));
                // This search handle is shared by the adapter, the search listeners and the back
                // handler. 0 means no active search.
                long[] focusHolder = {0};
                FoodAdapter adapter2 = new FoodAdapter(2);
                adapter2.searchHandle = focusHolder;
                adapter2.dialogViews = dialogViews;
                listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                listView.setAdapter(adapter2);
                DateFormat dateFormat = PlainViews.dateFormat;
                String searchLabel = mainActivity2.getString(R.string.search);
                View searchBtn = PlainViews.button(mainActivity2, searchLabel);
                EditText searchInput = new EditText(mainActivity2);
                searchInput.setInputType(144);
                searchInput.setImeOptions(301989891);
                searchInput.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                searchInput.setOnEditorActionListener(new SearchActionListener(mainActivity2, focusHolder, searchInput, adapter2));
                View closeBtn = PlainViews.button(mainActivity2, mainActivity2.getString(R.string.closename));
                View helpBtn2 = PlainViews.button(mainActivity2, mainActivity2.getString(R.string.helpname));
                int foodCount = Natives.foodnr();
                // The list opens at a random food, if there is any.
                if (foodCount > 0) {
                    listView.scrollTo(FoodDialogs.random.nextInt(foodCount));
                }
                ContentView searchDialog = new ContentView(mainActivity2, true, new SearchDialogCallbacks(2), new View[]{helpBtn2, searchInput, searchBtn, closeBtn}, new View[]{listView});
                searchDialog.setPadding(MainActivity.insetLeft, MainActivity.insetTop / 2, MainActivity.insetRight, MainActivity.insetBottom);
                searchDialog.setBackgroundColor(Applic.backgroundColor);
                mainActivity2.addContentView(searchDialog, new ViewGroup.LayoutParams(-1, -1));
                searchInput.requestFocus();
                helpBtn2.setOnClickListener(new ActivityClickListener(20, mainActivity2));
                closeBtn.setOnClickListener(new NoopClickListener(28));
                MainActivity.pushBackHandler(new TaskRunnable(searchDialog, focusHolder, mainActivity2, 11));
                searchBtn.setOnClickListener(new DialogClickListener(mainActivity2, focusHolder, searchInput, adapter2, 7));
                dialogRef[0] = searchDialog;
                break;
            }
            case 7: {
                MainActivity mainActivity4 = (MainActivity) first;
                long[] focusHolder2 = (long[]) second;
                EditText searchInput2 = (EditText) third;
                RecyclerAdapterBase adapter3 = (FoodAdapter) fourth;
                HelpOverlay.hideKeyboard(mainActivity4);
                // The new search handle is stored before refresh, so the adapter reads it.
                focusHolder2[0] = Natives.foodsearch(searchInput2.getText().toString());
                adapter3.refresh();
                break;
            }
            case 8: {
                ScrollView parent = (ScrollView) first;
                DialogViews dialogViews2 = (DialogViews) second;
                String totalText = (String) third;
                int[] foodSelection = (int[]) fourth;
                Releaser.remove(parent);
                // Two back handlers are popped to match the two panels removed here: the scroll
                // view and the search panel.
                MainActivity.popBackHandler();
                MainActivity.popBackHandler();
                // The amount is stored scaled by 100000. For example, 250000 shows as "2.5".
                float totalValue = foodSelection[0] / 100000.0f;
                String foodLabel = FoodDialogs.names[0];
                ContentView[] dialogPanels = dialogViews2.dialogRef;
                TextView labelNameView = dialogViews2.nameView;
                TextView carbValueView = dialogViews2.labelView;
                TextView carbUnitsView = dialogViews2.amountView;
                Releaser.remove(dialogPanels[0]);
                labelNameView.setText(totalText);
                carbValueView.setText(foodLabel);
                carbUnitsView.setText(Float.toString(totalValue));
                break;
            }
            case 9: {
                ItemHolder cbIdHolder = (FoodRowHolder) first;
                long[] searchHandle = (long[]) second;
                View dialog5 = (Button) third;
                DialogViews dialogViews3 = (DialogViews) fourth;
                int foodId = cbIdHolder.position();
                long foodListId = searchHandle[0];
                // With an active search, the row position is mapped to a food id. Otherwise the
                // position is the id.
                if (foodListId != 0) {
                    int actualId = Natives.getfoodid(foodListId, foodId);
                    foodId = actualId;
                }
                FoodDialogs.showFood((MainActivity) dialog5.getContext(), foodId, false, dialogViews3);
                break;
            }
            case 10: {
                EntryChoices entryDialog = (EntryChoices) second;
                MainActivity mainActivity5 = (MainActivity) first;
                View anchorView = (View) third;
                EditCallback editCallback = (EditCallback) fourth;
                EntryEditor.open(mainActivity5, entryDialog.items, anchorView, null, editCallback);
                break;
            }
            case 11: {
                AppSession session = (AppSession) first;
                Runnable runnable = (Runnable) second;
                TextResultListener resultListener = (TextResultListener) third;
                String result = (String) fourth;
                // The session is dismissed first, then the optional runnable runs (null is
                // skipped), then the result is delivered.
                session.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
                resultListener.onResult(result);
                break;
            }
            // Any kind not listed above treats the fields as a label row.
            default: {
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
