/*
 * Runs each test under a custom Robolectric runner whose lifecycle clears the static singleton
 * references of every compiled app class after the test. Runner returns Lifecycle, and its
 * afterTest calls resetSingletons. That method walks the class names cached by appClasses and
 * clears two kinds of field: the instance inside each SingletonHolder companion, and non-final
 * static fields typed as their own class.
 */
package com.allevan.android.goevent;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.allevan.android.goevent.goframework.util.SingletonHolder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Base of the tests: the app's singletons outlive a test in Robolectric's class loader, so each
 * test ends by dropping them, and the next test's application makes them anew.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /**
     * Filled once by appClasses and kept for every later test in the same JVM.
     */
    private static List<String> classNames;

    /** Robolectric ends a test with the application's onTerminate, which makes some singletons anew. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Class<? extends TestLifecycle> getTestLifecycleClass() {
            return Lifecycle.class;
        }
    }

    /** Drops the singletons after the whole test, onTerminate included. */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            resetSingletons();
        }
    }

    /** Robolectric grants no install-time permission of the manifest; Segment checks INTERNET. */
    @Before
    public void grantInternet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Wraps the checked reflection exceptions, since afterTest declares none, so any failure to
     * reset ends the run.
     */
    public static void resetSingletons() {
        try {
            reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset() throws Exception {
        for (String name : appClasses()) {
            // Passing false loads the class without running its static initializer just to look at
            // its fields.
            Class<?> type = Class.forName(name, false, AppTest.class.getClassLoader());
            // Only the fields this class declares itself; nested classes arrive as names of their
            // own.
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                // A Kotlin companion, such as FanJourneyManager's, is a static field typed by a
                // SingletonHolder subclass. The cached object lives in that holder's field.
                if (SingletonHolder.class.isAssignableFrom(field.getType())) {
                    // Depends on SingletonHolder declaring a field named exactly "instance".
                    // Otherwise NoSuchFieldException surfaces as IllegalStateException.
                    Field instance = SingletonHolder.class.getDeclaredField("instance");
                    instance.setAccessible(true);
                    instance.set(field.get(null), null);
                } else if (!Modifier.isFinal(modifiers) && field.getType() == type) {
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Synchronized so the lazy cache is built once. The walk covers only com/allevan under
     * classesDir, which defaults to target/classes.
     */
    private static synchronized List<String> appClasses() throws Exception {
        if (classNames == null) {
            Path classes = Paths.get(System.getProperty("classesDir", "target/classes"));
            try (Stream<Path> files = Files.walk(classes.resolve("com/allevan"))) {
                // For example, target/classes/com/allevan/A$B.class becomes com/allevan/A$B.class.
                // Dropping the 6 characters of ".class" and swapping separators gives the binary
                // name com.allevan.A$B, which Class.forName accepts.
                classNames = files.map(path -> classes.relativize(path).toString())
                        .filter(path -> path.endsWith(".class"))
                        .map(path -> path.substring(0, path.length() - 6).replace(File.separatorChar, '.'))
                        .collect(Collectors.toList());
            }
        }
        return classNames;
    }
}
