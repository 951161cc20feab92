// Host-side helpers for running the app's screens under Robolectric: wait for the answers that reach the
// main looper, and read or tap what a screen shows once its list is laid out whole.
package com.norsalia.users.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Screen {
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    //the visible views, with the list laid out tall enough to hold all its items
    public static List<View> views(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 20000);
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    private static CharSequence shown(View view) {
        return view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
    }

    //the texts (and pictures' descriptions) that the screen shows, in order
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : views(activity)) {
            CharSequence text = shown(view);
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        return texts;
    }

    //taps the view that shows the text, once it shows
    public static void tap(Activity activity, String text) throws InterruptedException {
        await(() -> {
            for (View view : views(activity)) {
                CharSequence shown = shown(view);
                if (shown != null && shown.toString().contains(text)) {
                    return view.performClick();
                }
            }
            return false;
        });
    }
}
