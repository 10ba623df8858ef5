package com.manager.shisandb.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.manager.shisandb.AppTestBase;
import com.manager.shisandb.MyApp;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;


import stub.server.Store;

/** Logged-in state as LoginActivity leaves it, and small helpers for the event screens. */
public abstract class EventsBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** A new event released by department `from` to the departments `to`, through ReportEvent; its id. */
    protected int report(String from, String to, String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        m.put("ReleaseDept", from);
        m.put("ReleaseType", "2");
        m.put("DeptIds", to);
        m.put("EventNature", "闹事");
        m.put("EventAdd", "神路");
        m.put("TextDetails", text);
        m.put("AlarmPhone", "13911119999");
        m.put("ReleasePhone", "13800000001");
        m.put("DealPhone", "");
        MyApp.getNetApi().postReleaseTask(m).execute();
        Store s = server.store();
        return s.events.get(s.events.size() - 1).id;
    }

    /** Runs the main looper with the clock moving (delayed list refreshes, frames) until cond holds. */
    protected static void until(BooleanSupplier cond) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return cond.getAsBoolean();
        });
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        throw new AssertionError(c.getSimpleName());
    }

    /** The bound view of row i, scrolled to and laid out. */
    protected static View row(RecyclerView rv, int i) {
        until(() -> {
            rv.scrollToPosition(i); // again on each pass: a header that grows above it pushes the row back down
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
