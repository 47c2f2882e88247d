/*
 * Serves a GlucoseCurve in two roles. As a date listener it moves the native curve to the picked
 * day and re-renders. As a layout callback it positions a ContentView and returns the width and
 * height the view should get. Mode 1 positions against the screen size; any other mode positions
 * inside the curve's area between the left and right insets.
 */
package unnamed;

import android.view.View;

import tk.gardetor.GlucoseCurve;
import tk.gardetor.MainActivity;
import tk.gardetor.Natives;

public final class CurveLayoutListener implements DateChangeListener, LayoutCallback {
    public final int mode;
    public final GlucoseCurve curve;

    public CurveLayoutListener(GlucoseCurve curve, int mode) {
        this.mode = mode;
        this.curve = curve;
    }

    @Override
    public void date(int year, int month, int day) {
        Natives.movedate(curve.handle, year, month, day);
        curve.requestRender();
    }

    @Override
    public int[] measure(ContentView view, int width, int height) {
        switch (mode) {
            case 1: {
                int screenWidth = GlucoseCurve.getwidth();
                int screenHeight = GlucoseCurve.getheight();
                int x = 0;
                // Outside legacy mode the view is placed only when it fits in both directions;
                // otherwise it fills the screen.
                if (!CurveView.legacyMode) {
                    if (screenHeight > height && screenWidth > width) {
                        if (screenWidth > screenHeight) {
                            view.setY((screenHeight - height) / 2);
                            // In landscape the view goes into the left half, three quarters of the
                            // spare room from the edge: screenWidth 2000 and width 600 give space
                            // 400 and x 300.
                            int space = screenWidth / 2 - width;
                            int offset = space - space / 4;
                            CurveView curveView = curve.curveView;
                            // A negative offset means the view is wider than half the screen, so x
                            // stays 0 and hitEdge is set.
                            if (offset < 0) {
                                curveView.hitEdge = true;
                            }
                            else {
                                curveView.hitEdge = false;
                                x = offset;
                            }

                            view.setX(x);
                        }
                        else {
                            // In portrait the same three-quarter rule applies vertically within
                            // the top half: screenHeight 1600 and height 400 give y 300.
                            int space = screenHeight / 2 - height;
                            int quarter = space / 4;
                            view.setX((screenWidth - width) / 2);
                            view.setY(space - quarter);
                        }
                    }
                    else {
                        view.setX(0.0F);
                        view.setY(0.0F);
                        width = screenWidth;
                        height = screenHeight;
                    }
                }
                else {
                    // Legacy placement puts the view 1/2.5 of the free height down, so 1000 free
                    // pixels give y 400.
                    view.setY((int) ((screenHeight - height) / 2.5F));
                    view.setX(screenWidth > width ? (screenWidth - width) / 2 : x);
                }

                return new int[]{width, height};
            }
            default: {
                View[] views = GlucoseCurve.views;
                int curveHeight = curve.getHeight();
                int available = curve.getWidth() - MainActivity.insetLeft - MainActivity.insetRight;
                int columns = Natives.getcolumns(width);
                if (curveHeight > height && available > width) {
                    view.setY((curveHeight - height) * 0.5F);
                    // With one column the view is pushed against the right inset; otherwise it is
                    // centered between the insets. When it does not fit either way, its position
                    // is left as it was.
                    if (columns == 1) {
                        view.setX(available - width + MainActivity.insetLeft);
                    }
                    else {
                        view.setX((available - width) * 0.5F + MainActivity.insetLeft);
                    }
                }

                curve.requestRender();
                return new int[]{width, height};
            }
        }
    }
}
