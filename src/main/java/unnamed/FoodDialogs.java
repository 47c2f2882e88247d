package unnamed;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Random;

import tk.gardetor.Applic;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

/** The amount picker of a food from the food list. */
public abstract class FoodDialogs {
    public static final Random random = new Random();
    /** The label the carbohydrates of a chosen food are entered under. */
    public static String[] names = {""};
    static final int[] GRAMS = {10, 25, 50, 100, 150, 200, 300};

    /** Shows the food with one button per portion; a portion goes to views as its carbohydrates. */
    public static void showFood(MainActivity activity, int id, boolean search, DialogViews views) {
        ArrayList<String> labels = Natives.getLabels();
        names = new String[]{labels.isEmpty() ? "" : labels.get(0)};
        String name = Natives.getfoodname(id);
        float carbs = Natives.getfoodcarbs(id);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(PlainViews.label(activity, name));
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Applic.backgroundColor);
        scroll.addView(list);
        for (int grams : GRAMS) {
            // Amounts are passed scaled by 100000.
            int[] scale = {Math.round(carbs * grams / 100.0f * 100000.0f)};
            Button portion = PlainViews.button(activity, grams + " g: " + Releaser.decimalFormat.format(scale[0] / 100000.0f));
            portion.setOnClickListener(new DialogClickListener(scroll, activity, views, name, scale));
            list.addView(portion);
        }
        activity.addContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MainActivity.pushBackHandler(new RemoveViewTask(null, scroll, 1));
    }
}
