/*
 * Every check reads one shared log. The executor helper appends its name and then runs the task
 * inline, and the handler helper appends its name with event.b(), so the log order shows which
 * executor ran each delivery and in what sequence. Each test builds a fresh o with a logging
 * default executor and compares the log after calls to a() and its overloads.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The event bus queues events until a() drains them, then delivers each straight to the
 * handlers of its type on their own executors.
 */
public class oTest {
    private final List<String> log = new ArrayList<>();

    /** Runs each task at once and notes which executor ran it. */
    private Executor executor(final String name) {
        // Tasks run synchronously on the calling thread, so their entries are logged before the
        // call returns and the asserts can follow at once.
        return task -> {
            log.add(name);
            task.run();
        };
    }

    private b<Object> handler(final String name) {
        return event -> log.add(name + ":" + event.b());
    }

    @Test
    public void eventsPublishedBeforeDrainAreDeliveredOnceInOrder() {
        o bus = new o(executor("default"));
        bus.a(String.class, handler("h"));
        bus.a(new a<>(String.class, "first"));
        bus.a(new a<>(String.class, "second"));
        assertTrue(log.isEmpty());

        bus.a();
        // Each delivery logs its executor first and then the handler, in the order the events were
        // published.
        assertEquals(Arrays.asList("default", "h:first", "default", "h:second"), log);
        bus.a();
        // A second a() adds nothing, so the log stays at 4 entries.
        assertEquals(4, log.size());
    }

    @Test
    public void afterDrainEachEventGoesToTheHandlersOfItsTypeOnTheirExecutors() {
        o bus = new o(executor("default"));
        bus.a();
        bus.a(String.class, executor("one"), handler("h1"));
        bus.a(String.class, executor("two"), handler("h2"));
        bus.a(Integer.class, executor("ints"), handler("int"));

        bus.a(new a<>(String.class, "news"));
        List<String> delivered = new ArrayList<>(log);
        // The log is sorted because the order across handlers is not asserted. The Integer handler
        // must not appear.
        Collections.sort(delivered);
        assertEquals(Arrays.asList("h1:news", "h2:news", "one", "two"), delivered);
    }

    @Test
    public void subscribingTheSameHandlerAgainReplacesItsExecutor() {
        o bus = new o(executor("default"));
        bus.a();
        b<Object> handler = handler("h");
        bus.a(String.class, executor("old"), handler);
        bus.a(String.class, executor("new"), handler);

        bus.a(new a<>(String.class, "x"));
        // Only "new" appears, and only once, so the second subscription did not add another
        // delivery.
        assertEquals(Arrays.asList("new", "h:x"), log);
    }

    @Test
    public void nullTypeHandlerExecutorOrEventIsRefused() {
        o bus = new o(executor("default"));
        assertThrows(NullPointerException.class, () -> bus.a(null, executor("e"), handler("h")));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, null, handler("h")));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, executor("e"), null));
        // The cast makes the null call pick the one-argument overload, which Java would otherwise
        // reject as ambiguous.
        assertThrows(NullPointerException.class, () -> bus.a((a<?>) null));
    }
}
